package com.ij.wilu.app.message;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import com.ij.wilma.api.Identifiable;
import com.ij.wilu.app.list.FilterableListAdapter;

public class ChatListAdapter extends FilterableListAdapter
{

    public ChatListAdapter(ChatListFragment chatlistfragment)
    {
        fragment = chatlistfragment;
    }

    @Override
    protected final boolean matchesFilter(Identifiable identifiable, String s)
    {
        MessageItem messageitem = (MessageItem)identifiable;
        boolean flag;
        if(!messageitem.getSubject().toString().toLowerCase().contains(s) && !messageitem.getSender().toLowerCase().contains(s))
            flag = false;
        else
            flag = true;
        return flag;
    }

    public final int getItemViewType(int i)
    {
        getItem(i);
        return 0;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
    {
        Object obj;

        switch (i)
        {
            default:{
                obj = null;
                break;
            }

            case 0: {
                obj = new MessageViewHolder(LayoutInflater.from(viewgroup.getContext()).inflate(2130903115, viewgroup, false));
                break;
            }
        }
        return ((RecyclerView.ViewHolder) (obj));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i)
    {
        MessageItem messageitem = (MessageItem)getItem(i);
        MessageViewHolder messageviewholder = (MessageViewHolder)holder;
        messageviewholder.titleView.setText(messageitem.getSubject());
        messageviewholder.senderView.setText(messageitem.getSender());
        messageviewholder.dateView.setText(messageitem.getDateText());
        if(messageitem.isUnread())
            messageviewholder.titleView.setTypeface(null, 0);
        else
            messageviewholder.titleView.setTypeface(null, 1);
        View view = holder.itemView;
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();
        boolean flag;
        if(fragment.selectedKey != null && messageitem.getIdentifier().equals(fragment.selectedKey))
            flag = true;
        else
            flag = false;
        ((Checkable)holder.itemView).setChecked(flag);
        // setChecked may change the padding, so it is restored afterwards
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    private ChatListFragment fragment;
}
