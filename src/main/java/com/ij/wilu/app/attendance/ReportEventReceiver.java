/*
 * Receives attendance report results for the report dialog and either shows the report or shows an
 * error and closes the dialog.
 */
package com.ij.wilu.app.attendance;

import android.content.Intent;
import android.widget.Toast;

import com.ij.wilma.api.attendance.report.AttendanceReportObject;
import com.ij.wilu.app.api.ApiClient;
import com.ij.wilu.app.api.ResponseFlags;
import com.ij.wilu.app.api.WilmaResponse;
import com.ij.wilu.app.list.ActivityResultHandler;

final class ReportEventReceiver extends ActivityResultHandler
{
    private AttendanceReportDialog fragment;

    ReportEventReceiver(AttendanceReportDialog fragment, ApiClient apiClient)
    {
        super(apiClient);
        this.fragment = fragment;
    }

    @Override
    protected void onEvent(Intent intent)
    {
        // A missing "event:state" extra defaults to -1. Only results whose flags report cache-only
        // are handled; any other delivery is ignored.
        ResponseFlags flags = new ResponseFlags(
            intent.getIntExtra("event:state", -1));
        if (flags.isCacheOnly())
        {
            WilmaResponse response = intent.getParcelableExtra("event:response");
            if (response.hasError() == false)
            {
                AttendanceReportObject reportResult = (AttendanceReportObject) response.getResult();
                fragment.showReport(reportResult.getReport());
            }
            else
            {
                // On error the user gets a short toast and the dialog closes, since there is no
                // report to show.
                Toast.makeText(fragment.getActivity(), "Error 42", Toast.LENGTH_SHORT).show();
                fragment.dismiss();
            }
        }
    }
}
