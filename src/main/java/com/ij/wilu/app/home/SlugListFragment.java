package com.ij.wilu.app.home;

import android.os.Bundle;
import android.support.v7.widget.M;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ij.wilma.api.GetRequestParams;
import com.ij.wilma.api.RefreshRequestParams;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.overview.MainOverviewRequest;
import com.ij.wilma.api.user.Slug;
import com.ij.wilma.api.user.User;
import com.cyralix.app.RefreshableFragment;
import com.ij.wilu.app.list.RecyclerItemClickListener;
import com.ij.wilu.app.list.TextOption;
import com.ij.wilu.app.toolbar.observables.ObservableRecyclerView;

public final class SlugListFragment extends RefreshableFragment
{
    private TextOption textOption;
    private ObservableRecyclerView recyclerView;
    UserAdapter adapter;

    @Override
    public final void a(final Bundle savedInstanceState)
    {
        super.a(savedInstanceState);
        this.adapter = new UserAdapter(this.h());
        this.registerEventReceiver("event:overview");
        this.textOption = new TextOption(this.a(2131493055, new Object[] {0, true}), 0, true);
    }

    @Override
    protected final View createContentView(final LayoutInflater inflater, final ViewGroup container)
    {
        View view = inflater.inflate(2130903126, container, false);
        this.recyclerView = (ObservableRecyclerView) view.findViewById(android.R.id.content);
        this.recyclerView.a(new M(this.h(), this.i().getInteger(2131361795)));
        this.recyclerView.a(new RecyclerItemClickListener(this.h(), new SlugClickListener(this)));
        this.recyclerView.a(this.adapter);
        return view;
    }

    @Override
    protected final void onRefresh()
    {
        super.onRefresh();
        this.sendRequest(new MainOverviewRequest(this.getApiClient(), new RefreshRequestParams((User) null)), "event:overview");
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
        this.sendRequest(new MainOverviewRequest(this.getApiClient(), new GetRequestParams((User) null)), "event:overview");
    }

    @Override
    protected final int resolveState(final WilmaObject data)
    {
        this.updateSlugs();
        return 1;
    }

    private void updateSlugs()
    {
        this.adapter.setItems(this.getApiClient().getMainUser().getSlugs());
    }

    @Override
    public final void u()
    {
        super.u();
        this.updateSlugs();
    }

    @Override
    protected final void onUserChanged()
    {
        super.onUserChanged();

        if (this.getSelectedUser() instanceof Slug)
            this.getMainActivity().b().a().a(4097).b(2131296328, new OverviewFragment()).a();
    }

    @Override
    public final TextOption getTextOption()
    {
        return this.textOption;
    }
}
