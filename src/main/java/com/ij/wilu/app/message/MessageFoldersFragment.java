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
        messagefoldersfragment.setArguments(bundle);
        return messagefoldersfragment;
    }

    public MessageFoldersFragment() {
        backStackListener = new BackStackListener(this);
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        return layoutinflater.inflate(2130903102, viewgroup, false);
    }

    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        int i = 1;
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragment_1_container);
        if (getArguments() != null && bundle == null && fragment == null) {
            i = getArguments().getInt("args_tab_position", -1);
            ChatTitle chattitle = getArguments().getParcelable("args_chat_title");
            if (chattitle != null) {
                if (isTwoPane()) {
                    getMainActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_2_container)
                            .getChildFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fragment_3_container, ChatFragment.newInstance(chattitle))
                            .commit();
                } else {
                    getMainActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fragment_2_container, ChatFragment.newInstance(chattitle))
                            .addToBackStack(null)
                            .commit();
                }
            }
        }

        if (bundle == null && fragment == null) {
            MessagesFragment messagesfragment = MessagesFragment.newInstance(i);
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_1_container, messagesfragment).commit();
        }
    }

    public final void onStart() {
        super.onStart();
        getChildFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater) {
        super.onCreateOptionsMenu(menu, menuinflater);
    }

    public final void onStop() {
        super.onStop();
        getChildFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }

}
