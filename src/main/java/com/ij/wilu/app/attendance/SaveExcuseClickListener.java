/*
 * Handles the save button of ClearAttendanceFragment. It sends the typed note, the chosen excuse
 * and the ids of the selected marks as a cached request tagged "event:attendance:clear:save".
 */
package com.ij.wilu.app.attendance;

import android.text.TextUtils;
import android.view.View;

import com.ij.wilma.api.attendance.AttendanceMark;
import com.ij.wilma.api.attendance.Excuse;
import com.ij.wilma.api.attendance.clear.AttendanceSaveClearRequestParams;
import com.ij.wilma.api.attendance.clear.AttendanceSaveExcuseRequest;

import java.util.ArrayList;

final class SaveExcuseClickListener implements View.OnClickListener {

    private ClearAttendanceFragment fragment;

    SaveExcuseClickListener(ClearAttendanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String note = fragment.reasonInput.getText().toString();
        // Returns silently on an empty note, on no selected excuse, or on no selected marks,
        // checked in that order. No request is sent in any of these cases.
        if (TextUtils.isEmpty(note)) return;

        Excuse excuse = (Excuse) fragment.excuseSpinner.getSelectedItem();
        if (excuse == null) return;

        ArrayList ids = new ArrayList();
        // Ids are collected in selection order.
        for (AttendanceMark attendanceMark : (ArrayList<AttendanceMark>) fragment.selected) {
            ids.add(attendanceMark.getId());
        }
        if (ids.isEmpty()) return;

        fragment.requestCached(new AttendanceSaveExcuseRequest(fragment.getApiClient(),
                new AttendanceSaveClearRequestParams(fragment.getUser(), note, excuse, ids)),
                "event:attendance:clear:save");
    }

}
