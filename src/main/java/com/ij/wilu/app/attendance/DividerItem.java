/*
 * Divider row that closes a day's marks. Its identifier is the parent mark's identifier prefixed
 * with "div_", so it differs from the mark's own identifier.
 */
package com.ij.wilu.app.attendance;

import java.util.Date;

public final class DividerItem extends AttendanceItem
{
    private String key;

    public DividerItem(MarkItem parent)
    {
        // Sorted right after the given mark
        super(2, new Date(parent.date.getTime() - 1));
        key = "div_" + parent.getIdentifier();
    }

    @Override
    public Object getIdentifier()
    {
        return key;
    }
}
