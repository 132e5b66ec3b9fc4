package com.ij.wilu.app.begin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ij.wilu.R;
import com.cyralix.app.WiluUser;

import java.util.List;

final class UserAdapter extends ArrayAdapter {
    /**
     * -1 means no row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    UserAdapter(Context context, List users) {
        super(context, 0, users);
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse the holder stored in their tag and skip the view lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_account, parent, false);
            holder.nameView = (TextView) convertView.findViewById(android.R.id.text1);
            holder.detailView = (TextView) convertView.findViewById(android.R.id.text2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WiluUser user = (WiluUser) getItem(position);
        holder.nameView.setText(user.getAuthUser().getUsername());
        String url = user.getAuthUser().getServerUrl();
        // replace removes every occurrence of the prefix, not only a leading one.
        if (url.contains("https://")) {
            url = url.replace("https://", "");
        }
        holder.detailView.setText(url);
        // Both branches set a background, so recycled rows never keep a stale highlight.
        if (position == this.selectedPosition) {
            convertView.setBackgroundResource(R.drawable.list_white);
        } else {
            convertView.setBackgroundResource(R.drawable.list_gray);
        }
        return convertView;
    }
}
