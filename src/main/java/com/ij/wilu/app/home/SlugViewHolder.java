/*
 * Holds the avatar, name and subtitle views of one slug cell, found by id once when the holder is
 * created.
 */
package com.ij.wilu.app.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

final class SlugViewHolder extends RecyclerView.ViewHolder
{
    public NetworkImageView avatar;
    public TextView subtitleView;
    public TextView nameView;

    /**
     * The byte is ignored and only selects this package-visible overload.
     */
    SlugViewHolder(final View view, final byte ignored)
    {
        this(view);
    }

    private SlugViewHolder(final View view)
    {
        super(view);
        this.avatar = (NetworkImageView) view.findViewById(2131296475);
        this.nameView = (TextView) view.findViewById(2131296476);
        this.subtitleView = (TextView) view.findViewById(2131296477);
    }
}
