/*
 * Feeds a RecyclerView with users, each row showing a name, an optional role subtitle and an
 * optional avatar. A row is checked when its user is the session's current user. setUsers and
 * setShowImages change the adapter's state and then call notifyDataSetChanged, so bound rows are
 * rebuilt. onBindViewHolder reads the list, the session and the showImages flag again on every
 * bind. getSubtitle is static, so other screens can use the same role lookup.
 */
package com.ij.wilu.app.drawer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ij.wilma.api.user.User;
import com.ij.wilu.R;

import java.util.ArrayList;
import java.util.List;

public final class UserListAdapter extends RecyclerView.Adapter
{
    private Context context;
    private LayoutInflater inflater;
    /**
     * Session that supplies the current user for the checked state and the image loader for
     * avatars.
     */
    private com.ij.wilu.app.api.ApiClient session;
    private boolean showImages;
    /**
     * The adapter's own copy of the users, refilled only by setUsers.
     */
    private ArrayList users = new ArrayList();

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        // Every row uses this one holder kind, matching the single view type from getItemViewType.
        UserViewHolder holder = new UserViewHolder(this.inflater.inflate(2130903087, parent, false), (byte)0);
        return holder;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        UserViewHolder userHolder = (UserViewHolder) holder;
        User user = this.getUser(position);
        userHolder.nameView.setText(user.getName());
        // A null subtitle means the user's type has no role label, and the subtitle view is then
        // hidden.
        String subtitle = getSubtitle(this.context, user);

        if (subtitle != null)
        {
            userHolder.subtitleView.setVisibility(View.VISIBLE);
            userHolder.subtitleView.setText((CharSequence) subtitle);
        }
        else
            userHolder.subtitleView.setVisibility(8);

        // Padding is read before setChecked and put back after it, so whatever setChecked changes
        // on the container, the row keeps its padding.
        View view = userHolder.itemView;
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        boolean checked;

        // A row is checked when its primus id equals the current user's: with current id 42, the
        // row with id 42 is checked and every other row is unchecked.
        if (this.session.getCurrentUser().getPrimusId() == user.getPrimusId())
            checked = true;
        else
            checked = false;

        userHolder.container.setChecked(checked);
        view.setPadding(left, top, right, bottom);

        // When images are off the avatar is not loaded at all, so no image request is made.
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
        // The inflater comes from the context's system service; every holder is inflated with it.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.session = session;
        this.showImages = showImages;
    }

    /**
     * Elements are copied into the adapter's list, so later changes to the caller's list are not
     * shown until setUsers is called again; an empty list clears all rows.
     */
    public final void setUsers(final List users)
    {
        this.users.clear();
        this.users.addAll(users);
        this.notifyDataSetChanged();
    }

    public final void setShowImages(final boolean showImages)
    {
        this.showImages = showImages;
        this.notifyDataSetChanged();
    }

    /**
     * Indexes the user_roles array by user type. Type 0, negative or too-large types, and empty
     * entries all give null. Example: with four roles, type 2 returns roles[2] if it is non-empty,
     * and type 4 returns null.
     */
    public static String getSubtitle(final Context context, final User user)
    {
        String[] roles = context.getResources().getStringArray(R.array.user_roles);
        int type = user.getType();
        return type > 0 && type < roles.length && roles[type].length() > 0 ? roles[type] : null;
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException.
     */
    public final User getUser(final int position)
    {
        return (User) this.users.get(position);
    }

    @Override
    public final int getItemCount()
    {
        return this.users.size();
    }

    @Override
    public final int getItemViewType(final int position)
    {
        // Every position reports the same view type, so one holder kind serves all rows.
        return 3;
    }
}
