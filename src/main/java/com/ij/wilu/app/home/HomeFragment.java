/*
 * Decides which home screen to show once the overview arrives. When the API client has no user
 * yet, refreshData asks for the main overview with the initial-load flag; otherwise it asks for
 * the current user's overview, both under "event:overview". resolveState then shows
 * OverviewFragment, hands a user to the main activity, or swaps to SlugListFragment when the main
 * user has several slugs. Each swap replaces content_frame, so this fragment stays on screen only
 * until one happens.
 */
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
import com.ij.wilu.R;
import com.cyralix.app.DataFragment;
import com.ij.wilu.app.list.TextOption;

public class HomeFragment extends DataFragment
{
    private TextOption textOption;

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Toolbar state returned by getToolbarState.
        this.textOption = new TextOption(this.getString(2131492950), 0);
        this.registerEventReceiver("event:overview");
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        View view = inflater.inflate(2130903124, container, false);
        this.setSecondaryView(view.findViewById(2131296517));
        return view;
    }

    @Override
    protected final void refreshData()
    {
        super.refreshData();

        // With no user on the API client, the main overview request carries a null user and the
        // initial-load flag.
        if (this.getApiClient().getUser() == null)
        {
            GetRequestParams params = new GetRequestParams((User) null);
            params.setInitialLoad(true);
            this.requestCached(new MainOverviewRequest(this.getApiClient(), params), "event:overview");
        }
        else
            this.requestCached(new OverviewRequest(this.getApiClient(), new GetRequestParams(getUser())), "event:overview");
    }

    @Override
    protected final int resolveState(final WilmaObject data)
    {
        int state;

        if (data instanceof OverviewObject)
        {
            User user = ((OverviewObject) data).getUser();

            // A slug already identifies the person to show, so the overview opens directly.
            if (user instanceof Slug)
            {
                this.showOverview();
                state = 1;
            }
            else
            {
                // Every user that is not a slug is treated as a MainUser here.
                MainUser mainUser = (MainUser) user;

                // The main user is reported to the activity only when this fragment has no user
                // yet.
                if (this.getUser() == null)
                    this.getMainActivity().onUserChanged(mainUser);

                // With two or more slugs the pick list opens; with exactly one the app switches to
                // that slug; with none the main user's overview is shown.
                if (mainUser.getSlugs().size() > 1)
                    this.getFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).replace(R.id.content_frame, new SlugListFragment()).commit();
                else
                {
                    if (mainUser.getSlugs().size() == 1)
                        this.getMainActivity().onUserChanged((User) mainUser.getSlugs().get(0));
                    else
                        this.showOverview();
                }

                // Every overview result returns 1, whichever branch ran.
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
        this.getFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).replace(R.id.content_frame, new OverviewFragment()).commit();
    }

    @Override
    public final TextOption getToolbarState()
    {
        return this.textOption;
    }
}
