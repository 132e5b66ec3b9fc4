/*
 * Forwards spinner selections to the report dialog, which stores the excuse in its builder and
 * updates the note hint; when nothing is selected, the earlier excuse stays in place.
 */
package com.ij.wilu.app.attendance;

import android.view.View;
import android.widget.AdapterView;

import com.ij.wilma.api.attendance.Excuse;

final class ExcuseSelectedListener implements AdapterView.OnItemSelectedListener
{
    private AttendanceReportDialog fragment;

    ExcuseSelectedListener(AttendanceReportDialog fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        Excuse selected = fragment.excuseAdapter.getItem(position);
        fragment.selectExcuse(selected);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0)
    {
        // Do nothing
    }
}
