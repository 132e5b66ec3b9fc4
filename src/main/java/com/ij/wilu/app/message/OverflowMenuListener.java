package com.ij.wilu.app.message;

import android.view.MenuItem;

import com.ij.wilu.app.message.R;

final class OverflowMenuListener
    implements android.support.v7.widget.ActionMenuView.OnMenuItemClickListener
{

    public final boolean onMenuItemClick(MenuItem menuitem)
    {
        boolean flag = true;
        switch(menuitem.getItemId())
        {
        default:
            flag = false;
            break;

        case R.id.go_to_group:
            fragment.showReplyBar(flag);
            fragment.recyclerView.smoothScrollToPosition(fragment.recyclerView.getAdapter().getItemCount());
            break;

        case R.id.view_sender:
            fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_2_container, RecipientDetailFragment.newInstance(fragment.chatTitle.getSender())).addToBackStack(null).commit();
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
