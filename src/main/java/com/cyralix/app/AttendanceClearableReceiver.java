/*
 * Broadcast receiver that copies a changed attendance count into the activity's drawer counters.
 * It acts only when the broadcast's user is the activity's current user. It ignores a broadcast
 * that has no count extra, because that extra then reads as the -1 default.
 */
package com.cyralix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ij.wilma.api.user.User;

final class AttendanceClearableReceiver extends BroadcastReceiver {

    private MainActivity mainActivity;

    AttendanceClearableReceiver(MainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        User user = intent.getParcelableExtra("event:attendance:clearable:changed:user");
        if (user.isSameUser(mainActivity.getCurrentUser())) {
            int unknownCount = intent.getIntExtra("event:attendance:clearable:changed:count", -1);
            if (unknownCount != -1) {
                // Passes 3 as the first argument; ChatUnreadReceiver passes 2 for its own count.
                mainActivity.setDrawerCounts(3, unknownCount);
            }
        }
    }
}
