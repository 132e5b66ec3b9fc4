/*
 * Snackbar action that, when tapped, sends an attendance-clear save again. It builds an
 * AttendanceSaveExcuseRequest from the parameters of the held response and passes it to the
 * activity's requestCached under the "event:attendance:clear:save" key. Those parameters must be
 * AttendanceSaveClearRequestParams, or the cast throws.
 */
package com.cyralix.app;

import com.ij.wilma.api.attendance.clear.AttendanceSaveClearRequestParams;
import com.ij.wilma.api.attendance.clear.AttendanceSaveExcuseRequest;
import com.ij.wilu.app.api.WilmaResponse;

import ij.snack.SnackAction;
import ij.snack.SnackBar;

final class AttendanceClearSaveAction implements SnackAction {

    private MainActivity mainActivity;
    private WilmaResponse response;

    AttendanceClearSaveAction(MainActivity mainActivity, WilmaResponse response) {
        this.mainActivity = mainActivity;
        this.response = response;
    }

    @Override
    public final void onAction(SnackBar snackBar) {
        mainActivity.requestCached(new AttendanceSaveExcuseRequest(mainActivity.getApiClient(),
                (AttendanceSaveClearRequestParams) response.getRequestParams()),
                "event:attendance:clear:save");
    }
}
