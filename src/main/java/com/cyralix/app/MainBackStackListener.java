package com.cyralix.app;

final class MainBackStackListener implements android.support.v4.app.s {

    private MainActivity mainActivity;

    MainBackStackListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void a() {
        mainActivity.refreshBackStackListeners();
        mainActivity.updateDrawerIndicator();
    }
}
