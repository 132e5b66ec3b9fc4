/*
 * Turns taps on the drawer list into navigation or account switching. List row 0 is the account
 * header. Tapping it toggles between the navigation items and the account list, but only when more
 * than one user is known. Other rows either select a navigation item or, in account mode, close
 * the drawer and switch to the tapped user 350 ms later.
 */
package com.ij.wilu.app.drawer;

import android.os.Handler;
import android.view.View;

import com.ij.wilma.api.user.User;
import com.ij.wilu.R;
import com.ij.wilu.app.list.ItemClickListener;

final class DrawerClickListener implements ItemClickListener {
    private NavigationDrawerFragment fragment;

    DrawerClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onItemClick(View v, int position) {
        // The first row is the account header
        position--;

        if(position < 0) {
            // More than one entry means the main user plus at least one slug, as filled in by
            // resolveState.
            if (fragment.userAdapter.getItemCount() > 1) {
                if (fragment.isShowingAccounts()) {
                    fragment.showDefaultAccount();
                } else {
                    fragment.accountSwitcher.showSecond();
                    fragment.headerBackground.setImageResource(R.drawable.header_account_mode);
                }
            }
        } else {
            if (!fragment.isShowingAccounts()) {
                fragment.selectItem(position);
            } else if (position >= 0){
                fragment.closeDrawer();
                // Users are indexed after removing the header row. For example, list row 1 gives
                // user 0, the main user, and row 2 gives the first sorted slug.
                User user = fragment.userAdapter.getUser(position);
                // The switch runs after the drawer close has been requested, using the same 350 ms
                // delay that selectItem uses.
                new Handler().postDelayed(new ProfileUpdateRunnable(fragment, user), 350);
                fragment.animateIndicator(true);
            }
        }
    }
}
