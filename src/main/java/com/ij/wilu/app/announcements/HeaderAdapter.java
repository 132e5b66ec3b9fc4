/*
 * Binds AnnouncementHeaderItem rows into two-line list items and highlights the row whose
 * identifier equals the fragment's selectedKey. The normal and selected backgrounds are theme
 * attributes resolved once, when the adapter is built.
 */
package com.ij.wilu.app.announcements;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyralix.app.R;
import com.ij.wilu.app.list.FilterableListAdapter;

final class HeaderAdapter extends FilterableListAdapter {
	private LayoutInflater inflater;
	private AnnouncementHeadersFragment f;
	private int selectedBackground, normalBackground;

	HeaderAdapter(AnnouncementHeadersFragment f) {
		this.f = f;
		// The fragment must be attached, because the inflater and the theme come from
		// getActivity().
		inflater = (LayoutInflater) f.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		TypedArray a = f.getActivity()
				.obtainStyledAttributes(
						new int[] { R.attr.selectableItemBackground, R.attr.selectedItemBackground, });
		// Indexes 0 and 1 follow the order of the attribute array. An attribute the theme does not
		// define yields 0, and setBackgroundResource treats 0 as no background.
		normalBackground = a.getResourceId(0, 0);
		selectedBackground = a.getResourceId(1, 0);
		a.recycle();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(
			ViewGroup parent,
			int viewType) {
		return new HeaderViewHolder(inflater.inflate(R.layout.item_list_two_line, parent, false));
	}

	@Override
	public final void onBindViewHolder(
			RecyclerView.ViewHolder vh,
			int position) {
		HeaderViewHolder holder = (HeaderViewHolder) vh;
		AnnouncementHeaderItem item = (AnnouncementHeaderItem) getItem(position);
		holder.titleView.setText(item.title);
		// An empty or null subtitle hides the view. The text is still set, so a recycled row never
		// shows an older subtitle.
		if (TextUtils.isEmpty(item.subtitle)) {
			holder.subtitleView.setVisibility(View.GONE);
		} else {
			holder.subtitleView.setVisibility(View.VISIBLE);
		}
		holder.subtitleView.setText(item.subtitle);
		holder.descriptionView.setText(item.dateLine);
		holder.dateView.setText(item.formattedDate);

		// This name matches the one AnnouncementFragment gives its root view.
		ViewCompat.setTransitionName(holder.itemView, "announcement:header:" + item.header.getId());
		View row = holder.itemView;
		// Setting a background resets the padding, so it is restored afterwards
		int pL = row.getPaddingLeft(), pT = row.getPaddingTop(), pR = row.getPaddingRight(), pB = row
				.getPaddingBottom();
		// Every bind sets one of the two backgrounds, so a recycled row cannot keep an old
		// highlight. When selectedKey is null, every row gets the normal background.
		if (f.selectedKey != null &&
				item.getIdentifier().equals(f.selectedKey)) {
			row.setBackgroundResource(selectedBackground);
		} else {
			row.setBackgroundResource(normalBackground);
		}
		row.setPadding(pL, pT, pR, pB);
	}
}
