/*
 * Holds the views of one user row so binding does not look them up again. The row's root view is
 * itself the checkable container, and the avatar, name and subtitle views are found by id once, at
 * construction.
 */
package com.ij.wilu.app.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ij.wilu.app.api.toolbox.WiluNetworkImageView;
import com.ij.wilu.app.views.CheckableFrameLayout;

public final class UserViewHolder extends RecyclerView.ViewHolder
{
    public CheckableFrameLayout container;
    public WiluNetworkImageView avatar;
    public TextView subtitleView;
    public TextView nameView;

    /**
     * Package-visible entry point; the byte argument is ignored and only selects this overload.
     */
    UserViewHolder(final View view, final byte ignored)
    {
        this(view);
    }

    private UserViewHolder(final View view)
    {
        super(view);
        // The cast requires the inflated root to be a CheckableFrameLayout.
        this.container = (CheckableFrameLayout) view;
        this.avatar = (WiluNetworkImageView) view.findViewById(2131296388);
        this.nameView = (TextView) view.findViewById(2131296389);
        this.subtitleView = (TextView) view.findViewById(2131296390);
    }
}
