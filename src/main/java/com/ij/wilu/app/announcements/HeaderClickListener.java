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
			for (int i = 0; i < f.adapter.a(); i++){
				AnnouncementHeaderItem lastitem = (AnnouncementHeaderItem) f.adapter.getItem(i);
				if (lastitem.getKey().equals(f.selectedKey)){
					f.adapter.b(i);
					break;
				}
			}
		}
		f.selectedKey = (String) item.header.getKey();
		f.adapter.b(position);
		
		if (f.listener != null) f.listener.onHeaderSelected(item.header);
	}
}
