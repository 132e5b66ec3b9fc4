/*
 * Binds groups to list rows: name, caption, and a start date with an optional end date. Rows whose
 * group id equals the owning fragment's selectedId get the pressed background, and all other rows
 * get the normal selectable background. Both backgrounds are resolved once from theme attributes
 * in the constructor. Each row also gets the same transition name pattern that GroupDetailFragment
 * uses, so a row and its detail screen can be paired.
 */
package com.ij.wilu.app.groups;

import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ij.wilma.api.groups.Group;
import com.cyralix.app.R;
import com.ij.wilu.app.list.DateFormats;
import com.ij.wilu.app.list.FilterableListAdapter;

final class GroupsAdapter extends FilterableListAdapter {
    private int selectedBackground;
    private int background;

    private LayoutInflater inflater;
    private GroupListFragment fragment;

    GroupsAdapter(GroupListFragment fragment) {
        super();

        // Save reference to parent fragment
        this.fragment = fragment;

        // Create inflater
        inflater = LayoutInflater.from(fragment.getActivity());

        // Index 0 of the result is selectableItemBackground and index 1 the pressed variant,
        // following the order in the array.
        TypedArray a = fragment.getActivity().
                obtainStyledAttributes(
                        new int[]{
                                R.attr.selectableItemBackground,
                                R.attr.selectableItemBackgroundPressed,
                        }
                );

        // getResourceId falls back to 0 when the theme does not define the attribute.
        background = a.getResourceId(0, 0);
        selectedBackground = a.getResourceId(1, 0);
        // A TypedArray must be recycled once its values are read.
        a.recycle();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate item view
        View v = inflater.inflate(R.layout.list_item_group, parent, false);
        return new GroupViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GroupViewHolder vh = (GroupViewHolder) holder;
        final Group group = (Group) getItem(position);

        vh.nameView.setText(group.getName());
        vh.teachersView.setText(group.getCaption());

        // Print dates to view
        String dates = DateFormats.formatShortDate(group.getStartDate());
        // Without an end date, the text is only the formatted start date.
        if (group.getEndDate() != null) {
            dates = dates + " - " + DateFormats.formatShortDate(group.getEndDate());
        }

        vh.datesView.setText(dates);

        // Set content transition name
        ViewCompat.setTransitionName(vh.itemView, "group:header:" + group.getGroupId());

        // Preserve padding when changing the background
        final View view = vh.itemView;
        // setBackgroundResource can replace the view's padding with that of the new drawable, so
        // all four sides are saved here and restored after the background changes.
        final int left = view.getPaddingLeft();
        final int top = view.getPaddingTop();
        final int right = view.getPaddingRight();
        final int bottom = view.getPaddingBottom();
        final int bgResource;

        // selectedId is null before any selection, and then no row is highlighted. Both branches
        // set a background because recycled rows may still carry a highlight from an earlier
        // group.
        if (fragment.selectedId != null && group.getGroupId().equals(fragment.selectedId)) {
            // Highlight selected item
            bgResource = selectedBackground;
        } else {
            // Not selected
            bgResource = background;
        }

        view.setBackgroundResource(bgResource);
        view.setPadding(left, top, right, bottom);
    }

}
