package com.ij.wilu.app.message;

import android.view.MenuItem;

import com.ij.wilu.app.message.R;

final class ToolbarMenuListener
    implements android.support.v7.widget.Toolbar.OnMenuItemClickListener
{

    public final boolean onMenuItemClick(MenuItem menuitem)
    {
        boolean flag = true;
        switch(menuitem.getItemId())
        {
        default:
            flag = false;
            break;

        case R.id.menu_unarchive:
            fragment.confirmArchive();
            break;

        case R.id.menu_delete:
            fragment.confirmDelete();
            break;

        case R.id.menu_mark_unread:
            fragment.markUnread();
            break;
        }
        return flag;
    }

    ToolbarMenuListener(ChatFragment chatfragment)
    {
        fragment = chatfragment;
    }

    private ChatFragment fragment;
}
