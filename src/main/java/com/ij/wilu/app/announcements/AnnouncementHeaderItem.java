/*
 * Wraps an AnnouncementHeader with the strings a list row shows (topic, description, creator and
 * short created date) and orders headers by creation date.
 */
package com.ij.wilu.app.announcements;

import android.content.Context;

import com.ij.wilma.api.Identifiable;
import com.ij.wilma.api.announcements.AnnouncementHeader;
import com.ij.wilu.app.list.DateFormats;

public final class AnnouncementHeaderItem implements Identifiable, Comparable {
	public AnnouncementHeader header;
	public String title, subtitle, dateLine, formattedDate;
	
	@Override
	public final int compareTo(Object b) {
		return ((AnnouncementHeaderItem) b).header.getCreated().compareTo(header.getCreated());
	}	

	public AnnouncementHeaderItem(Context context, AnnouncementHeader header) {
		this.header = header;
		this.title = header.getTopic();
		this.subtitle = header.getDescription();
		this.dateLine = header.getCreator();
		this.formattedDate = DateFormats.formatShortDate(header.getCreated());
	}

	@Override
	public final Object getIdentifier() {
		return header.getIdentifier();
	}
}
