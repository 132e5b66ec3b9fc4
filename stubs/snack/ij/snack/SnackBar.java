/* Stands in for the app maker's unpublished ij.snack snackbar library; hands on to com.nispok:snackbar. */
package ij.snack;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.nispok.snackbar.listeners.EventListenerAdapter;

public class SnackBar {

    private final Context context;
    final Snackbar snackbar;

    private SnackBar(Context context) {
        this.context = context;
        this.snackbar = Snackbar.with(context).eventListener(new EventListenerAdapter() {
            @Override
            public void onShow(Snackbar shown) {
                LocalBroadcastManager.getInstance(SnackBar.this.context).sendBroadcast(
                        new Intent("snackbar:visible").putExtra("snackbar:visible:size", shown.getHeight()));
            }

            @Override
            public void onDismiss(Snackbar dismissed) {
                LocalBroadcastManager.getInstance(SnackBar.this.context).sendBroadcast(
                        new Intent("snackbar:hidden"));
            }
        });
    }

    public static SnackBar with(Context context) {
        return new SnackBar(context);
    }

    public Context getContext() {
        return context;
    }

    public SnackBar text(CharSequence text) {
        snackbar.text(text);
        return this;
    }

    public SnackBar actionLabel(CharSequence actionLabel) {
        snackbar.actionLabel(actionLabel);
        return this;
    }

    public SnackBar duration(long duration) {
        snackbar.duration(duration);
        return this;
    }

    public SnackBar actionListener(final SnackAction action) {
        snackbar.actionListener(new ActionClickListener() {
            @Override
            public void onActionClicked(Snackbar clicked) {
                action.onAction(SnackBar.this);
            }
        });
        return this;
    }
}
