package com.ij.wilu.app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ij.wilma.api.GetRequestParams;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.overview.MainOverviewRequest;
import com.ij.wilma.api.overview.OverviewObject;
import com.ij.wilma.api.overview.OverviewRequest;
import com.ij.wilma.api.user.MainUser;
import com.ij.wilma.api.user.Slug;
import com.ij.wilma.api.user.User;
import com.cyralix.app.DataFragment;
import com.ij.wilu.app.list.TextOption;

public class HomeFragment extends DataFragment
{
    private TextOption textOption;

    @Override
    public final void a(final Bundle savedInstanceState)
    {
        super.a(savedInstanceState);
        this.textOption = new TextOption(this.a(2131492950), 0);
        this.registerEventReceiver("event:overview");
    }

    @Override
    public final View a(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        View view = inflater.inflate(2130903124, container, false);
        this.setProgressView(view.findViewById(2131296517));
        return view;
    }

    @Override
    protected final void refreshData()
    {
        super.refreshData();

        if (this.getApiClient().getMainUser() == null)
        {
            GetRequestParams params = new GetRequestParams((User) null);
            params.setInitialLoad(true);
            this.sendRequest(new MainOverviewRequest(this.getApiClient(), params), "event:overview");
        }
        else
            this.sendRequest(new OverviewRequest(this.getApiClient(), new GetRequestParams(getSelectedUser())), "event:overview");
    }

    @Override
    protected final int resolveState(final WilmaObject data)
    {
        int state;

        if (data instanceof OverviewObject)
        {
            User user = ((OverviewObject) data).getUser();

            if (user instanceof Slug)
            {
                this.showOverview();
                state = 1;
            }
            else
            {
                MainUser mainUser = (MainUser) user;

                if (this.getSelectedUser() == null)
                    this.getMainActivity().selectUser(mainUser);

                if (mainUser.getSlugs().size() > 1)
                    this.j().a().a(android.R.anim.fade_in, android.R.anim.fade_out).b(2131296328, new SlugListFragment()).a();
                else
                {
                    if (mainUser.getSlugs().size() == 1)
                        this.getMainActivity().selectUser((User) mainUser.getSlugs().get(0));
                    else
                        this.showOverview();
                }

                state = 1;
            }
        }
        else
            state = -1;

        return state;
    }

    @Override
    protected final boolean matchesRequest(final String requestTag)
    {
        return requestTag.equals("event:overview");
    }

    private void showOverview()
    {
        this.j().a().a(android.R.anim.fade_in, android.R.anim.fade_out).b(2131296328, new OverviewFragment()).a();
    }

    @Override
    public final TextOption getTextOption()
    {
        return this.textOption;
    }
}
