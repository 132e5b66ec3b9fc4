package com.ij.wilu.app.views;

import android.content.Context;
import android.widget.TextView;

import com.cyralix.app.R;
import com.ij.wilu.app.message.ListItem;

/**
 * Token of a recipient in a {@link RecordCompleteTextView}: the recipient's label on a tinted
 * background.
 */
final class ListItemTokenView extends TextView {

    ListItemTokenView(Context context, ListItem listItem) {
        super(context);
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(2 * padding, padding, 2 * padding, padding);
        setBackgroundColor(getResources().getColor(R.color.primary));
        setText(listItem.label);
    }
}
