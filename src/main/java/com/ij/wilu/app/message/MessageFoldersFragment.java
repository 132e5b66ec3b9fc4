package com.ij.wilu.app.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ij.wilma.api.messages.ChatTitle;
import com.ij.wilma.api.messages.Folder;
import com.cyralix.app.MainActivityFragment;
import com.ij.wilu.app.message.R;

public class MessageFoldersFragment extends MainActivityFragment {
    private BackStackListener backStackListener;


    public static MessageFoldersFragment newInstance(Folder folder, ChatTitle chattitle) {
        int tabPosition = 1;
        switch (folder) {
            case UNREAD:
                tabPosition = 0;
                break;

            case OUTBOX:
                tabPosition = 2;
                break;

            case ARCHIVE:
                tabPosition = 3;
                break;

            case DRAFTS:
                tabPosition = 4;
                break;

            default:
                break;
        }

        MessageFoldersFragment messagefoldersfragment = new MessageFoldersFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("args_chat_title", chattitle);
        bundle.putInt("args_tab_position", tabPosition);
        messagefoldersfragment.e(bundle);
        return messagefoldersfragment;
    }

    public MessageFoldersFragment() {
        backStackListener = new BackStackListener(this);
    }

    public final void a(Bundle bundle) {
        super.a(bundle);
        a(true);
    }

    public final View a(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        return layoutinflater.inflate(2130903102, viewgroup, false);
    }

    public final void c(Bundle bundle) {
        super.c(bundle);
        i().getBoolean(2131099655);
        int i = 1;
        Fragment fragment = k().a(R.id.fragment_1_container);
        if (g() != null && bundle == null && fragment == null) {
            i = g().getInt("args_tab_position", -1);
            ChatTitle chattitle = (ChatTitle) g().getParcelable("args_chat_title");
            if (chattitle != null) {
                if (isMultiPane()) {
                    getMainActivity().b().a(R.id.fragment_2_container)
                            .k()
                            .a()
                            .b(R.id.fragment_3_container, ChatFragment.newInstance(chattitle))
                            .a();
                } else {
                    getMainActivity().b()
                            .a()
                            .b(R.id.fragment_2_container, ChatFragment.newInstance(chattitle))
                            .a((String) null)
                            .a();
                }
            }
        }

        if (bundle == null && fragment == null) {
            MessagesFragment messagesfragment = MessagesFragment.newInstance(i);
            k().a().b(R.id.fragment_1_container, messagesfragment).a();
        }
    }

    public final void d() {
        super.d();
        k().a(backStackListener);
    }

    public final void a(Menu menu, MenuInflater menuinflater) {
        super.a(menu, menuinflater);
    }

    public final void e() {
        super.e();
        k().b(backStackListener);
    }

}
