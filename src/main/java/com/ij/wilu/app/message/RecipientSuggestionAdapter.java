/*
 * Supplies recipient rows for ComposeFragment's autocomplete field and popup list, drawing each
 * ListItem as a title with an optional subtitle from the item_suggestion layout. getView and
 * getDropDownView build rows the same way, reusing a SuggestionViewHolder kept in the row's tag.
 * Automatic change notification is kept off so that bulk adds and clears don't notify one by one.
 */
package com.ij.wilu.app.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.cyralix.app.R;

final class RecipientSuggestionAdapter extends ArrayAdapter<ListItem> {

    RecipientSuggestionAdapter(Context context) {
        // Resource id 0 is passed because both view methods inflate item_suggestion themselves
        // instead of letting ArrayAdapter inflate rows.
        super(context, 0);
    }

    @Override
    public final Filter getFilter() {
        // This is ArrayAdapter's own filter, which matches items by their toString text, so
        // ListItem.toString decides what a typed prefix finds.
        return super.getFilter();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final SuggestionViewHolder holder;

        // A null convertView means a fresh row: it is inflated and its holder stored in the tag.
        // Recycled rows get their holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_suggestion, parent, false);
            holder = new SuggestionViewHolder();
            holder.titleView = (TextView) convertView.findViewById(android.R.id.text1);
            holder.subtitleView = (TextView) convertView.findViewById(android.R.id.text2);

            convertView.setTag(holder);
        } else {
            holder = (SuggestionViewHolder) convertView.getTag();
        }

        // Visibility is reset because a recycled row may have had its subtitle hidden.
        holder.titleView.setVisibility(View.VISIBLE);
        holder.subtitleView.setVisibility(View.VISIBLE);

        ListItem item = getItem(position);

        holder.titleView.setText(item.label);
        // An empty detail hides the subtitle entirely, so the title stands alone in the row.
        if (item.detail.length() > 0) {
            holder.subtitleView.setText(item.detail);
            holder.subtitleView.setVisibility(View.VISIBLE);
        } else {
            holder.subtitleView.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        // ArrayAdapter switches notify-on-change back on inside notifyDataSetChanged, so it is
        // turned off again here. Without this, later add or clear calls would notify on each
        // change.
        setNotifyOnChange(false);
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        final SuggestionViewHolder holder;

        // Built exactly as in getView, so drop-down rows and list rows look the same.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_suggestion, parent, false);
            holder = new SuggestionViewHolder();
            holder.titleView = (TextView) convertView.findViewById(android.R.id.text1);
            holder.subtitleView = (TextView) convertView.findViewById(android.R.id.text2);

            convertView.setTag(holder);
        } else {
            holder = (SuggestionViewHolder) convertView.getTag();
        }

        holder.titleView.setVisibility(View.VISIBLE);
        holder.subtitleView.setVisibility(View.VISIBLE);

        ListItem item = getItem(position);

        holder.titleView.setText(item.label);
        if (item.detail.length() > 0) {
            holder.subtitleView.setText(item.detail);
            holder.subtitleView.setVisibility(View.VISIBLE);
        } else {
            holder.subtitleView.setVisibility(View.GONE);
        }

        return convertView;
    }

}
