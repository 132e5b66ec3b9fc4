/*
 * Feeds the schedule RecyclerView from a filterable list of BaseItem rows and maps each row's type
 * code to a view type: 0 for a section, 1 for an event, 2 for a divider. It also serves sticky day
 * headers keyed by day of year. Through the data observer it registers on itself, it pushes the
 * stored list into event parsers whenever rows are set or inserted.
 */
package com.ij.wilu.app.schedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ij.wilu.app.list.FilterableListAdapter;
import com.ij.wilu.app.widget.headers.HeaderedAdapter;

import java.util.List;

final class ScheduleAdapter extends FilterableListAdapter implements HeaderedAdapter {
	/**
	 * Last list passed to setScheduleItems; the data observer hands it to updateParsers again
	 * after each insert.
	 */
	List items2;
	private LayoutInflater inflater;

	private ScheduleAdapter(ScheduleFragment fragment, Context context) {
		this.inflater = LayoutInflater.from(context);
		// Registered here so that inserts trigger updateParsers for the whole life of the adapter.
		this.registerAdapterDataObserver(new ScheduleDataObserver(this, fragment));
	}

	ScheduleAdapter(ScheduleFragment fragment, Context context, byte unused) {
		this(fragment, context);
	}

	/**
	 * Attaches the given list to the parser of each event row now in the adapter and redraws just
	 * those rows. A null or empty list changes nothing.
	 */
	void updateParsers(List examList) {
		if(examList != null && !examList.isEmpty()) {
			int count = this.getItemCount();

			for(int position = 0; position < count; ++position) {
				BaseItem item;
				if((item = (BaseItem)this.getItem(position)) instanceof EventItem) {
					((EventItem)item).parser.attachExams(examList);
					// Notifying per row leaves the other rows and their headers in place.
					this.notifyItemChanged(position);
				}
			}
		}

	}

	/**
	 * True only for section rows, which have type 0.
	 */
	public final boolean isSection(int position) {
		return this.getItemViewType(position) == 0;
	}

	/**
	 * Dividers return -1 so they get no header; other rows group by day of year. That value
	 * repeats across years, so 1 January of two years shares id 1.
	 */
	public final int getHeaderId(int position) {
		BaseItem item = (BaseItem)this.getItem(position);
		return item.type == 2?-1:item.dayOfYear;
	}

	public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		// The header layout must contain the standard text1 and text2 ids, which TextViewHolder
		// looks up.
		return new TextViewHolder(this.inflater.inflate(2130903140, parent, false), (byte)0);
	}

	/**
	 * Title shows the day of month and subtitle the weekday abbreviation, both computed in
	 * BaseItem's constructor.
	 */
	public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
		TextViewHolder headerHolder = (TextViewHolder)holder;
		BaseItem item = (BaseItem)this.getItem(position);
		headerHolder.titleView.setText(item.dayText);
		headerHolder.subtitleView.setText(item.dateText);
	}

	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch(viewType) {
		// Unknown view types yield null, so getItemViewType must return only 0, 1 or 2.
		default:
			return null;
		case 0:
			return new SectionViewHolder(this.inflater.inflate(2130903139, parent, false));
		case 1:
			return new EventViewHolder(this.inflater.inflate(2130903138, parent, false));
		case 2:
			return new DividerViewHolder(this.inflater.inflate(2130903150, parent, false));
		}
	}

	public final int getItemViewType(int position) {
		BaseItem item = (BaseItem)this.getItem(position);
		return item.type;
	}

	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		BaseItem item = (BaseItem)this.getItem(position);
		switch(item.type) {
		case 0:
			SectionItem section = (SectionItem)item;
			SectionViewHolder sectionHolder = (SectionViewHolder)holder;
			sectionHolder.titleView.setText(section.dayLabel);
			sectionHolder.subtitleView.setText(section.title);
			return;
		case 1:
			EventItem eventItem = (EventItem)item;
			((EventViewHolder)holder).eventView.bind(eventItem.parser);
			return;
		// Divider rows have no content to bind.
		default:
		}
	}

	/**
	 * Stores the list for later inserts and attaches it to the current event rows at once.
	 */
	public final void setScheduleItems(List items) {
		this.items2 = items;
		this.updateParsers(items);
	}
}
