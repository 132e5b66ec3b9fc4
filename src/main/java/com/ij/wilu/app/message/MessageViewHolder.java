package com.ij.wilu.app.message;

import android.support.v7.widget.aN;
import android.view.View;
import android.widget.TextView;

import com.ij.wilu.app.message.R;

public class MessageViewHolder extends aN
{

    public MessageViewHolder(View view)
    {
        super(view);
        titleView = (TextView)view.findViewById(R.id.message_title);
        senderView = (TextView)view.findViewById(R.id.msg_sender);
        dateView = (TextView)view.findViewById(R.id.msg_date);
    }

    public TextView titleView;
    public TextView senderView;
    public TextView dateView;
}
