/*
 * Caches a suggestion row's title and subtitle views in the row's tag.
 */
package com.ij.wilu.app.message;

import android.widget.TextView;

final class SuggestionViewHolder {

    public TextView titleView, subtitleView;

    SuggestionViewHolder() {
    }

}
