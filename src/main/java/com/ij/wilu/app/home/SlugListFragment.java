/*
 * Grid from which the user picks one of the main user's slugs. The list always comes from the API
 * client's current user and is reloaded in onResume and after every overview result. refreshData
 * and onRefresh request the main overview with a null user under "event:overview". Taps go through
 * SlugClickListener, and once a slug is the selected user, onUserSelected replaces this screen
 * with OverviewFragment.
 */
package com.ij.wilu.app.home;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ij.wilma.api.GetRequestParams;
import com.ij.wilma.api.RefreshRequestParams;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.overview.MainOverviewRequest;
import com.ij.wilma.api.user.Slug;
import com.ij.wilu.R;
import com.cyralix.app.RefreshableFragment;
import com.ij.wilu.app.list.ClickItemTouchListener;
import com.ij.wilu.app.list.TextOption;
import com.ij.wilu.app.toolbar.observables.ObservableRecyclerView;

public final class SlugListFragment extends RefreshableFragment
{
    private TextOption textOption;
    private ObservableRecyclerView recyclerView;
    /**
     * Package-visible so SlugClickListener can map positions to slugs.
     */
    UserAdapter adapter;

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Made in onCreate, so the adapter and its items outlive view recreation.
        this.adapter = new UserAdapter(this.getActivity());
        this.registerEventReceiver("event:overview");
        this.textOption = new TextOption(this.getString(2131493055, new Object[] {0, true}), 0, true);
    }

    @Override
    protected final View createContentView(final LayoutInflater inflater, final ViewGroup container)
    {
        View view = inflater.inflate(2130903126, container, false);
        this.recyclerView = (ObservableRecyclerView) view.findViewById(android.R.id.content);
        // The column count comes from an integer resource.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), this.getResources().getInteger(2131361795)));
        this.recyclerView.addOnItemTouchListener(new ClickItemTouchListener(this.getActivity(), new SlugClickListener(this)));
        this.recyclerView.setAdapter(this.adapter);
        return view;
    }

    @Override
    protected final void onRefresh()
    {
        super.onRefresh();
        this.requestCached(new MainOverviewRequest(this.getApiClient(), new RefreshRequestParams(null)), "event:overview");
    }

    @Override
    protected final boolean matchesRequest(final String requestTag)
    {
        return requestTag.equals("event:overview");
    }

    @Override
    protected final void refreshData()
    {
        super.refreshData();
        this.requestCached(new MainOverviewRequest(this.getApiClient(), new GetRequestParams(null)), "event:overview");
    }

    @Override
    protected final int resolveState(final WilmaObject data)
    {
        // The delivered data is ignored: the slugs are read from the API client's user, and 1 is
        // returned every time.
        this.updateSlugs();
        return 1;
    }

    private void updateSlugs()
    {
        this.adapter.setItems(this.getApiClient().getUser().getSlugs());
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        this.updateSlugs();
    }

    @Override
    protected final void onUserSelected()
    {
        // Base handling runs first; only when the user is a slug does the overview open.
        super.onUserSelected();

        if (this.getUser() instanceof Slug)
            this.getMainActivity().getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(R.id.content_frame, new OverviewFragment()).commit();
    }

    @Override
    public final TextOption getToolbarState()
    {
        return this.textOption;
    }
}
