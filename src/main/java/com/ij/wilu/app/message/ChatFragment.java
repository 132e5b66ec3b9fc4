package com.ij.wilu.app.message;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.ij.wilma.api.GetRequestParams;
import com.ij.wilma.api.RefreshRequestParams;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.messages.Chat;
import com.ij.wilma.api.messages.ChatObject;
import com.ij.wilma.api.messages.ChatReply;
import com.ij.wilma.api.messages.ChatReplyObject;
import com.ij.wilma.api.messages.ChatReplyRequestParams;
import com.ij.wilma.api.messages.ChatRequest;
import com.ij.wilma.api.messages.ChatTitle;
import com.ij.wilma.api.messages.MarkUnreadRequest;
import com.ij.wilma.api.messages.MultiChatItemRequestParams;
import com.ij.wilu.app.message.R;
import com.cyralix.app.RefreshableFragment;
import com.ij.wilu.app.list.HeaderFooterAdapter;
import com.ij.wilu.app.list.TextOption;
import com.ij.wilu.app.toolbar.observables.ObservableRecyclerView;

import java.util.ArrayList;
import java.util.Date;

public final class ChatFragment extends RefreshableFragment
{

    public ChatFragment()
    {
        replyShowing = false;
    }

    public static ChatFragment newInstance(ChatTitle chattitle)
    {
        ChatFragment chatfragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("chat_title", chattitle);
        chatfragment.setArguments(bundle);
        return chatfragment;
    }

    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        adapter = new ChatReplyAdapter(this, getActivity());
        headerAdapter = new HeaderFooterAdapter(adapter);
        chatTitle = getArguments().getParcelable("chat_title");
        registerEventReceiver("event:chat");
        registerEventReceiver("event:chat:reply");
        searchState = new TextOption("", 2);
        if(!isTwoPane())
            setHasOptionsMenu(true);
    }


    @Override
    protected final void refreshData()
    {
        super.refreshData();
        adapter.clear();
        requestCached(new ChatRequest(getApiClient(), new GetRequestParams(getUser()), chatTitle.getId()), "event:chat");
    }

    @Override
    protected final void onRefresh()
    {
        super.onRefresh();
        requestCached(new ChatRequest(getApiClient(), new RefreshRequestParams(getUser()), chatTitle.getId()), "event:chat");
    }

    protected final void onNoData()
    {
        removeFragment();
    }

    @Override
    protected final boolean matchesRequest(String s)
    {
        return s.equals("event:chat");
    }

    @Override
    protected final View createLayout(LayoutInflater layoutinflater, ViewGroup viewgroup)
    {
        View view = layoutinflater.inflate(2130903103, viewgroup, false);
        recyclerView = (ObservableRecyclerView)view.findViewById(0x102000a);
        Toolbar toolbar = (Toolbar)view.findViewById(R.id.toolbar);
        if (!isTwoPane()) {
            setToolbar2(toolbar);
        }
        toolbar.inflateMenu(2131623940);
        toolbar.setOnMenuItemClickListener(new ToolbarMenuListener(this));
        switch (chatTitle.getFolder())
        {
        default:
            break;

        case ARCHIVE:
            toolbar.getMenu().findItem(R.id.menu_unarchive).setVisible(false);
            break;

        case INBOX:
            toolbar.getMenu().findItem(R.id.menu_mark_unread).setVisible(true);
            break;
        }
        headerView = layoutinflater.inflate(2130903105, viewgroup, false);
        subjectView = (TextView) headerView.findViewById(R.id.title);
        senderView = (TextView) headerView.findViewById(R.id.sender);
        countView = (TextView) headerView.findViewById(R.id.rec_cnt);
        headerAdapter.setHeaderView(headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(headerAdapter);
        ActionMenuView actionmenuview = (ActionMenuView) headerView.findViewById(R.id.network_plaque_overflow_menu);
        actionmenuview.setOnMenuItemClickListener(new OverflowMenuListener(this));
        (new android.support.v7.view.SupportMenuInflater(getActivity())).inflate(2131623942, actionmenuview.getMenu());
        actionmenuview.getMenu().findItem(R.id.go_to_group).setVisible(chatTitle.isAllowCollatedReply());
        boolean flag;
        MenuItem menuitem;
        if(chatTitle.getSenderId() != getUser().getPrimusId())
            flag = true;
        else
            flag = false;
        menuitem = actionmenuview.getMenu().findItem(R.id.view_sender);
        menuitem.setVisible(flag);
        replyBar = view.findViewById(R.id.reply_bar);
        // empty footer so the last reply is not hidden behind the reply bar
        View view1 = new View(getMainActivity());
        ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(-1, 0);
        layoutparams.height = dpToPx(128);
        view1.setLayoutParams(layoutparams);
        headerAdapter.setFooterView(view1);
        replyEditor = (EditText)replyBar.findViewById(R.id.reply_editor);
        View.OnClickListener closeListener;
        View.OnClickListener sendListener;
        cancelButton = replyBar.findViewById(R.id.reply_close);
        closeListener = new CloseReplyListener(this);
        cancelButton.setOnClickListener(closeListener);
        sendButton = replyBar.findViewById(R.id.reply_send);
        sendListener = new SendReplyListener(this);
        sendButton.setOnClickListener(sendListener);
        return view;
    }

    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater)
    {
        super.onCreateOptionsMenu(menu, menuinflater);
        menuinflater.inflate(2131623940, menu);
        switch (chatTitle.getFolder())
        {
            case ARCHIVE:
                menu.findItem(R.id.menu_unarchive).setVisible(false);
                break;

            case INBOX:
                menu.findItem(R.id.menu_mark_unread).setVisible(true);
                break;

            default:
                break;
        }
    }

    public final boolean onOptionsItemSelected(MenuItem menuitem)
    {
        boolean flag = true;
        switch(menuitem.getItemId())
        {
        default:
            flag = false;
            break;

        case R.id.menu_unarchive:
            confirmArchive();
            break;

        case R.id.menu_delete:
            confirmDelete();
            break;

        case R.id.menu_mark_unread:
            markUnread();
            break;
        }
        return flag;
    }

    public final void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("reply:text", replyShowing);
    }

    public final void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        if(bundle != null)
        {
            replyShowing = bundle.getBoolean("reply:text");
        }
        if(replyShowing)
        {
            showReplyBar(false);
        }
    }

    final void showReplyBar(boolean flag)
    {
        if(replyBar.getVisibility() != 0)
        {
            replyShowing = true;
            replyBar.setVisibility(View.VISIBLE);
            replyEditor.requestFocus();
            if(flag)
            {
                Animation animation = AnimationUtils.loadAnimation(getMainActivity(), 2130968596);
                replyBar.startAnimation(animation);
            }
        }
    }

    public final void onResume()
    {
        super.onResume();
        int i;
        senderView.setText(chatTitle.getSender());
        subjectView.setText(chatTitle.getSubject());
        i = chatTitle.getRecipientCount();
        if(i == 0 && !TextUtils.isEmpty(chatTitle.getRecipient()))
        {
            i++;
        }
        if(i > 0)
        {
            TextView textview = countView;
            Resources resources = getResources();
            int pluralsId = 2131427328;
            Object formatArgs[] = new Object[2];
            formatArgs[0] = chatTitle.getRecipient();
            formatArgs[1] = Integer.valueOf(i);
            textview.setText(resources.getQuantityString(pluralsId, i, formatArgs));
        } else
        {
            countView.setText(getString(2131492992));
        }
    }

    final void confirmArchive()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Object formatArgs[] = new Object[1];
        formatArgs[0] = chatTitle.getSubject();
        builder.setMessage(getString(2131493026, formatArgs));
        builder.setIcon(2130837598);
        String s = getResources().getString(android.R.string.ok);
        android.content.DialogInterface.OnClickListener onclicklistener = new ArchiveConfirmListener(this);
        builder.setPositiveButton(s, onclicklistener);
        String cancelText = getResources().getString(android.R.string.cancel);
        android.content.DialogInterface.OnClickListener cancelListener = new ArchiveCancelListener(this);
        builder.setNegativeButton(cancelText, cancelListener);
        builder.show();
    }

    final void confirmDelete()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Object formatArgs[] = new Object[1];
        formatArgs[0] = chatTitle.getSubject();
        builder.setMessage(getString(2131493033, formatArgs));
        builder.setIcon(2130837605);
        String s = getResources().getString(android.R.string.ok);
        android.content.DialogInterface.OnClickListener onclicklistener = new DeleteConfirmListener(this);
        builder.setPositiveButton(s, onclicklistener);
        String cancelText = getResources().getString(android.R.string.cancel);
        android.content.DialogInterface.OnClickListener cancelListener = new DeleteCancelListener(this);
        builder.setNegativeButton(cancelText, cancelListener);
        builder.show();
    }

    final void markUnread()
    {
        requestCached(new MarkUnreadRequest(getApiClient(), new MultiChatItemRequestParams(getUser(), 0, chatTitle)), "event:chat:mark:unread");
    }

    @Override
    protected final int resolveState(WilmaObject wilmaobject)
    {
        int state = 0;
        if(wilmaobject instanceof ChatReplyObject)
        {
            ChatReplyRequestParams chatreplyrequestparams = (ChatReplyRequestParams)((ChatReplyObject)wilmaobject).getRequestParams();
            if(chatreplyrequestparams.getMessageId().equals(chatTitle.getId()))
            {
                refresh();
            }
        }
        if(wilmaobject instanceof ChatObject)
        {
            Chat chat = ((ChatObject)wilmaobject).getChat();
            if(chatTitle.getId().equals(chat.getId()))
            {
                Date date;
                ArrayList<ChatReply> replies;
                ArrayList<ChatReplyItem> items;
                ChatReply previousReply;

                date = new Date();
                replies = new ArrayList<ChatReply>();
                replies.add(chat);
                replies.addAll(chat.getReplies());
                items = new ArrayList<ChatReplyItem>();
                previousReply = null;
                for(ChatReply reply : replies)
                {
                    boolean newSender;
                    if(previousReply != null)
                    {
                        if(reply.getSenderId() != previousReply.getSenderId())
                            newSender = true;
                        else
                            newSender = false;
                    } else
                    {
                        newSender = true;
                    }
                    boolean ownReply;
                    if(reply.getSenderId() == getUser().getPrimusId())
                        ownReply = true;
                    else
                        ownReply = false;
                    items.add(new ChatReplyItem(reply, newSender, ownReply, getMainActivity(), date));
                    previousReply = reply;
                }

                adapter.setItems(items);
                if(!adapter.isEmpty())
                    state = 1;
                else
                    state = 0;
                return state;
            }
        }
        return -1;
    }

    @Override
    public final TextOption getToolbarState()
    {
        return searchState;
    }

    private ChatReplyAdapter adapter;
    private HeaderFooterAdapter headerAdapter;
    private View headerView;
    ChatTitle chatTitle;
    private TextView subjectView;
    private TextView senderView;
    private TextView countView;
    ObservableRecyclerView recyclerView;
    private TextOption searchState;
    View replyBar;
    private View cancelButton;
    private View sendButton;
    EditText replyEditor;
    boolean replyShowing;
}
