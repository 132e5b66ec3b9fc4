/*
 * Implemented by the fragment that hosts the header list so it can open the header the user
 * tapped.
 */
package com.ij.wilu.app.announcements;

import com.ij.wilma.api.announcements.AnnouncementHeader;

public abstract interface HeaderSelectionListener {
	public abstract void onHeaderSelected(
			AnnouncementHeader header);
}
