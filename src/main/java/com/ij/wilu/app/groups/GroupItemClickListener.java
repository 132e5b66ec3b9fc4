/*
 * Reacts to a tap on a row of the group list. It marks the previously selected row and the tapped
 * row for rebinding so the adapter can move the highlight, and stores the tapped group's id as the
 * new selection in the owning list fragment. It then passes the group to the fragment's selection
 * listener, if one is set.
 */
package com.ij.wilu.app.groups;

import android.view.View;

import com.ij.wilma.api.groups.Group;
import com.ij.wilu.app.list.ItemClickListener;

class GroupItemClickListener implements ItemClickListener {
    // Owner
    private GroupListFragment owner;

    /**
     * Constructor
     *
     * @param owner GroupListFragment
     */
    GroupItemClickListener(GroupListFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onItemClick(View view, int position) {
        // The position comes from ClickItemTouchListener and indexes the adapter's current items.
        Group g = (Group) owner.adapter.getItem(position);

        if (owner.selectedId != null) {
            // Deselect last item
            for (int i = 0; i < owner.adapter.getItemCount(); i++) {
                // Selection is stored as a group id, not a position, so the old row is found by
                // scanning; if that id is no longer listed, nothing extra is redrawn.
                if (((Group) owner.adapter.getItem(i)).getGroupId().equals(owner.selectedId)) {
                    // GroupsAdapter picks each row's background by comparing its group id with
                    // selectedId, which is updated below.
                    owner.adapter.notifyItemChanged(i);
                    break;
                }
            }
        }

        // Set last selected position
        owner.selectedId = g.getGroupId();

        // Visually select item
        owner.adapter.notifyItemChanged(position);

        // Start DetailsFragment
        if (owner.selectionListener != null) {
            owner.selectionListener.onGroupSelected(g);
        }
    }


}
