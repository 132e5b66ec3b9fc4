package com.ij.wilu.app.home;

import android.support.v7.widget.aN;
import android.view.View;
import android.widget.TextView;

final class SlugViewHolder extends aN
{
    public com.a.a.a.n avatar;
    public TextView subtitleView;
    public TextView nameView;

    SlugViewHolder(final View view, final byte ignored)
    {
        this(view);
    }

    private SlugViewHolder(final View view)
    {
        super(view);
        this.avatar = (com.a.a.a.n) view.findViewById(2131296475);
        this.nameView = (TextView) view.findViewById(2131296476);
        this.subtitleView = (TextView) view.findViewById(2131296477);
    }
}
