/*
 * Screen for choosing among stored users and unlocking one. A child NavigationDrawerFragment2
 * lists the users and reports picks through onUserSelected, which fills the child container with a
 * PinUnlockFragment or a PasswordFragment, each with this fragment as its unlock listener.
 * openSelectedUser opens UserLoginFragment for the current user. The remove_account menu item
 * switches between the two unlock fragments, and its title is toggled between two strings to
 * match. onResume picks the starting user from the arguments, then a saved preference, then the
 * first stored user, and opens LoginFragment when no users are stored.
 */
package com.ij.wilu.app.begin;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ij.wilu.R;
import com.cyralix.app.WiluUser;
import com.ij.wilu.app.database.UsersDatabase;

import java.util.List;

/**
 * Holds password and pin fragments. Contains drawer for selecting the user.
 */
public final class UserListFragment extends ActionBarFragment  implements
        UserSelectionListener, OnUserSelectionListener {
    private View rootView;
    /**
     * Created again in each onCreateView and placed in navigation_drawer through the child
     * fragment manager.
     */
    private NavigationDrawerFragment2 navigationDrawer;
    private TextView greetingText;

    /**
     * Menu item that switches between pin and password unlock.
     */
    private MenuItem removeAccountItem;

    /**
     * Current user. User that is selected in the drawer.
     */
    private WiluUser currentUser;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(2130903081, container,
                false);

        // Set up the drawer.
        navigationDrawer = new NavigationDrawerFragment2();

        // A child transaction, so the drawer is nested in this fragment rather than in the
        // activity.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.navigation_drawer, navigationDrawer)
                .commit();

        // The greeting text also works as the add-account link.
        greetingText = (TextView) rootView
                .findViewById(R.id.fragment_user_list_text_add);

        // To add new accounts
        greetingText.setOnClickListener(new AddAccountClickListener(this));

        return rootView;
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Clears the action bar title that onUserSelected set to the username.
        getActionBarCompat().setTitle(null);
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(2131623939, menu);
        // Cached for onUserSelected and onOptionsItemSelected, which change its visibility and
        // title.
        removeAccountItem = menu.findItem(R.id.action_remove_account);
    }

    @Override
    public final void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Read again from the menu passed in, so the code below works on the item of the menu
        // being prepared.
        removeAccountItem = menu.findItem(R.id.action_remove_account);

        if (currentUser != null && removeAccountItem != null) {
            final String pin = WiluUser.getPin(getActivity(), currentUser);
            // A user with no stored PIN gets the item hidden; this method never makes it visible
            // again, only onUserSelected does.
            if (TextUtils.isEmpty(pin)) {
                removeAccountItem.setVisible(false);
            }

            // The title depends on the child container's content: one string while a
            // PinUnlockFragment is shown, the other for anything else.
            if (getChildFragmentManager().findFragmentById(R.id.container) != null) {
                if (getChildFragmentManager().findFragmentById(R.id.container) instanceof PinUnlockFragment) {
                    removeAccountItem
                            .setTitle(2131492912);
                } else {
                    removeAccountItem
                            .setTitle(2131492913);
                }
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add_wilma_user:
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container,
                                new LoginFragment())
                        .addToBackStack(null).commit();
                break;
            case R.id.action_remove_account:
                // A swap needs a current user and an existing child fragment; otherwise this click
                // does nothing here.
                if (currentUser != null && getChildFragmentManager().findFragmentById(R.id.container) != null) {
                    // Means that user is actually using pin access. Set title
                    // to use password
                    final ActionBarFragment newFragment;
                    // Switches to the opposite unlock fragment and sets the title by the same rule
                    // as onPrepareOptionsMenu.
                    if (getChildFragmentManager().findFragmentById(R.id.container) instanceof PinUnlockFragment) {
                        newFragment = PasswordFragment
                                .newInstance(currentUser.getUserId());
                        ((PasswordFragment) newFragment)
                                .setUnlockListener(this);
                        removeAccountItem
                                .setTitle(2131492913);
                        // Means that user is actually using password access.
                        // Set title to use pin
                    } else {
                        newFragment = PinUnlockFragment.newInstance(Long
                                .valueOf(currentUser.getUserId()));
                        ((PinUnlockFragment) newFragment)
                                .setUnlockListener(this);
                        removeAccountItem
                                .setTitle(2131492912);
                    }

                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.container, newFragment)
                            .commit();
                }

                break;
            default:
                break;
        }
        // The drawer's result is returned for every item, including those handled above.
        return navigationDrawer.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The listener is set and the drawer is set up on every resume, before selectPosition is
        // called below.
        navigationDrawer.setSelectionListener(this);
        // Set up the drawer.
        navigationDrawer.setupDrawer(rootView.findViewById(2131296368),
                rootView.findViewById(R.id.drawer_layout));

        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getActivity());

        // The saved id defaults to 0 when no preference exists.
        final long savedUserId = prefs.getLong("prefs_selected_user_id", 0);
        // The argument wins only when present and not -1. For example, an argument of 7 looks up
        // user 7, while a missing argument or -1 falls back to the saved id.
        final long extraUserId = getArguments() != null
                && getArguments()
                        .getLong("com.ij.wilu.app.MainActivity.wilma_user_id", -1) != -1 ? getArguments()
                .getLong("com.ij.wilu.app.MainActivity.wilma_user_id") : savedUserId;

        final UsersDatabase db = UsersDatabase
                .getInstance(getActivity());
        final List<WiluUser> users = db.getUsers();

        // Get selectedUser by given user ID
        WiluUser selectedUser = db.getUser(extraUserId);

        // An unknown id falls back to the first stored user.
        if (selectedUser == null && !users.isEmpty()) {
            // Select first user
            selectedUser = users.get(0);
        }

        // With no stored users, LoginFragment replaces this screen without a back-stack entry, so
        // Back does not return to an empty list.
        if (selectedUser == null) {
            // If selected user doesn't exist and there are no users, open
            // LoginFragment.
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new LoginFragment())
                    .commit();
        } else {
            // Selection goes through the drawer by position, found with indexOfUser.
            navigationDrawer.selectPosition(navigationDrawer
                    .indexOfUser(selectedUser));
        }
    }

    @Override
    public final void onUserSelected(final WiluUser user) {
        // Compared by reference: reselecting the same object is ignored, but an equal user loaded
        // as a new object rebuilds the unlock fragment.
        if (user != null && currentUser != user) {
            currentUser = user;
            // This value is true if user has password stored.
            final boolean hasPassword = !TextUtils.isEmpty(WiluUser
                    .getPin(getActivity(), currentUser));
            // If user has enabled pin access, ask PIN.
            final boolean askPin = hasPassword
                    && WiluUser.getPreferences(getActivity(), currentUser).getString(
                            "prefs_ask_pin", "0").equals("1");

            // If user doesn't have password, hide the unlock method item.
            if (!hasPassword && removeAccountItem != null) {
                removeAccountItem.setVisible(false);
            } else if (removeAccountItem != null) {
                removeAccountItem.setVisible(true);
            }
            // Select unlock method specifically for each account.
            final ActionBarFragment newFragment;
            // PIN unlock only when asked for, otherwise password unlock, each with this fragment
            // as the unlock listener.
            if (askPin) {
                newFragment = PinUnlockFragment.newInstance(Long.valueOf(user
                        .getUserId()));
                ((PinUnlockFragment) newFragment).setUnlockListener(this);
            } else {
                newFragment = PasswordFragment.newInstance(user
                        .getUserId());
                ((PasswordFragment) newFragment).setUnlockListener(this);
            }

            // Replaced in the child container without a back-stack entry.
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, newFragment)
                    .commit();

            // The title is reset to null in onStop.
            getActionBarCompat().setTitle(
                    currentUser.getAuthUser().getUsername());
        }
    }

    @Override
    public final void openSelectedUser() {
        // Nothing happens before a user has been selected; otherwise UserLoginFragment is opened
        // in the activity's container on the back stack.
        if (currentUser != null) {
            getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container,
                            UserLoginFragment.newInstance(currentUser))
                    .addToBackStack(null).commit();
        }
    }
}
