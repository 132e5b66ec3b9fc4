/*
 * Precomputes the display values for one attendance mark row. These are a text color that
 * contrasts with the mark's background, an initial, a title, a course and teacher subtitle, and a
 * note.
 */
package com.ij.wilu.app.attendance;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.ij.wilma.api.attendance.AttendanceMark;
import com.ij.wilu.R;

import java.util.Date;

public final class MarkItem extends AttendanceItem
{
    public String initial;
    public String title;
    public String note;
    public String subtitle;
    public int textColor;
    public AttendanceMark mark;

    public MarkItem(Context context, Date date, AttendanceMark mark)
    {
        super(1, date);
        this.mark = mark;

        // Calculate good contrast font color
        int r = Color.red(mark.getBackgroundColor());
        int g = Color.green(mark.getBackgroundColor());
        int b = Color.blue(mark.getBackgroundColor());
        // Example: pure red (255, 0, 0) weighs about 54 and gets white text, while yellow (255,
        // 255, 0) weighs about 237 and gets black text.
        double weighed = 0.2126 * r + 0.7152 * g + 0.0722 * b;
        textColor = (int) weighed < 128 ? Color.WHITE : Color.BLACK;

        // Initial
        if (!TextUtils.isEmpty(mark.getTypeName()))
        {
            // Falls back from the type name to the short type and then to a fixed letter, so the
            // initial is never null.
            initial = mark.getTypeName().substring(0, 1);
        }
        else if (!TextUtils.isEmpty(mark.getTypeShort()))
        {
            initial = mark.getTypeShort().substring(0, 1);
        }
        else
        {
            initial = "M";
        }

        // Title
        title = this.mark.getTypeName();
        // A type name equal to this fixed label, ignoring case, is replaced by a localized string.
        if (title.equalsIgnoreCase("Muu poissaolo"))
        {
            title = context.getString(R.string.absent_other);
        }

        if (this.mark.getCourse() != null)
        {
            subtitle = this.mark.getCourse() + " | " + this.mark.getTeacher().getName();
        }
        else
        {
            subtitle = this.mark.getTeacher().getName();
        }

        // Notes
        if (mark.getClearanceInfo().length() == 0 && mark.getObservationInfo().length() != 0)
        {
            note = mark.getObservationInfo();
        }
        else if (mark.getClearanceInfo().length() != 0 && mark.getObservationInfo().length() == 0)
        {
            note = mark.getClearanceInfo();
        }
        else if (mark.getClearanceInfo().length() != 0 && mark.getObservationInfo().length() != 0)
        {
            note = mark.getClearanceInfo() + "\n" + mark.getObservationInfo();
        }
    }

    @Override
    public Object getIdentifier()
    {
        return mark.getIdentifier();
    }
}
