/*
 * Broadcast receiver that copies a changed unread-chat count into the activity's drawer counters.
 * It acts only when the broadcast's user matches the activity's current user. A missing count
 * extra reads as -1, and that case is skipped.
 */
package com.cyralix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ij.wilma.api.user.User;

final class ChatUnreadReceiver extends BroadcastReceiver {

    private MainActivity mainActivity;

    ChatUnreadReceiver(MainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        User user = intent.getParcelableExtra("event:chat:unread:changed:user");
        if (user.isSameUser(mainActivity.getCurrentUser())) {
            int unreadCount = intent.getIntExtra("event:chat:unread:changed:count", -1);
            if (unreadCount != -1) {
                // Passes 2 as the first argument; AttendanceClearableReceiver passes 3.
                mainActivity.setDrawerCounts(2, unreadCount);
            }
        }
    }
}
