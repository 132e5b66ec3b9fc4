package com.ij.wilu.app.views;

import com.tokenautocomplete.TokenCompleteTextView;

/**
 * Passes the token changes of a {@link RecordCompleteTextView} on to the listener set on it.
 */
final class RecordTokenListener implements TokenCompleteTextView.TokenListener {

    private final RecordCompleteTextView view;

    RecordTokenListener(RecordCompleteTextView view) {
        this.view = view;
    }

    @Override
    public void onTokenAdded(Object token) {
        if (view.listener != null) {
            view.listener.onTokenAdded(token);
        }
    }

    @Override
    public void onTokenRemoved(Object token) {
        if (view.listener != null) {
            view.listener.onTokenRemoved(token);
        }
    }
}
