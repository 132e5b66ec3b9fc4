/*
 * Base for attendance list rows: a view type code plus a date that orders the rows newest first.
 */
package com.ij.wilu.app.attendance;

import com.ij.wilma.api.Identifiable;

import java.util.Date;

public abstract class AttendanceItem implements Identifiable, Comparable
{
    // 0: date header, 1: attendance mark, 2: divider
    public int type;
    public Date date;

    // Newest first
    @Override
    public int compareTo(Object o)
    {
        // Example: an item dated one millisecond later sorts ahead of this one.
        return ((AttendanceItem) o).date.compareTo(date);
    }

    protected AttendanceItem(int type, Date date)
    {
        this.type = type;
        this.date = date;
    }

}
