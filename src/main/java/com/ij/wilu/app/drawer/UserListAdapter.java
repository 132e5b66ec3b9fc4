package com.ij.wilu.app.drawer;

import android.content.Context;
import android.support.v7.widget.aN;
import android.support.v7.widget.at;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ij.wilma.api.user.User;

import java.util.ArrayList;
import java.util.List;

public final class UserListAdapter extends at
{
    private Context context;
    private LayoutInflater inflater;
    private com.ij.wilu.app.api.ApiClient session;
    private boolean showImages;
    private ArrayList users = new ArrayList();

    @Override
    public final aN a(final ViewGroup parent, final int viewType)
    {
        UserViewHolder holder = new UserViewHolder(this.inflater.inflate(2130903087, parent, false), (byte)0);
        return holder;
    }

    @Override
    public final void a(final aN holder, final int position)
    {
        UserViewHolder userHolder = (UserViewHolder) holder;
        User user = this.getUser(position);
        userHolder.nameView.setText(user.getName());
        String subtitle = android.support.v4.app.g.a(this.context, user);

        if (subtitle != null)
        {
            userHolder.subtitleView.setVisibility(View.VISIBLE);
            userHolder.subtitleView.setText((CharSequence) subtitle);
        }
        else
            userHolder.subtitleView.setVisibility(8);

        View view = userHolder.a;
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        boolean checked;

        if (this.session.getCurrentUser().getPrimusId() == user.getPrimusId())
            checked = true;
        else
            checked = false;

        userHolder.container.setChecked(checked);
        view.setPadding(left, top, right, bottom);

        if (!this.showImages)
            userHolder.avatar.setVisibility(8);
        else
        {
            userHolder.avatar.setVisibility(View.VISIBLE);
            userHolder.avatar.loadProfilePhoto(user, this.session.getImageLoader(), 2130837591, 2130837587);
        }
    }

    public UserListAdapter(final Context context, final com.ij.wilu.app.api.ApiClient session, final boolean showImages)
    {
        super();
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.session = session;
        this.showImages = showImages;
    }

    public final void setUsers(final List users)
    {
        this.users.clear();
        this.users.addAll(users);
        this.b();
    }

    public final void setShowImages(final boolean showImages)
    {
        this.showImages = showImages;
        this.b();
    }

    public final User getUser(final int position)
    {
        return (User) this.users.get(position);
    }

    @Override
    public final int a()
    {
        return this.users.size();
    }

    @Override
    public final int a(final int position)
    {
        return 3;
    }
}
