/*
 * A base RecyclerView adapter that keeps a sorted list of Identifiable items. Each new list is
 * matched to the old one by getIdentifier, producing remove, insert and change notifications for
 * single items. A filter works from originalItems, a full copy taken lazily on the first filtering
 * and refreshed by each setItems after that. Filter results come back through updateItems with
 * fromFilter set, so the copy is not overwritten. originalItems is accessed under lock because
 * Filter runs performFiltering on a worker thread.
 */
package com.ij.wilu.app.list;

import android.support.v7.widget.RecyclerView;
import android.widget.Filter;
import android.widget.Filterable;

import com.ij.wilma.api.Identifiable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class FilterableListAdapter extends RecyclerView.Adapter implements Filterable
{
	private ItemFilter filter;
	/**
	 * Null until the first filter run; only after that does setItems mirror new lists into it.
	 */
	ArrayList originalItems;
	ArrayList items = new ArrayList();
	final Object lock = new Object();

	/**
	 * The default matches nothing, so subclasses override it to get a non-empty filter result. The
	 * constraint arrives lower-cased.
	 */
	protected boolean matchesFilter(Identifiable item, String constraint)
	{
		return false;
	}
	
	/**
	 * Returns the position the item had, or -1 if it was absent.
	 */
	public final int removeItem(Identifiable item) {
		int index = items.indexOf(item);
		items.remove(item);
		notifyItemRemoved(index);
		
		return index;
	}
	
	public final int removeItemAt(int i) {
		items.remove(i);
		notifyItemRemoved(i);
		
		return i;
	}
	
	public final ArrayList getItems() {
		return items;
	}
	
	public final Identifiable getItem(int i) {
		return (Identifiable) items.get(i);
	}
	
	public final void clear() {
		int itemCount = items.size();
		items.clear();
		
		notifyItemRangeRemoved(0, itemCount);
	}
	
	@Override
	public final int getItemCount()
	{
		return items.size();
	}
	
	public final boolean isEmpty() {
		return items.isEmpty();
	}

	public final void setItems(List list)
	{
		updateItems(list, false);
	}
	
	/**
	 * Sorts the caller's list in place, so its elements must be Comparable and the caller sees the
	 * new order.
	 */
	protected final void updateItems(List list, final boolean fromFilter) {
		// järjestetään parametrina annettu lista
		Collections.sort(list);
		
		// On the first fill, everything is inserted as one range.
		if (items.isEmpty()) {
			// varsinaiset itemit ovat tyhjiä
			items.addAll(list);
			notifyItemRangeInserted(0, items.size());
		} else {
			// Kopioidaan items-lista,
			// kun sitä muokataan nykyisen itemeitä ei vielä korvata
			ArrayList previousItems = new ArrayList(items);
			
			// Counts removals so far, because each removal shifts later items one place left. For
			// example, removing old positions 1 and 3 deletes index 1, then index 3 - 1 = 2.
			int removedItems = 0;
			for (int i = 0; i < previousItems.size(); i++) {
				Identifiable item = (Identifiable) previousItems.get(i);
				
				if (findMatchingItem(list, item) == null) {
					// vanha item on poistettu listasta
					
					// poistetaan se varsinaisesta items-listasta
					items.remove(i - removedItems);
					notifyItemRemoved(i - removedItems);
					removedItems++;
				}
			}
			
			// Inserts at each item's position in the sorted new list, relying on the surviving
			// items already being in that order. An item with the same identifier but an unequal
			// value replaces the old one where it sits.
			for (int i = 0; i < list.size(); i++) {
				Identifiable item = (Identifiable) list.get(i);
				
				Identifiable previousItem = findMatchingItem(previousItems, item);
				
				if (previousItem == null) {
					// uusi item, koska vastaavaa itemiä ei löytynyt previousItems-listasta
					items.add(i, item);
					notifyItemInserted(i);
				} else if (!previousItem.equals(item)) {
					items.set(items.indexOf(previousItem), item);
					// sama id, mutta erilainen itemin arvo -> ilmoitetaan muutoksesta
					notifyItemChanged(i);
				}
			}
		}
		
		// Tätä ei tehdä jos asetetaan uusia itemejä filtteröiden suhteen
		if (!fromFilter && originalItems != null) {
			synchronized (lock) {
				originalItems.clear();
				originalItems.addAll(list);
			}
		}
	}
	
	/**
	 * Matches by identifier only and skips null items and null identifiers. It returns the first
	 * match, so items that share an identifier all match the first one.
	 */
	private Identifiable findMatchingItem(List items, Identifiable item) {
		for (Identifiable identifiable : ((List<Identifiable>) items)) {
			boolean match = identifiable != null && item != null && identifiable.getIdentifier() != null && item.getIdentifier() != null && identifiable.getIdentifier().equals(item.getIdentifier());
			
			if (match)
				return identifiable;
		}
		
		return null;
	}

	@Override
	public Filter getFilter()
	{
		// Created once and reused.
		if (filter == null)
			filter = new ItemFilter(this);
		
		return filter;
	}
}
