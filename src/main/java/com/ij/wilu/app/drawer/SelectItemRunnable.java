/*
 * Defers a drawer selection. The runnable captures the fragment and a row, and when it runs it
 * hands that row to the fragment's callbacks as a DrawerItem.
 */
package com.ij.wilu.app.drawer;

final class SelectItemRunnable implements Runnable
{
    private int position;
    private NavigationDrawerFragment fragment;
    private DrawerRow item;

    SelectItemRunnable(final NavigationDrawerFragment fragment, final int position, final DrawerRow item)
    {
        this.fragment = fragment;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void run()
    {
        // The cast requires the captured row to be a DrawerItem; any other DrawerRow throws
        // ClassCastException here.
        this.fragment.callbacks.select((DrawerItem) this.item);
    }
}
