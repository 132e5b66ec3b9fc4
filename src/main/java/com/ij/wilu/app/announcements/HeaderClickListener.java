/*
 * Handles a tap on a header row: it moves the highlight from the previously selected row to the
 * tapped one, then hands the header to the parent's HeaderSelectionListener.
 */
package com.ij.wilu.app.announcements;

import android.view.View;

import com.ij.wilu.app.list.ItemClickListener;

final class HeaderClickListener implements ItemClickListener {
	private AnnouncementHeadersFragment	f;

	HeaderClickListener(AnnouncementHeadersFragment f) {
		this.f = f;
	}

	@Override
	public final void onItemClick(View v, int position) {
		AnnouncementHeaderItem item = (AnnouncementHeaderItem) f.adapter.getItem(position);
		
		// Redraw the previously selected row so it loses its highlight
		if (f.selectedKey != null){
			// This is a linear search over the current items, and only the first match is redrawn.
			// If the old key is no longer in the list, nothing is redrawn.
			for (int i = 0; i < f.adapter.getItemCount(); i++){
				AnnouncementHeaderItem lastitem = (AnnouncementHeaderItem) f.adapter.getItem(i);
				if (lastitem.getIdentifier().equals(f.selectedKey)){
					f.adapter.notifyItemChanged(i);
					break;
				}
			}
		}
		// The identifier must be a String. It is the value HeaderAdapter compares and
		// onSaveInstanceState stores.
		f.selectedKey = (String) item.header.getIdentifier();
		f.adapter.notifyItemChanged(position);
		
		if (f.listener != null) f.listener.onHeaderSelected(item.header);
	}
}
