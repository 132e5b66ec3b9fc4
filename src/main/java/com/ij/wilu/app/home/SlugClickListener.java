/*
 * Switches the app to the slug tapped in the slug grid: it looks up the slug at the tapped
 * position in the fragment's adapter and passes it to the main activity's onUserChanged.
 */
package com.ij.wilu.app.home;

import android.view.View;

import com.ij.wilma.api.user.Slug;
import com.ij.wilu.app.list.ItemClickListener;

final class SlugClickListener implements ItemClickListener
{
    private SlugListFragment fragment;

    SlugClickListener(final SlugListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(final View view, final int position)
    {
        Slug slug = (Slug) this.fragment.adapter.getItem(position);
        this.fragment.getMainActivity().onUserChanged(slug);
    }
}
