/*
 * Screen that logs the current user out as soon as it starts. It inflates a layout whose toolbar
 * is handed to the activity, and it reports a fixed TextOption, built from the log-out message, as
 * its toolbar state. When the logout response arrives, it selects the session of the user from
 * getWiluUser, opens MainBeginActivity, and finishes the hosting activity.
 */
package com.cyralix.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ij.wilma.api.auth.LogoutRequest;
import com.ij.wilu.WilmaApp;
import com.ij.wilu.app.api.WilmaResponse;
import com.ij.wilu.app.begin.MainBeginActivity;
import com.ij.wilu.app.list.TextOption;

public class LogoutFragment extends ToolbarFragment {

    private TextOption progressHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance and returned as-is from getToolbarState.
        this.progressHelper = new TextOption(getString(R.string.log_out_message), 9, true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, 
                                                                Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_logout, container, false);

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        setToolbar(toolbar);

        return rootView;
    }

    @Override
    public final TextOption getToolbarState() {
        return this.progressHelper;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, so a fragment that stops and starts again sends a second logout
        // request.
        requestCached(new LogoutRequest(getApiClient()), "event:logout");
    }

    @Override
    protected final void onLogoutResponse(WilmaResponse wilmaResponse) {
        super.onLogoutResponse(wilmaResponse);

        // The base handler runs first. After that, the session is selected by this user's id
        // before the begin screen is opened.
        WilmaApp.getInstance().setSelectedSession(getWiluUser().getUserId());

        Intent startPin = new Intent(getActivity(), MainBeginActivity.class);
        startActivity(startPin);
        // 0 gives the new activity no enter animation, while the closing one fades out. finish
        // then removes this activity from the back stack.
        getActivity().overridePendingTransition(0, R.anim.anim_fade_out);
        getActivity().finish();
    }
}
