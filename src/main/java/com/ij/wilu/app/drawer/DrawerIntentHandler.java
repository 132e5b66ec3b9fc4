/*
 * Passes activity-result events on to the navigation drawer. The handler is built with the drawer
 * fragment and an API client, and each intent its base class hands to onEvent goes unchanged to
 * the fragment's dispatchIntent.
 */
package com.ij.wilu.app.drawer;

import android.content.Intent;

final class DrawerIntentHandler extends com.ij.wilu.app.list.ActivityResultHandler
{
    private NavigationDrawerFragment fragment;

    DrawerIntentHandler(final NavigationDrawerFragment fragment, final com.ij.wilu.app.api.ApiClient client)
    {
        super(client);
        this.fragment = fragment;
    }

    @Override
    protected final void onEvent(final Intent intent)
    {
        this.fragment.dispatchIntent(intent);
    }
}
