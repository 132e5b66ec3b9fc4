/*
 * Binds users from the filterable list into list_item_user rows. Each row shows the user's name,
 * an optional subtitle from UserListAdapter, and a profile photo. The photo is loaded through the
 * selected session's image loader when that session's account allows images. onCreateViewHolder
 * builds the holder and onBindViewHolder fills it for each position.
 */
package com.ij.wilu.app.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyralix.app.WiluUser;
import com.ij.wilma.api.user.User;
import com.ij.wilu.R;
import com.ij.wilu.WilmaApp;
import com.ij.wilu.app.api.ApiClient;
import com.ij.wilu.app.drawer.UserListAdapter;
import com.ij.wilu.app.list.FilterableListAdapter;

final class UserAdapter extends FilterableListAdapter
{
  private Context context;

  private LayoutInflater inflater;

  public UserAdapter(final Context context)
  {
    this.context = context;
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType)
  {
    return new SlugViewHolder(inflater.inflate(R.layout.list_item_user, viewGroup, false), (byte) 0);
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position)
  {
    SlugViewHolder holder = (SlugViewHolder) viewHolder;

    User user = (User) getItem(position);
    holder.nameView.setText(user.getName());

    String subtitle = UserListAdapter.getSubtitle(context, user);
    // A null subtitle sets the view to GONE so the row collapses; a recycled holder whose subtitle
    // was hidden is made visible again here.
    if (subtitle != null) {
      holder.subtitleView.setVisibility(View.VISIBLE);
      holder.subtitleView.setText(subtitle);
    }
    else {
      holder.subtitleView.setVisibility(View.GONE);
    }

    ApiClient session = WilmaApp.getInstance().getSelectedSession();
    if (WiluUser.showImages(context, session.getWiluUser())) {
      // The photo URL is the user's path with /profiles/photo appended.
      holder.avatar.setImageUrl(user.getUrlPath() + "/profiles/photo", session.getImageLoader());
    }
    else {
      holder.avatar.setVisibility(View.GONE);
    }
  }
}
