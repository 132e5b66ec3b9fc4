package com.ij.wilu.app.widget.headers;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * An adapter whose items are grouped under headers drawn by a StickyHeadersDecoration.
 */
public interface HeaderedAdapter {

    /**
     * @return the id of the item's header (the same for the whole group), -1 for none
     */
    int getHeaderId(int position);

    RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);
}
