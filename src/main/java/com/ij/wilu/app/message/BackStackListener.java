package com.ij.wilu.app.message;

final class BackStackListener implements android.support.v4.app.FragmentManager.OnBackStackChangedListener
{

    public final void onBackStackChanged()
    {
        android.support.v4.app.ActivityCompat.invalidateOptionsMenu(fragment.getActivity());
    }

    BackStackListener(MessageFoldersFragment messagefoldersfragment)
    {
        fragment = messagefoldersfragment;
    }

    private MessageFoldersFragment fragment;
}
