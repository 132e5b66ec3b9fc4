/*
 * Main overview screen for one user: a scroll view with the user's header (name, role subtitle,
 * avatar) above a three-page tab pager, and a sticky view that follows the scroll. Both scrolling
 * and every global layout feed onScrolled, which moves the sticky view. A touch listener keeps the
 * scroll view from taking the pager's swipes. Data comes from the overview under "event:overview",
 * through refreshData or, with refresh params, onRefresh.
 */
package com.ij.wilu.app.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ij.wilma.api.GetRequestParams;
import com.ij.wilma.api.RefreshRequestParams;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.overview.OverviewObject;
import com.ij.wilma.api.overview.OverviewRequest;
import com.ij.wilma.api.user.MainUser;
import com.ij.wilma.api.user.User;
import com.ij.wilu.R;
import com.ij.wilu.WilmaApp;
import com.cyralix.app.RefreshableFragment;
import com.cyralix.app.WiluUser;
import com.ij.wilu.app.api.toolbox.WiluNetworkImageView;
import com.ij.wilu.app.drawer.UserListAdapter;
import com.ij.wilu.app.list.TextOption;
import com.ij.wilu.app.toolbar.ToolbarScrollListener;
import com.ij.wilu.app.toolbar.observables.ObservableScrollView;
import com.ij.wilu.app.views.SlidingTabLayout;
import com.ij.wilu.app.widget.DelicateScrollView;
import com.nineoldandroids.view.ViewHelper;

public final class OverviewFragment extends RefreshableFragment implements ToolbarScrollListener
{
    private WiluNetworkImageView avatar;
    private TextOption textOption;
    private TextView nameView;
    private TextView subtitleView;
    /**
     * Package-visible so ScrollLayoutListener can read the scroll offset.
     */
    ObservableScrollView scrollView;
    private SlidingTabLayout tabLayout;
    private View anchorView;
    private View stickyView;
    private OverviewPagerAdapter pagerAdapter;
    /**
     * Package-visible so PagerTouchListener can reach the pager's parent.
     */
    ViewPager viewPager;

    public OverviewFragment()
    {
        super();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.registerEventReceiver("event:overview");
        this.textOption = new TextOption(this.getString(2131492950), 0, true);
        // Created once per fragment with the child fragment manager, because its pages are nested
        // fragments.
        this.pagerAdapter = new OverviewPagerAdapter(this.getChildFragmentManager(), (byte)0);
    }

    @Override
    protected final View createContentView(final LayoutInflater inflater, final ViewGroup container)
    {
        View view = inflater.inflate(2130903123, container, false);
        this.scrollView = (DelicateScrollView) view.findViewById(2131296466);
        this.avatar = (WiluNetworkImageView) this.scrollView.findViewById(2131296468);
        this.nameView = (TextView) this.scrollView.findViewById(2131296469);
        this.subtitleView = (TextView) this.scrollView.findViewById(2131296470);
        this.tabLayout = (SlidingTabLayout) this.scrollView.findViewById(2131296331);
        this.viewPager = (ViewPager) this.scrollView.findViewById(2131296472);
        this.viewPager.setAdapter(this.pagerAdapter);
        // With three pages, a limit of 2 keeps all of them alive from any position, so switching
        // tabs does not recreate them.
        this.viewPager.setOffscreenPageLimit(2);
        this.tabLayout.setViewPager(this.viewPager);
        this.stickyView = this.scrollView.findViewById(2131296473);
        this.anchorView = this.scrollView.findViewById(2131296471);
        // Runs onScrolled again after each layout, so the sticky view is placed even before the
        // user scrolls.
        this.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollLayoutListener(this));
        this.scrollView.addScrollListener(this);
        this.viewPager.setOnTouchListener(new PagerTouchListener(this));
        return view;
    }

    @Override
    protected final void onRefresh()
    {
        super.onRefresh();
        this.requestCached(new OverviewRequest(this.getApiClient(), new RefreshRequestParams(getUser())), "event:overview");
    }

    @Override
    public final void onStop()
    {
        super.onStop();

        // scrollView is assigned only in createContentView, so this check covers a stop before the
        // view was built.
        if (this.scrollView != null)
            this.scrollView.setScrollListener(null);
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
        this.requestCached(new OverviewRequest(this.getApiClient(), new GetRequestParams(getUser())), "event:overview");
    }

    @Override
    protected final int resolveState(final WilmaObject data)
    {
        int state;

        if (data instanceof OverviewObject)
        {
            User user = ((OverviewObject) data).getUser();
            this.nameView.setText(user.getName());
            // TextView.setText with a null subtitle shows empty text.
            this.subtitleView.setText(UserListAdapter.getSubtitle(this.getActivity(), user));

            // When images are off for this user, the avatar is hidden instead of loaded.
            if (WiluUser.showImages(this.getActivity(), getWiluUser()))
                this.avatar.loadProfilePhoto(user, WilmaApp.getInstance().getSelectedSession().getImageLoader(), 2130837592, 2130837588);
            else
                this.avatar.setVisibility(8);

            state = 1;
        }
        else
            state = -1;

        return state;
    }

    @Override
    protected final void onUserSelected()
    {
        // A main user with at least one slug goes to the pick list; a main user with no slugs, or
        // a slug, falls through to the default handling.
        if ((this.getUser() instanceof MainUser) && ((MainUser) this.getUser()).getSlugs().size() > 0)
            this.getMainActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).replace(R.id.content_frame, new SlugListFragment()).commit();
        else
            super.onUserSelected();
    }

    @Override
    public final TextOption getToolbarState()
    {
        return this.textOption;
    }

    @Override
    public final void onScrolled(final int y)
    {
        // Follow the scroll position, but never move the sticky view above its anchor
        if (this.isResumed())
        {
            // Acts only while the fragment is resumed. Example: if dpToPx(8) returns 16 and the
            // anchor's top is 200, a scroll of 300 gives max(200, 284) = 284, and a scroll of 100
            // gives 200.
            int top = this.dpToPx(8);
            ViewHelper.setTranslationY(this.stickyView, Math.max(this.anchorView.getTop(), y - top));
        }
    }
}
