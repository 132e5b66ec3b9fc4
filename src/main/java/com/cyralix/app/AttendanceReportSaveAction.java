/*
 * Snackbar action that, when tapped, sends an attendance-report save again. It wraps the held
 * response's parameters in a new AttendanceReportSaveRequest and passes it through the activity's
 * requestCached under "event:attendance:report:save". The parameters must be
 * AttendanceReportSaveRequestParams, or the cast throws.
 */
package com.cyralix.app;

import com.ij.wilma.api.attendance.report.AttendanceReportSaveRequest;
import com.ij.wilma.api.attendance.report.AttendanceReportSaveRequestParams;
import com.ij.wilu.app.api.WilmaResponse;

import ij.snack.SnackAction;
import ij.snack.SnackBar;

final class AttendanceReportSaveAction implements SnackAction {

    private MainActivity mainActivity;
    private WilmaResponse response;

    AttendanceReportSaveAction(MainActivity mainActivity, WilmaResponse response) {
        this.mainActivity = mainActivity;
        this.response = response;
    }

    @Override
    public final void onAction(SnackBar snackBar) {
        mainActivity.requestCached(new AttendanceReportSaveRequest(mainActivity.getApiClient(),
                (AttendanceReportSaveRequestParams) response.getRequestParams()),
                "event:attendance:report:save");
    }
}
