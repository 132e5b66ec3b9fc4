/*
 * Fragment that owns the navigation drawer. It builds a fixed list of entries, shows them through
 * DrawerAdapter wrapped in a ToggleAdapter that can swap in the account list, and keeps the
 * selected position across recreation. The host activity must implement DrawerCallback. It must
 * call setUpDrawer before setUpToolbar, because the toggle and the automatic opening use the
 * DrawerLayout and container stored there. An overview request fills the header with the current
 * user, and fills the account list with the main user followed by its sorted slugs. Selecting an
 * item closes the drawer, animates the toolbar indicator and hands the item to the callback 350 ms
 * later.
 */
package com.ij.wilu.app.drawer;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.ViewStubCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ij.wilma.api.GetRequestParams;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.overview.MainOverviewRequest;
import com.ij.wilma.api.overview.OverviewObject;
import com.ij.wilma.api.user.MainUser;
import com.ij.wilma.api.user.Slug;
import com.ij.wilma.api.user.User;
import com.ij.wilu.R;
import com.ij.wilu.WilmaApp;
import com.cyralix.app.DataFragment;
import com.cyralix.app.LogoutFragment;
import com.cyralix.app.MainActivity;
import com.cyralix.app.WiluUser;
import com.ij.wilu.app.announcements.AnnouncementsHostFragment;
import com.ij.wilu.app.api.WilmaResponse;
import com.ij.wilu.app.api.toolbox.WiluNetworkImageView;
import com.ij.wilu.app.attendance.AttendanceTabsFragment;
import com.ij.wilu.app.exams.ExamTabsFragment;
import com.ij.wilu.app.groups.GroupsContainerFragment;
import com.ij.wilu.app.home.OverviewFragment;
import com.ij.wilu.app.homework.HomeworkFragment;
import com.ij.wilu.app.list.ActivityResultHandler;
import com.ij.wilu.app.list.ClickItemTouchListener;
import com.ij.wilu.app.list.DrawerToggle;
import com.ij.wilu.app.list.ToggleAdapter;
import com.ij.wilu.app.message.MessageFoldersFragment;
import com.ij.wilu.app.schedule.ScheduleFragment;
import com.ij.wilu.app.settings.SettingsFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NavigationDrawerFragment extends DataFragment {
    /**
     * Key under which selectedPosition is saved in the instance state Bundle.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    private static final String LEARNED_SHARED_PREFERENCE_KEY = "navigation_drawer_learned";
    /**
     * Serves both as the tag of the overview request and as the intent filter action of
     * overviewReceiver, so both sides must use this value.
     */
    private static final String EVENT_OVERVIEW_REQUEST = "event:overview";
    DrawerCallback callbacks;
    DrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private View drawerContainer;
    /**
     * Package-visible so DrawerToggleListener can set it when the drawer is first opened.
     */
    boolean learned;
    /**
     * Set when onCreate restored a saved position. setUpToolbar then skips opening the drawer
     * automatically.
     */
    private boolean restoredFromState;
    private DrawerAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Index into items, header rows included. 0 is the Overview entry.
     */
    private int selectedPosition = 0;
    private WiluNetworkImageView avatarView;
    private TextView nameView;
    private TextView subtitleView;
    ImageView headerBackground;
    private View headerView;
    UserListAdapter userAdapter;
    ToggleAdapter accountSwitcher;
    /**
     * Stays empty until onCreate fills it, so setBadgeCount before onCreate finds nothing in
     * range.
     */
    private List items = Collections.emptyList();
    /**
     * Runs at construction, so it captures whichever session is selected at that moment.
     */
    private ActivityResultHandler overviewReceiver = new DrawerIntentHandler(this, WilmaApp.getInstance().getSelectedSession());

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setHasOptionsMenu(true);

        SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The default is false, so on a first run setUpToolbar opens the drawer by itself.
        learned = sh.getBoolean(LEARNED_SHARED_PREFERENCE_KEY, false);

        items = new ArrayList();
        Resources r = getResources();
        // The order of these adds fixes the positions: 0 to 7 are the content screens, 8 is a
        // header, 9 is logout, 10 is settings, 11 is a header, 12 is feedback and 13 is the server
        // entry.
        items.add(new DrawerItem(OverviewFragment.class, r.getString(R.string.item_overview),
                R.drawable.ic_action_overview, "overview"));
        items.add(new DrawerItem(ScheduleFragment.class, r.getString(R.string.item_schedule),
                R.drawable.ic_action_schedule, "schedule"));
        items.add(new DrawerItem(MessageFoldersFragment.class, r.getString(R.string.item_messages), R.drawable.ic_action_messages, "messages"));
        items.add(new DrawerItem(AttendanceTabsFragment.class, r.getString(R.string.item_attendance), R.drawable.ic_action_attendance, "attendance"));
        items.add(new DrawerItem(HomeworkFragment.class, r.getString(R.string.item_homework), R.drawable.ic_action_homework, "homework"));
        items.add(new DrawerItem(ExamTabsFragment.class, r.getString(R.string.item_exams), R.drawable.ic_action_exams, "exams"));
        items.add(new DrawerItem(GroupsContainerFragment.class, r.getString(R.string.item_groups), R.drawable.ic_action_msg, "groups"));
        items.add(new DrawerItem(AnnouncementsHostFragment.class, r.getString(R.string.item_announcements), R.drawable.ic_action_calendar, "announcements"));
        items.add(new DrawerRow(DrawerAdapter.HEADER_VIEW_TYPE));
        items.add(new DrawerItem(LogoutFragment.class, r.getString(R.string.item_logout), R.drawable.ic_action_back, "logout"));
        items.add(new DrawerItem(SettingsFragment.class, r.getString(R.string.item_settings), R.drawable.ic_action_settings, "settings"));
        items.add(new DrawerRow(DrawerAdapter.HEADER_VIEW_TYPE));
        items.add(new ActionDrawerItem(getResources().getString(R.string.item_feedback),
                R.drawable.ic_action_messages, "feedback", new FeedbackOpener(this)));
        String baseUrl = getWiluUser().getAuthUser().getServerUrl();
        String displayedUrl = baseUrl;
        if (displayedUrl.contains("https://")) {
            displayedUrl = displayedUrl.replace("https://", "");
        }
        items.add(new ActionDrawerItem(displayedUrl, R.drawable.ic_action_www, "browser", new LoginPageOpener(this)));

        adapter = new DrawerAdapter(getActivity());
        userAdapter = new UserListAdapter(getActivity(),
                WilmaApp.getInstance().getSelectedSession(),
                WiluUser.showImages(getActivity(), getWiluUser()));
        accountSwitcher = new ToggleAdapter(adapter, userAdapter);
        // The adapter shares these row objects, which setBadgeCount relies on.
        adapter.setItems(items);

        if(savedState == null) {
            // At this point drawerLayout, drawerToggle and recyclerView are still null. So only
            // the stored position changes, and the Overview entry goes to callbacks, which
            // onAttach has already set.
            selectItem(selectedPosition);
        } else {
            // On restore the position is only stored. No item is selected again here.
            selectedPosition = savedState.getInt(STATE_SELECTED_POSITION);
            restoredFromState = true;
        }

        // Overview results broadcast under this action reach DrawerIntentHandler.
        registerReceiver(overviewReceiver, new IntentFilter(EVENT_OVERVIEW_REQUEST));
    }

    @Override
    protected final void refreshData() {
        super.refreshData();
        MainOverviewRequest overviewRequest = new MainOverviewRequest(getApiClient(), new GetRequestParams(null));
        // The result returns under a tag that matchesRequest accepts, and resolveState then
        // handles it.
        requestCached(overviewRequest, EVENT_OVERVIEW_REQUEST);
    }

    public final boolean isDrawerOpen() {return drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START);}
    public final void closeDrawer() {
        if(drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Out-of-range positions and header rows are ignored. For example, setBadgeCount(2, 5) shows
     * "5" on Messages, and a count of 0 hides the badge again.
     */
    public final void setBadgeCount(int position, int count) {
        List items = this.items;

        if(position >= 0 && position < items.size()) {
            DrawerRow row = (DrawerRow) items.get(position);
            if(row instanceof DrawerItem) {
                ((DrawerItem) row).setBadgeCount(count);
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View sh = inflater.inflate(R.layout.drawer, container, false);
        recyclerView = (RecyclerView) sh.findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Positions passed to DrawerClickListener include the account header as row 0.
        recyclerView.addOnItemTouchListener(new ClickItemTouchListener(getActivity(), new DrawerClickListener(this)));
        // The list is the primary view and the progress view is the secondary view. The same list
        // view is both the primary view and the recycler set up above.
        setPrimaryView((View) sh.findViewById(android.R.id.list));
        setSecondaryView((View) sh.findViewById(android.R.id.progress));
        setStubView((ViewStubCompat) sh.findViewById(R.id.stub));
        headerView = inflater.inflate(R.layout.drawer_header, container, false);
        headerBackground = (ImageView) headerView.findViewById(R.id.header_background);
        avatarView = (WiluNetworkImageView) headerView.findViewById(R.id.avatar);
        nameView = (TextView) headerView.findViewById(R.id.name);
        subtitleView = (TextView) headerView.findViewById(R.id.subtitle);

        // The account switcher shows this header above whichever adapter it currently wraps.
        accountSwitcher.setHeaderView(headerView);
        recyclerView.setAdapter(accountSwitcher);
        // The secondary view is the progress view found above, so progress shows until data
        // arrives.
        showSecondaryView(true, false);

        return sh;
    }

    final void showDefaultAccount() {
        // Called when the drawer closes, and when the header is tapped while accounts are showing.
        accountSwitcher.showFirst();
        headerBackground.setImageResource(R.drawable.header_item_mode);
    }

    // True while the drawer lists the accounts instead of the navigation items
    final boolean isShowingAccounts() {
        return accountSwitcher.getWrappedAdapter() == userAdapter;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Fails fast with a message when the host activity does not implement the callback
            // interface.
            callbacks = (DrawerCallback) activity;
        } catch(ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Once cleared, selectItem still closes the drawer but no longer delivers items.
        callbacks = null;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, selectedPosition);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return drawerToggle == null ? super.onOptionsItemSelected(item) : drawerToggle.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    public final void setUpDrawer(DrawerLayout drawerLayout) {
        // Child index 1 is taken as the drawer panel. The drawer container must therefore be the
        // second child of the layout.
        this.drawerContainer = drawerLayout.getChildAt(1);
        this.drawerLayout = drawerLayout;
        this.drawerLayout.setDrawerShadow(R.drawable.shadow, GravityCompat.START);
        this.drawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.primary_dark));
    }

    public final void setUpToolbar(Toolbar toolbar, boolean force) {
        // Keeps the arrow mode across toolbar changes. Offset is 1 if the old toggle was in arrow
        // mode, and 0 if it was not or on the first call.
        int offset = drawerToggle == null ? 0 : (drawerToggle.isArrowMode() ? 1 : 0);
        drawerToggle = new DrawerToggleListener(this, (MainActivity) getActivity(), drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer);
        // Opens the drawer only for someone who has never opened it, and never after a state
        // restore.
        if (!learned && !restoredFromState) {
            drawerLayout.openDrawer(drawerContainer);
        }
        // syncState runs on a later UI pass, after this setup has returned.
        drawerLayout.post(new SyncToggleRunnable(this));
        // Only the newest toggle receives drawer events, because setDrawerListener replaces the
        // previous listener.
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.setArrowState(force, offset);
    }

    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        // Before onCreateView creates the list, only the stored position changes.
        if(recyclerView != null) {
            adapter.setSelectedPosition(position);
        }
    }

    public final void selectItem(int position) {
        setSelectedPosition(position);
        if(drawerLayout != null) {
            // The drawer closes even for header rows and negative positions.
            drawerLayout.closeDrawer(drawerContainer);
        }
        if(position >= 0) {
            if(adapter != null) {
                DrawerRow item = adapter.getItem(position);
                if(item instanceof DrawerItem) {
                    if(callbacks != null) {
                        animateIndicator(true);
                        // The item reaches the callback 350 ms after the indicator animation
                        // starts.
                        new Handler().postDelayed(new SelectItemRunnable(this, position, item), 350);
                    }
                }
                // ActionDrawerItem is also a DrawerItem. It therefore passes through the callback
                // branch above when callbacks are set, and also runs its action immediately.
                if(item instanceof ActionDrawerItem) {
                    ActionDrawerItem action = (ActionDrawerItem) item;
                    action.getAction().run();
                }
            }
        }
    }

    public final void animateIndicator(boolean down) {
        if(drawerToggle != null) {
            // This does nothing before setUpToolbar. Otherwise it passes !down along with 1 or 0
            // for the toggle's current arrow mode.
            float offset = drawerToggle.isArrowMode() ? 1F : 0F;
            drawerToggle.setArrowState(!down, offset);
        }
    }

    public final void setAccountMode(boolean active) {
        if(userAdapter != null) {
            userAdapter.setShowImages(active);
        }
        // The header re-checks WiluUser.showImages on its own rather than using the active flag.
        updateUserHeader();
    }

    @Override
    public final void dispatchResponse(String tag, WilmaResponse response) {
        // Responses are processed only while no user is selected. Once getUser returns a user,
        // overview responses are dropped here.
        if (getUser() == null) {
            super.dispatchResponse(tag, response);
        }
    }

    @Override
    protected final boolean matchesRequest(String requestTag) {
        return requestTag.equals(EVENT_OVERVIEW_REQUEST);
    }

    @Override
    protected final int resolveState(WilmaObject result) {
        int state;

        if(result instanceof OverviewObject) {
            OverviewObject morse = (OverviewObject) result;
            User potentialUser = morse.getUser();

            if(potentialUser instanceof Slug) {
                // An overview for a slug, or any result that is not an overview, yields state -1.
                state = -1;
            } else {
                MainUser mainUser = (MainUser) potentialUser;
                if (getUser() == null) {
                    // The first overview sets the active user when none has been chosen yet.
                    getMainActivity().onUserChanged(mainUser);
                }

                if (mainUser.getSlugs().isEmpty()) {
                    // The header background is hidden when the main user has no slugs, and shown
                    // otherwise.
                    headerBackground.setVisibility(View.GONE);
                } else {
                    headerBackground.setVisibility(View.VISIBLE);
                }

                MainUser user = getApiClient().getUser();
                if(user == null) {
                    // If the API client has no user yet, the overview is requested again. The
                    // state is still 1.
                    refreshData();
                } else {
                    if (getUser() == null) {
                        getMainActivity().onUserChanged(user);
                    }
                    updateUserHeader();

                    // The capacity leaves room for the main user, which goes first so that account
                    // index 0 is always the main user.
                    List<User> users = new ArrayList<User>(user.getSlugs().size() + 1);
                    users.add(user);
                    List<Slug> slugs = new ArrayList<Slug>(user.getSlugs());
                    // Slugs are put in their natural order before being appended after the main
                    // user.
                    Collections.sort(slugs);
                    users.addAll(slugs);
                    userAdapter.setUsers(users);
                }

                state = 1;
            }
        } else {
            state = -1;
        }

        return state;
    }

    @Override
    protected final void onUserSelected() {
        updateUserHeader();
        // Redraws every account row after the active user changes.
        userAdapter.notifyDataSetChanged();
    }

    private void updateUserHeader() {
        User user = getUser();
        // With no user, the header keeps whatever it showed before.
        if(user != null) {
            if (WiluUser.showImages(getActivity(), getWiluUser())) {
                avatarView.loadProfilePhoto(user, WilmaApp.getInstance().getSelectedSession().getImageLoader(),
                        R.drawable.default_profile_picture_1, R.drawable.default_profile_picture);
                avatarView.setVisibility(View.VISIBLE);
            } else {
                avatarView.setVisibility(View.GONE);
            }
            nameView.setText(user.getName());
            String adaptiveSubtitle = UserListAdapter.getSubtitle(getActivity(), user);
            // A null subtitle hides the subtitle line instead of leaving it empty.
            if(adaptiveSubtitle != null) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(adaptiveSubtitle);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
        }
    }
}
