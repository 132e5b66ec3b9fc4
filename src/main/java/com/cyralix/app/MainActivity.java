/*
 * Hosts the navigation drawer, the toolbar and a content frame of fragments, and turns session
 * events into snackbars and follow-up cache requests. onCreate wires up the drawer and registers
 * one receiver for each chat or attendance action, plus receivers for unread and clearable
 * changes. A drawer selection replaces the content frame after emptying the back stack. One shared
 * back-stack listener is attached to the activity's fragment manager and to each top-level
 * fragment's child manager in onStart, and detached in onStop. A back press searches nested child
 * back stacks depth-first before the default behaviour runs, and the event hooks show one message
 * per event, reloading some lists after failures.
 */
package com.cyralix.app;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;

import com.ij.wilma.api.GetRequestParams;
import com.ij.wilma.api.RefreshRequestParams;
import com.ij.wilma.api.attendance.AttendanceIndexRequest;
import com.ij.wilma.api.auth.LoginError;
import com.ij.wilma.api.messages.ChatListRequest;
import com.ij.wilma.api.messages.Folder;
import com.ij.wilma.api.messages.MultiChatItemRequestParams;
import com.ij.wilma.api.overview.MainOverviewRequest;
import com.ij.wilma.api.user.User;
import com.ij.wilu.WilmaApp;
import com.ij.wilu.app.api.UserState;
import com.ij.wilu.app.api.WilmaResponse;
import com.ij.wilu.app.begin.IntroFragment;
import com.ij.wilu.app.begin.MainBeginActivity;
import com.ij.wilu.app.drawer.DrawerCallback;
import com.ij.wilu.app.drawer.DrawerItem;
import com.ij.wilu.app.drawer.NavigationDrawerFragment;
import com.ij.wilu.app.list.DateFormats;

import ij.snack.SnackBar;
import ij.snack.SnackBarManager;

public class MainActivity extends ResponseActivity implements DrawerCallback {

    /**
     * Looked up in onCreate; most methods that use it check it for null first, but setToolbar does
     * not.
     */
    private NavigationDrawerFragment drawerFragment;
    private Toolbar toolbar;
    /**
     * Non-null only between onSupportActionModeStarted and onSupportActionModeFinished;
     * onBackPressed finishes it when set.
     */
    private ActionMode actionMode;

    /**
     * A single instance is shared by every manager it is attached to, so the same object can be
     * removed and re-added without a manager holding it twice.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener =
            new MainBackStackListener(this);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        // The drawer must be set up before updateDrawerIndicator below animates its indicator.
        drawerFragment.setUpDrawer((DrawerLayout) findViewById(R.id.drawer_layout));
        // Sets the indicator from the current back stacks: drawer mode when no manager in the tree
        // has an entry.
        updateDrawerIndicator();

        // register receivers
        registerEventReceiver("event:chat:compose");
        // These seven event names are the same strings that onEventFailed, onEventCompleted and
        // onEventSucceeded compare against, so adding an event means adding a branch to each of
        // them as well.
        registerEventReceiver("event:chat:reply");
        registerEventReceiver("event:chat:archive");
        registerEventReceiver("event:chat:delete");
        registerEventReceiver("event:chat:mark:unread");
        registerEventReceiver("event:attendance:report:save");
        registerEventReceiver("event:attendance:clear:save");
        // Unread-count changes and clearable-attendance changes go to their own receivers, not to
        // MainEventReceiver.
        addReceiver(new ChatUnreadReceiver(this),
                new IntentFilter("event:chat:unread:changed"));
        addReceiver(new AttendanceClearableReceiver(this),
                new IntentFilter("event:attendance:clearable:changed"));

        // offer the begin screen when nothing is stored for the current user
        if (savedInstanceState == null && TextUtils.isEmpty(WiluUser.getPin(this, getWiluUser()))) {
            // The savedInstanceState check limits the offer to a fresh start, so a recreated
            // activity does not show it again; the action opens the begin fragment.
            SnackBarManager.show(SnackBar.with(this)
                    .text(getString(R.string.common_new_install))
                    .actionLabel(getString(R.string.all_start))
                    .duration(15000)
                    .actionListener(new OpenBeginFragmentAction(this)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the formats are rebuilt each time the
        // activity returns to the foreground.
        DateFormats.updateFormats();
    }

    /**
     * Screens supply their toolbar here. The drawer fragment learns whether any manager has back
     * stack entries, so the toggle starts in the matching state. drawerFragment is used without a
     * null check, so call this only after onCreate.
     */
    public final void setToolbar(final Toolbar toolbar) {
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);
        drawerFragment.setUpToolbar(toolbar, hasPopBackStack(getSupportFragmentManager()));
    }

    public final Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Ignores items that have no fragment class or whose class is not a support Fragment. A
     * fragment is always created, but it is committed only when the content frame is empty or
     * holds a fragment of another class. Picking the screen that is already shown changes nothing.
     */
    @Override
    public final void select(final DrawerItem item) {
        if (item.getFragmentClass() == null) {
            return;
        }

        if (!Fragment.class.isAssignableFrom(item.getFragmentClass())) {
            return;
        }

        final Fragment fragment = Fragment.instantiate(this, item.getFragmentClass().getName(), null);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final Fragment current = fragmentManager.findFragmentById(R.id.content_frame);
        if (current == null || !current.getClass().equals(fragment.getClass())) {
            // Popping inclusively with a null name removes every entry on this manager, so the new
            // screen starts with an empty back stack.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.content_frame, fragment);
            transaction.commit();
        }
    }

    /**
     * Highlights a drawer position; does nothing before the drawer fragment is found.
     */
    public final void setNavigationItem(final int index) {
        if (drawerFragment != null) {
            drawerFragment.setSelectedPosition(index);
        }
    }

    /**
     * Sets the selected session's current user, then empties every top-level fragment's child back
     * stack and the activity's own back stack, so nested screens opened for the previous user are
     * dropped. Nothing is popped when getFragments returns null.
     */
    public final void onUserChanged(final User user) {
        WilmaApp.getInstance().getSelectedSession().setCurrentUser(user);
        final FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager.getFragments() != null) {
            for (Fragment fragment : supportFragmentManager.getFragments()) {
                if (fragment != null && fragment.getChildFragmentManager().getBackStackEntryCount() != 0) {
                    fragment.getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * The flag is passed unchanged as the drawer's account mode.
     */
    public final void setDrawerEnabled(final boolean enabled) {
        if (drawerFragment != null) {
            drawerFragment.setAccountMode(enabled);
        }
    }

    /**
     * position is a drawer item index; onSessionInvalidated uses 2 for the pending count and 3 for
     * the completed count.
     */
    final void setDrawerCounts(final int position, final int count) {
        if (drawerFragment != null) {
            drawerFragment.setBadgeCount(position, count);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Passes the dark-theme primary text colour to tintMenu each time the menu is prepared,
        // before the base class handles it.
        tintMenu(menu, getResources().getColor(R.color.primary_text_default_material_dark));

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Each press does exactly one thing, in this order: close an open drawer, finish an action
     * mode, collapse an expanded action view, or pop the deepest fragment back stack. Only when
     * nothing was popped does the default behaviour run. Example: with the drawer closed, no
     * action mode and one entry on a child stack, the press pops that entry and the activity stays
     * open.
     */
    @Override
    public void onBackPressed() {
        if (drawerFragment != null && drawerFragment.isDrawerOpen()) {
            drawerFragment.closeDrawer();
        } else if (actionMode != null) {
            actionMode.finish();
        } else if (toolbar != null && toolbar.hasExpandedActionView()) {
            toolbar.collapseActionView();
        } else if (!popFragmentBackStack(getSupportFragmentManager())) {
            super.onBackPressed();
        }
    }

    /**
     * Records the mode for onBackPressed and tints every icon in its menu. SRC_IN keeps each
     * icon's shape and alpha but draws it in the primary text colour. Items without an icon are
     * skipped.
     */
    @Override
    public final void onSupportActionModeStarted(final ActionMode mode) {
        super.onSupportActionModeStarted(mode);
        actionMode = mode;

        final int primaryIconColor = getResources()
                .getColor(R.color.primary_text_default_material_dark);
        final ColorFilter filter = new PorterDuffColorFilter(
                primaryIconColor, PorterDuff.Mode.SRC_IN);

        final Menu actionMenu = actionMode.getMenu();
        for (int i = 0; i < actionMenu.size(); ++i) {
            final Drawable menuIcon = actionMenu.getItem(i).getIcon();
            if (menuIcon != null) {
                menuIcon.setColorFilter(filter);
            }
        }
    }

    @Override
    public final void onSupportActionModeFinished(final ActionMode mode) {
        // Clearing the field lets later back presses skip the action-mode branch.
        super.onSupportActionModeFinished(mode);
        actionMode = null;
    }

    /**
     * Depth-first: each fragment's child manager is tried before this manager, so the innermost
     * stack that has entries is popped first. The method returns true as soon as something is
     * popped. Example: the activity's manager has 0 entries and fragment A's child manager has 1.
     * The activity's manager is still searched, A's child manager finds no deeper entries, and
     * then it pops its own entry, giving true.
     */
    public final boolean popFragmentBackStack(FragmentManager supportFragmentManager) {
        if (supportFragmentManager.getFragments() == null) {
            return false;
        }
        // Nested managers with no entries are skipped at once. The activity's own manager is
        // exempt, so the child stacks of its fragments are still searched.
        if (supportFragmentManager.getBackStackEntryCount() == 0
                && supportFragmentManager != getSupportFragmentManager()) {
            return false;
        }

        for (Fragment fragment : supportFragmentManager.getFragments()) {
            if (fragment == null) {
                continue;
            }
            if (popFragmentBackStack(fragment.getChildFragmentManager())) {
                return true;
            }
        }
        // A manager is not popped if it has no entries, or if it has entries but an empty fragment
        // list.
        if (supportFragmentManager.getBackStackEntryCount() == 0
                || supportFragmentManager.getFragments().size() == 0) {
            return false;
        }
        // popBackStackImmediate pops synchronously, so its result tells onBackPressed at once
        // whether an entry was removed.
        return supportFragmentManager.popBackStackImmediate();
    }

    /**
     * Follows the same traversal as popFragmentBackStack but pops nothing. It returns true when
     * any manager in the tree, the activity's included, has at least one back stack entry.
     */
    private boolean hasPopBackStack(FragmentManager supportFragmentManager) {
        if (supportFragmentManager.getFragments() == null) {
            return false;
        }
        if (supportFragmentManager.getBackStackEntryCount() == 0
                && supportFragmentManager != getSupportFragmentManager()) {
            return false;
        }

        for (Fragment fragment : supportFragmentManager.getFragments()) {
            if (fragment == null) {
                continue;
            }
            if (hasPopBackStack(fragment.getChildFragmentManager())) {
                return true;
            }
        }
        return supportFragmentManager.getBackStackEntryCount() > 0;
    }

    /**
     * Covers only the top-level fragments present at the time of the call, so it must run again
     * after they change. Removing the listener before adding it keeps a manager from holding it
     * twice when this is called repeatedly.
     */
    public final void refreshBackStackListeners() {
        final FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager.getFragments() != null) {
            for (Fragment fragment : supportFragmentManager.getFragments()) {
                if (fragment != null) {
                    fragment.getChildFragmentManager().removeOnBackStackChangedListener(backStackListener);
                    fragment.getChildFragmentManager().addOnBackStackChangedListener(backStackListener);
                }
            }
        }
    }

    /**
     * Example: a child stack with one entry makes hasPopBackStack true, so the indicator is
     * animated with false, the non-drawer state.
     */
    public final void updateDrawerIndicator() {
        final boolean drawerEnabled = !hasPopBackStack(getSupportFragmentManager());
        if (drawerFragment != null) {
            drawerFragment.animateIndicator(drawerEnabled);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Attached on start and detached in onStop, so back-stack changes that happen while the
        // activity is stopped do not reach the listener.
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);

        // A listener on the activity's manager sees only that manager's stack, so each child
        // manager needs the listener too.
        refreshBackStackListeners();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Mirrors onStart: the listener comes off the activity's manager and off each top-level
        // fragment's child manager.
        getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);

        final FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager.getFragments() != null) {
            for (Fragment fragment : supportFragmentManager.getFragments()) {
                if (fragment != null) {
                    fragment.getChildFragmentManager().removeOnBackStackChangedListener(backStackListener);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The selected session is reset only when the activity is actually finishing, not on an
        // ordinary pause.
        if (isFinishing()) {
            WilmaApp.getInstance().getSelectedSession().reset();
        }
    }

    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        // Only the running-low and running-critical levels reset the session; every other trim
        // level only reaches the superclass.
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                WilmaApp.getInstance().getSelectedSession().reset();
                break;
        }
    }

    /**
     * Each event gets its own MainEventReceiver, bound to the session that is selected when this
     * runs.
     */
    private void registerEventReceiver(final String event) {
        addReceiver(new MainEventReceiver(this,
                WilmaApp.getInstance().getSelectedSession()),
                new IntentFilter(event));
    }

    /**
     * Reached through UserSelectedReceiver when the selected user changes. It reads the current
     * user's state from the selected session and puts the pending and completed counts on drawer
     * positions 2 and 3.
     */
    @Override
    protected final void onSessionInvalidated() {
        super.onSessionInvalidated();
        final UserState userState = WilmaApp.getInstance().getSelectedSession().getUserState(
                getCurrentUser());
        setDrawerCounts(2, userState.getPendingCount());
        setDrawerCounts(3, userState.getCompletedCount());
    }

    /**
     * After the base handling, requests the main overview through the cache under the event name
     * "event:overview".
     */
    @Override
    protected final void onLoginResponse(final WilmaResponse response) {
        super.onLoginResponse(response);
        requestCached(new MainOverviewRequest(getApiClient(),
                new GetRequestParams(null, true, false)), "event:overview");
    }

    /**
     * Either way the activity starts MainBeginActivity and finishes itself. Only invalid
     * credentials also pass IntroFragment's class name as fragment_to_start.
     */
    @Override
    protected final void onLoginError(final WilmaResponse response, final LoginError error) {
        super.onLoginError(response, error);
        if (error.isInvalidCredentials()) {
            final Intent intent = new Intent(this, MainBeginActivity.class);
            intent.putExtra("fragment_to_start", IntroFragment.class.getName());
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(this, MainBeginActivity.class));
            finish();
        }
    }

    /**
     * Shows a failure message for each of the seven registered events. Compose reloads the outbox,
     * archive reloads the source folder and the archive, delete reloads the source folder, and
     * attendance clear reloads the attendance index. Every reload uses RefreshRequestParams for
     * the user of the failed request.
     */
    @Override
    protected final void onEventFailed(final String event,
                                       final WilmaResponse response) {
        super.onEventFailed(event, response);
        if (event.equals("event:chat:compose")) {
            SnackBarManager.show(SnackBar.with(this)
                    .text(getString(R.string.messages_compose_failed)));

            // reload outbox
            requestCached(new ChatListRequest(getApiClient(),
                    new RefreshRequestParams(response.getRequestParams().getUser()), Folder.OUTBOX),
                    "event:messages:headers");
        } else if (event.equals("event:chat:reply")) {
            SnackBarManager.show(SnackBar.with(this)
                    .text(getString(R.string.messages_reply_failed)));
        } else if (event.equals("event:chat:archive")) {
            SnackBarManager.show(SnackBar.with(this)
                    .text(getString(R.string.messages_archive_failed)));

            // Archive and delete requests carry MultiChatItemRequestParams; the folder of the chat
            // title names the list the item came from.
            final Folder fromFolder = ((MultiChatItemRequestParams) response.getRequestParams())
                    .getChatTitle().getFolder();
            requestCached(new ChatListRequest(getApiClient(),
                    new RefreshRequestParams(response.getRequestParams().getUser()), fromFolder),
                    "event:messages:headers");
            requestCached(new ChatListRequest(getApiClient(),
                    new RefreshRequestParams(response.getRequestParams().getUser()), Folder.ARCHIVE),
                    "event:messages:headers");
        } else if (event.equals("event:chat:delete")) {
            SnackBarManager.show(SnackBar.with(this)
                    .text(getString(R.string.messages_delete_failed)));

            final Folder fromFolder = ((MultiChatItemRequestParams) response.getRequestParams())
                    .getChatTitle().getFolder();
            requestCached(new ChatListRequest(getApiClient(),
                    new RefreshRequestParams(response.getRequestParams().getUser()), fromFolder),
                    "event:messages:headers");
        } else if (event.equals("event:chat:mark:unread")) {
            SnackBarManager.show(SnackBar.with(this)
                    .text(getString(R.string.messages_mark_unread_failed)));
        } else if (event.equals("event:attendance:report:save")) {
            SnackBarManager.show(SnackBar.with(this)
                    .text(getString(R.string.attendance_report_save_failed)));
        } else if (event.equals("event:attendance:clear:save")) {
            SnackBarManager.show(SnackBar.with(this)
                    .text(getString(R.string.attendance_clear_save_failed)));

            final AttendanceIndexRequest request = new AttendanceIndexRequest(
                    getApiClient(),
                    new RefreshRequestParams(response.getRequestParams().getUser()));
            requestCached(request, "event:attendances");
        }
    }

    /**
     * Shows a processing message for each registered event; any other name shows nothing.
     */
    @Override
    public final void onEventCompleted(final String event) {
        super.onEventCompleted(event);
        if (event.equals("event:chat:compose")) {
            SnackBarManager.show(SnackBar.with(this)
                    .text(getString(R.string.messages_compose_processing)));
        } else if (event.equals("event:chat:reply")) {
            SnackBarManager.show(SnackBar.with(this)
                    .text(getString(R.string.messages_reply_processing)));
        } else if (event.equals("event:chat:archive")) {
            SnackBarManager.show(SnackBar.with(this)
                    .text(getString(R.string.messages_archive_processing)));
        } else if (event.equals("event:chat:delete")) {
            SnackBarManager.show(SnackBar.with(this)
                    .text(getString(R.string.messages_delete_processing)));
        } else if (event.equals("event:chat:mark:unread")) {
            SnackBarManager.show(SnackBar.with(this)
                    .text(getString(R.string.messages_mark_unread_processing)));
        } else if (event.equals("event:attendance:report:save")) {
            SnackBarManager.show(SnackBar.with(this)
                    .text(getString(R.string.attendance_report_save_processing)));
        } else if (event.equals("event:attendance:clear:save")) {
            SnackBarManager.show(SnackBar.with(this)
                    .text(getString(R.string.attendance_clear_save_processing)));
        }
    }

    /**
     * Each registered event gets a snackbar with an edit-labelled action built from this activity
     * and the response; any other event name shows nothing.
     */
    @Override
    protected final void onEventSucceeded(final String event,
                                          final WilmaResponse response) {
        super.onEventSucceeded(event, response);
        if (event.equals("event:chat:compose")) {
            SnackBarManager.show(SnackBar.with(this)
                    .text(getString(R.string.messages_compose_sent))
                    .actionLabel(getString(R.string.all_edit))
                    .actionListener(new ComposeChatAction(this, response)));
        } else if (event.equals("event:chat:reply")) {
            SnackBarManager.show(SnackBar.with(this)
                    .text(getString(R.string.messages_reply_sent))
                    .actionLabel(getString(R.string.all_edit))
                    .actionListener(new ChatReplyAction(this, response)));
        } else if (event.equals("event:chat:archive")) {
            SnackBarManager.show(SnackBar.with(this)
                    .text(getString(R.string.messages_archive_in_progress))
                    .actionLabel(getString(R.string.all_edit))
                    .actionListener(new ChatArchiveAction(this, response)));
        } else if (event.equals("event:chat:delete")) {
            SnackBarManager.show(SnackBar.with(this)
                    .text(getString(R.string.messages_delete_in_progress))
                    .actionLabel(getString(R.string.all_edit))
                    .actionListener(new ChatDeleteAction(this, response)));
        } else if (event.equals("event:chat:mark:unread")) {
            SnackBarManager.show(SnackBar.with(this)
                    .text(getString(R.string.messages_mark_unread_processed))
                    .actionLabel(getString(R.string.all_edit))
                    .actionListener(new MarkChatUnreadAction(this, response)));
        } else if (event.equals("event:attendance:report:save")) {
            SnackBarManager.show(SnackBar.with(this)
                    .text(getString(R.string.attendance_report_save_in_progress))
                    .actionLabel(getString(R.string.all_edit))
                    .actionListener(new AttendanceReportSaveAction(this, response)));
        } else if (event.equals("event:attendance:clear:save")) {
            SnackBarManager.show(SnackBar.with(this)
                    .text(getString(R.string.attendance_clear_save_in_progress))
                    .actionLabel(getString(R.string.all_edit))
                    .actionListener(new AttendanceClearSaveAction(this, response)));
        }
    }
}
