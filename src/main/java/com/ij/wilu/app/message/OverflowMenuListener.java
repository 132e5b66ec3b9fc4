package com.ij.wilu.app.message;

import android.view.MenuItem;

import com.ij.wilu.app.message.R;

final class OverflowMenuListener
    implements android.support.v7.widget.m
{

    public final boolean a(MenuItem menuitem)
    {
        boolean flag = true;
        switch(menuitem.getItemId())
        {
        default:
            flag = false;
            break;

        case R.id.go_to_group:
            fragment.setRefreshing(flag);
            fragment.recyclerView.b(fragment.recyclerView.b().a());
            break;

        case R.id.view_sender:
            fragment.h().b().a().b(R.id.fragment_2_container, RecipientDetailFragment.newInstance(fragment.chatTitle.getSender())).a((String) null).a();
            break;
        }
        return flag;
    }

    OverflowMenuListener(ChatFragment chatfragment)
    {
        fragment = chatfragment;
    }

    private ChatFragment fragment;
}
