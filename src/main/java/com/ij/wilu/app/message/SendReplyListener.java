package com.ij.wilu.app.message;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ij.wilma.api.messages.ChatReplyRequestParams;
import com.ij.wilma.api.messages.CollatedReplyRequest;

final class SendReplyListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        String s = fragment.replyEditor.getText().toString();
        if(!TextUtils.isEmpty(s))
        {
            fragment.requestCached(new CollatedReplyRequest(fragment.getApiClient(), new ChatReplyRequestParams(fragment.getUser(), s, fragment.chatTitle.getId())), "event:chat:reply");
            fragment.replyShowing = false;
            fragment.replyBar.setVisibility(8);
            Animation animation = AnimationUtils.loadAnimation(fragment.getMainActivity(), 2130968593);
            fragment.replyBar.startAnimation(animation);
        }
    }

    SendReplyListener(ChatFragment chatfragment)
    {
        fragment = chatfragment;
    }

    private ChatFragment fragment;
}
