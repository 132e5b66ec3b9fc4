/*
 * Validates and sends the excuse report when the dialog's save button is pressed.
 */
package com.ij.wilu.app.attendance;

import android.text.TextUtils;
import android.view.View;

import com.ij.wilma.api.attendance.Excuse;
import com.ij.wilma.api.attendance.report.AttendanceReportSaveRequest;
import com.ij.wilma.api.attendance.report.AttendanceReportSaveRequestParams;
import com.ij.wilu.R;

final class SaveClickListener implements View.OnClickListener
{
    private AttendanceReportDialog fragment;

    SaveClickListener(AttendanceReportDialog fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // The note is copied into the builder first, so that validation and the request see the
        // text currently typed.
        fragment.applyNoteTo(fragment.reportBuilder);
        Excuse excuse = fragment.reportBuilder.getExcuse();
        // Validate note
        if (excuse.isRequireText() && TextUtils.isEmpty(fragment.reportBuilder.getSelectionKey()))
        {
            // Validation fails only when the excuse demands a note and none is typed; the dialog
            // then stays open and shows the error.
            fragment.noteInput.setError(fragment.getString(R.string.error_note_required));
        }
        else
        {
            AttendanceReportSaveRequestParams params =
                new AttendanceReportSaveRequestParams(fragment.getUser(), fragment.reportBuilder.getExcuse(),
                    fragment.reportBuilder.getSelectionKey(), fragment.reportBuilder.getReport().getId());
            AttendanceReportSaveRequest request =
                new AttendanceReportSaveRequest(fragment.getApiClient(), params);
            // The request goes out under "event:attendance:report:save", and the dialog closes at
            // once without waiting for the result.
            fragment.requestCached(request, "event:attendance:report:save");
            fragment.dismiss();
        }
    }
}
