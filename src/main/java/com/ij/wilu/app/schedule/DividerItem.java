/*
 * Row of type 2 that separates groups; the adapter gives it header id -1, so it gets no day
 * header.
 */
package com.ij.wilu.app.schedule;

import java.util.Calendar;

public final class DividerItem extends BaseItem {
	public DividerItem(Calendar date) {
		super(2, date);
	}

	public final Object getIdentifier() {
		return "divider";
	}
}
