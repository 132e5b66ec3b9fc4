/*
 * Builds a vertical layout whose first child is a title row made in code: the title takes the
 * remaining width and the action text sits at the right at its content size. Views added later
 * stack below that row. The setters only fill in the two texts and the action's click handler.
 */
package com.ij.wilu.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A titled box of items: a title row with an action text (e.g. "show all"), then the item views
 * added to it.
 */
public class SimpleItemView extends LinearLayout {

    private final TextView titleView;
    private final TextView actionView;

    public SimpleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout titleRow = new LinearLayout(context);
        titleView = new TextView(context);
        actionView = new TextView(context);
        // Zero width with weight 1 makes the title fill whatever space the action text leaves.
        titleRow.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        titleRow.addView(actionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final void setTitle(String title) {
        titleView.setText(title);
    }

    public final void setActionText(String text) {
        actionView.setText(text);
    }

    public final void setActionClickListener(View.OnClickListener listener) {
        actionView.setOnClickListener(listener);
    }
}
