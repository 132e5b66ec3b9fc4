/*
 * Closes the attendance report dialog on click; the dialog attaches it to its close button.
 */
package com.ij.wilu.app.attendance;

import android.view.View;

final class DismissClickListener implements View.OnClickListener
{
    private AttendanceReportDialog fragment;

    DismissClickListener(AttendanceReportDialog fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.dismiss();
    }
}
