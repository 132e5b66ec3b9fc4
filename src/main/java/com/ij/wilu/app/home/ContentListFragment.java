/*
 * Base for the overview tab pages that draw rows into a LinearLayout. onCreateView inflates a
 * shared layout and registers its content, progress and empty views as DataFragment's primary,
 * secondary and tertiary views. Subclasses then fill contentLayout using the saved inflater, and
 * set the empty view's message through setEmptyText.
 */
package com.ij.wilu.app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralix.app.DataFragment;

public abstract class ContentListFragment extends DataFragment
{
    private TextView emptyView;
    /**
     * Kept from onCreateView so subclasses can inflate rows later, in resolveState.
     */
    protected LayoutInflater layoutInflater;
    protected LinearLayout contentLayout;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        this.layoutInflater = inflater;
        View view = inflater.inflate(2130903125, container, false);
        this.emptyView = (TextView) view.findViewById(android.R.id.empty);
        this.contentLayout = (LinearLayout) view.findViewById(android.R.id.content);
        this.setPrimaryView(this.contentLayout);
        this.setSecondaryView(view.findViewById(android.R.id.progress));
        this.setTertiaryView(this.emptyView);
        return view;
    }

    public final void setEmptyText(final String text)
    {
        // emptyView is set only in onCreateView, so a call before the view exists does nothing;
        // subclasses call this from onActivityCreated, which runs after view creation.
        if (this.emptyView != null)
            this.emptyView.setText((CharSequence) text);
    }
}
