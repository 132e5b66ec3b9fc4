package com.ij.wilu.app.begin;

/**
 * UserListFragment implements this by opening UserLoginFragment for its current user.
 */
public interface OnUserSelectionListener {

    /**
     * Opens selected user.
     */
    void openSelectedUser();
}
