/*
 * A filter for FilterableListAdapter. performFiltering copies the owner's originalItems under its
 * lock and keeps the items for which matchesFilter returns true. publishResults then passes that
 * list to updateItems with fromFilter set to true.
 */
package com.ij.wilu.app.list;

import android.widget.Filter;

import com.ij.wilma.api.Identifiable;

import java.util.ArrayList;

final class ItemFilter extends Filter
{
	private FilterableListAdapter owner;

	ItemFilter(FilterableListAdapter owner)
	{
		super();
		
		this.owner = owner;
	}
	
	@Override
	protected final FilterResults performFiltering(CharSequence constraint)
	{
		FilterResults results = new FilterResults();
		
		// The first run takes the items currently shown as the unfiltered set.
		if (owner.originalItems == null) {
			// Otetaan kopio alkuperäisistä itemeistä ennen ensimmäistä suodatusta
			synchronized (owner.lock) {
				owner.originalItems = new ArrayList(owner.items);
			}
		}
		
		// A null or empty query restores the full set.
		if (constraint == null || constraint.length() == 0) {
			synchronized (owner.lock) {
				ArrayList list = new ArrayList(owner.originalItems);
				results.values = list;
				results.count = list.size();
			}
		} else {
			// Lower-cased with the default locale before matching.
			String prefix = constraint.toString().toLowerCase();

			final ArrayList values;
			
			synchronized (owner.lock){
				values = new ArrayList(owner.originalItems);
	        }
			
			int count = values.size();
			ArrayList uncastedItems = new ArrayList();
			
	        for (int i = 0; i < count; i++) {
	            Identifiable item = (com.ij.wilma.api.Identifiable) values.get(i);
	            
	            if (owner.matchesFilter(item, prefix)) {
	            	uncastedItems.add(item);
	            }
	        }
	
	        results.values = uncastedItems;
	        results.count = uncastedItems.size();
		}

		return results;
	}

	@Override
	protected final void publishResults(CharSequence constraint, FilterResults results)
	{
		owner.updateItems((ArrayList) results.values, true);
	}
}
