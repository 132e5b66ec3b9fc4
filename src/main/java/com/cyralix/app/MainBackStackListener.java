package com.cyralix.app;

final class MainBackStackListener implements android.support.v4.app.FragmentManager.OnBackStackChangedListener {

    private MainActivity mainActivity;

    MainBackStackListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onBackStackChanged() {
        mainActivity.refreshBackStackListeners();
        mainActivity.updateDrawerIndicator();
    }
}
