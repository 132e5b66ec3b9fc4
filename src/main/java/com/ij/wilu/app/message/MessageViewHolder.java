package com.ij.wilu.app.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ij.wilu.app.message.R;

public class MessageViewHolder extends RecyclerView.ViewHolder
{

    public MessageViewHolder(View view)
    {
        super(view);
        titleView = (TextView)view.findViewById(R.id.id_7f0900be);
        senderView = (TextView)view.findViewById(R.id.id_7f0900c0);
        dateView = (TextView)view.findViewById(R.id.id_7f0900bf);
    }

    public TextView titleView;
    public TextView senderView;
    public TextView dateView;
}
