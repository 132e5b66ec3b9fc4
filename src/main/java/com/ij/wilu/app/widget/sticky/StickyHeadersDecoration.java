/*
 * On each frame, walks the visible children from top to bottom and draws a header over the list
 * for each child whose header id differs from the one just seen. Header views are created, bound
 * and measured once per id and then cached, so they keep their first-bound content until
 * invalidateHeaders clears the cache. A header's top is its child's top clamped to zero, then
 * pulled up so that it never overlaps the next visible group.
 */
package com.ij.wilu.app.widget.sticky;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ij.wilu.app.widget.headers.HeaderedAdapter;

/**
 * Draws each group's header at the top left of its first item; the header of the topmost group
 * sticks to the top of the list until the next group pushes it away.
 */
public class StickyHeadersDecoration extends RecyclerView.ItemDecoration {

    private final RecyclerView recyclerView;
    private final HeaderedAdapter adapter;
    private final SparseArray<View> headers = new SparseArray<>();

    public StickyHeadersDecoration(RecyclerView recyclerView, HeaderedAdapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    /**
     * Drops the bound headers, so that they are bound again from the current items.
     */
    public final void invalidateHeaders() {
        headers.clear();
        recyclerView.invalidate();
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int previousId = -1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Children being removed or not yet laid out have no adapter position and are treated
            // as having no header.
            int headerId = position == RecyclerView.NO_POSITION ? -1 : adapter.getHeaderId(position);
            if (headerId == -1 || headerId == previousId) {
                continue;
            }
            previousId = headerId;
            View header = getHeader(parent, position, headerId);
            // Clamping to zero keeps the topmost group's header pinned once its first row has
            // scrolled partly off.
            int top = Math.max(0, child.getTop());
            for (int j = i + 1; j < parent.getChildCount(); j++) {
                int next = parent.getChildAdapterPosition(parent.getChildAt(j));
                if (next != RecyclerView.NO_POSITION && adapter.getHeaderId(next) != headerId) {
                    // For example, if the next group starts at 40 and the header is 60 tall, the
                    // header is drawn at -20, partly pushed off the top.
                    top = Math.min(top, parent.getChildAt(j).getTop() - header.getHeight());
                    break;
                }
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    private View getHeader(RecyclerView parent, int position, int headerId) {
        View header = headers.get(headerId);
        if (header == null) {
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            // When the layout params ask to match, the width is the list's width less its
            // horizontal padding; the height is left unbounded, so a wrapping header takes its
            // natural height.
            int widthSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                    parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
            int heightSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED),
                    parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
            header.measure(widthSpec, heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headers.put(headerId, header);
        }
        return header;
    }
}
