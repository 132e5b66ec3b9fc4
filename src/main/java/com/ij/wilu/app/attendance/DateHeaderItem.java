/*
 * List row for a day heading, labelled with the capitalized weekday and full date.
 */
package com.ij.wilu.app.attendance;

import com.ij.wilu.app.api.ApiTextUtils;
import com.ij.wilu.app.list.DateFormats;

import java.util.Date;

public final class DateHeaderItem extends AttendanceItem
{
    public String label;

    public DateHeaderItem(Date date)
    {
        super(0, date);

        label = ApiTextUtils.capitalize(DateFormats.weekdayFullDate.format(date));
    }

    @Override
    public Object getIdentifier()
    {
        // Headers for the same day share an identifier.
        return label;
    }
}
