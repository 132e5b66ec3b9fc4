package com.ij.wilu.app.message;

final class BackStackListener implements android.support.v4.app.s
{

    public final void a()
    {
        android.support.v4.app.a_2.a(fragment.h());
    }

    BackStackListener(MessageFoldersFragment messagefoldersfragment)
    {
        fragment = messagefoldersfragment;
    }

    private MessageFoldersFragment fragment;
}
