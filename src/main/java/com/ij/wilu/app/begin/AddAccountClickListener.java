/*
 * Click handler kept by UserListFragment that swaps the shared fragment_container content for a
 * fresh LoginFragment, pushing the transaction on the back stack so Back returns to the user list.
 */
package com.ij.wilu.app.begin;

import android.view.View;

import com.ij.wilu.R;

final class AddAccountClickListener implements View.OnClickListener {
    private UserListFragment fragment;

    AddAccountClickListener(final UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        fragment
                .getFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container,
                        new LoginFragment()).addToBackStack(null)
                .commit();
    }
}
