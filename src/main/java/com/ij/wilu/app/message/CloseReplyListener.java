package com.ij.wilu.app.message;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class CloseReplyListener
    implements View.OnClickListener
{

    public final void onClick(View view)
    {
        this.fragment.replyShowing = false;
        this.fragment.replyBar.setVisibility(8);
        Animation animation = AnimationUtils.loadAnimation(this.fragment.getMainActivity(), 2130968593);
        this.fragment.replyBar.startAnimation(animation);
    }

    CloseReplyListener(ChatFragment chatfragment)
    {
        this.fragment = chatfragment;
    }

    private ChatFragment fragment;
}
