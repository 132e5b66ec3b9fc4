/*
 * A token input in which each token is a ListItem drawn as a ListItemTokenView. Releasing a tap on
 * a token opens a popup with the record's label and detail. The popup has a close button wired to
 * RemoveTokenClickListener, and tapping its body uses DismissPopupClickListener. addObject and
 * removeObject keep the ArrayAdapter in step, so a chosen item leaves the suggestions and a
 * removed token returns to them. setAdapter must therefore be called before any token is added or
 * removed.
 */
package com.ij.wilu.app.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ij.wilma.api.messages.recipients.Record;
import com.cyralix.app.R;
import com.ij.wilu.app.message.ListItem;
import com.tokenautocomplete.TokenCompleteTextView;

public class RecordCompleteTextView extends TokenCompleteTextView {

    /**
     * Field initializers run before the constructor bodies below, so defaultListener already
     * exists when they pass it to the superclass.
     */
    private TokenListener defaultListener = new RecordTokenListener(this);
    TokenListener listener;
    ArrayAdapter adapter;
    private TokenClickStyle tokenClickStyle = TokenClickStyle.None;

    public RecordCompleteTextView(Context context) {
        super(context);
        // The superclass setter is called directly because this class's setTokenListener override
        // only stores its argument in listener.
        super.setTokenListener(defaultListener);
    }

    public RecordCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setTokenListener(defaultListener);
    }

    public RecordCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setTokenListener(defaultListener);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Only ArrayAdapter works here; any other ListAdapter throws ClassCastException.
        super.setAdapter((ArrayAdapter) adapter);
        this.adapter = (ArrayAdapter)adapter;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean superResult = false;
        int action = event.getActionMasked();

        Editable text = getText();

        // With click style None, the superclass handles the touch first. For any other style it is
        // called only at the return, so it runs exactly once either way.
        if(getTokenClickStyle() == TokenClickStyle.None) {
            superResult = super.onTouchEvent(event);
        }

        // On tap release, show a popup with details for the token under the tap
        if(isFocused() && text != null && action == MotionEvent.ACTION_UP) {
            int offset;
            if (getLayout() != null) {
                // The touch point is clamped into the text area and shifted by scroll before it
                // becomes a line and a character offset. A touch at y=5 with 10px top padding maps
                // to y=0, the first line.
                float y = Math.max(0.0F, event.getY() - getTotalPaddingTop());
                y = Math.min(getHeight() - getTotalPaddingBottom() - 1, y) + getScrollY();
                int line = getLayout().getLineForVertical((int) y);
                float x = Math.max(0.0F, event.getX() - getTotalPaddingLeft());
                x = Math.min(getWidth() - getTotalPaddingRight() - 1, x) + getScrollX();
                offset = getLayout().getOffsetForHorizontal(line, x);
            } else {
                // Without a layout yet, there is no offset to look up, so the popup is skipped.
                offset = -1;
            }

            if(offset != -1) {
                // A zero-length range returns the token spans that cover the tapped offset; only
                // the first is used.
                TokenImageSpan[] spans = text.getSpans(offset, offset, TokenImageSpan.class);

                if (spans.length > 0) {
                    final TokenImageSpan span = spans[0];
                    final ListItem listItem = (ListItem) span.getToken();
                    int spanStart = text.getSpanStart(span);
                    // These give the token's start position in view coordinates: the bottom of its
                    // line and its horizontal start, corrected for padding and scroll.
                    int verticalOffset = getLayout().getLineBottom(getLayout().getLineForOffset(spanStart)) + getTotalPaddingTop() - getScrollY();
                    int horizontalOffset = (int) getLayout().getPrimaryHorizontal(spanStart) + getTotalPaddingLeft() - getScrollX();

                    final ViewGroup popoverParent = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.popover_parent, null, false);
                    View docInfoPopover = LayoutInflater.from(getContext()).inflate(R.layout.document_info_popover, null, false);

                    TextView tagTypeLabel = (TextView) docInfoPopover.findViewById(android.R.id.text1);
                    TextView docNameLabel = (TextView) docInfoPopover.findViewById(android.R.id.text2);

                    Record searchResult = listItem.record;

                    getContext();
                    String tagTypeLabelText = ListItem.getLabel(searchResult);
                    String docNameLabelText = ListItem.getDetail(listItem.record, getContext());

                    tagTypeLabel.setText(tagTypeLabelText);
                    // The detail text is set only when non-empty; otherwise text2 keeps what the
                    // layout defines.
                    if (docNameLabelText.length() > 0) {
                        docNameLabel.setText(docNameLabelText);
                    }

                    popoverParent.addView(docInfoPopover);

                    final PopupWindow popover = new PopupWindow(popoverParent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A non-null background together with outside-touchable lets a tap outside the
                    // popup dismiss it.
                    popover.setBackgroundDrawable(new ColorDrawable());
                    popover.setOutsideTouchable(true);
                    popover.setFocusable(true);

                    docInfoPopover.findViewById(android.R.id.closeButton).setOnClickListener(new RemoveTokenClickListener(this, listItem, popover));

                    docInfoPopover.setOnClickListener(new DismissPopupClickListener(this, popover));

                    int titleHeight = getResources().getDimensionPixelOffset(R.dimen.default_padding);
                    // showAsDropDown places the popup below the view, so -getHeight() lifts it
                    // back to the view's top before moving down to the token's line. With height
                    // 200, line bottom 60 and padding 16, the y offset is -156.
                    popover.showAsDropDown(RecordCompleteTextView.this, horizontalOffset, -getHeight() + verticalOffset - titleHeight);
                }
            }
        }

        // Precedence makes this (superResult || style is None) ? superResult :
        // super.onTouchEvent(event). For any style other than None, superResult is still false
        // here, so the superclass is called now.
        return superResult || getTokenClickStyle() == TokenClickStyle.None ? superResult : super.onTouchEvent(event);
    }

    @Override
    protected final View getViewForObject(Object object) {
        ListItem listItem = (ListItem) object;
        return new ListItemTokenView(getContext(), listItem);
    }

    @Override
    protected final Object defaultObject(String completionText) {
        return null;
    }

    @Override
    public void setTokenClickStyle(TokenClickStyle style) {
        super.setTokenClickStyle(style);
        // The style is kept in a local field because getTokenClickStyle reads it from here.
        tokenClickStyle = style;
    }

    private TokenClickStyle getTokenClickStyle() {
        return tokenClickStyle;
    }

    @Override
    public final void setTokenListener(final TokenListener listener2) {
        listener = listener2;
    }

    @Override
    public final void addObject(Object object) {
        // adapter must already be set; a null adapter makes this method throw after the token has
        // been added.
        super.addObject(object);

        // Also remove the item from the adapter
        adapter.remove((ListItem) object);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void removeObject(Object object) {
        // The removed ListItem is appended back into the adapter, so it can be suggested again.
        super.removeObject(object);

        // Also add the item to the adapter
        adapter.add((ListItem)object);
        adapter.notifyDataSetChanged();
    }
}
