/*
 * Login form for entering a stored account's details again. It prefills name and server from the
 * inherited getWiluUser and writes new credentials into the selected session's user instead of
 * adding an account. On success it saves that user and restarts into MainActivity. Errors go to
 * the inherited onLoginResult.
 */
package com.ij.wilu.app.begin;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ij.wilma.api.auth.LoginError;
import com.ij.wilu.R;
import com.ij.wilu.WilmaApp;
import com.cyralix.app.MainActivity;
import com.cyralix.app.WiluUser;
import com.ij.wilu.app.api.ApiClient;
import com.ij.wilu.app.api.WilmaResponse;
import com.ij.wilu.app.api.login.LoginHelper;
import com.ij.wilu.app.database.UsersDatabase;

public final class WelcomeFragment extends LoginFragment {
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View vw = super.onCreateView(inflater, container, savedInstanceState);
		((TextView) vw.findViewById(R.id.textView_login_info)).setText(R.string.details_has_changed);
		return vw;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		WiluUser user = getWiluUser();
		this.usernameField.setText(user.getAuthUser().getUsername());
		this.serverField.setText(user.getAuthUser().getServerUrl());
	}

	@Override
	protected final void showPinEntry() {
		// Saves the user whose credentials performLogin changed before leaving this screen.
		UsersDatabase.getInstance(getActivity()).updateUser(WilmaApp.getInstance().getSelectedSession().getWiluUser());
		Intent intent = new Intent(getActivity(), MainActivity.class);
		// CLEAR_TOP closes any activities above an existing MainActivity so it is brought to the
		// front.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Forwards the current intent's extras when there are any.
		if (!(getActivity().getIntent() == null || getActivity().getIntent().getExtras() == null)) {
			intent.putExtras(getActivity().getIntent().getExtras());
		}
		getActivity().startActivity(intent);
		// Called right after startActivity so the slide animation applies to this transition.
		getActivity().overridePendingTransition(R.anim.from_right, R.anim.to_left);
		getActivity().finish();
	}

	@Override
	protected final void onLoginResponse(WilmaResponse response) {
		showPinEntry();
	}

	@Override
	protected final void onLoginError(WilmaResponse response, LoginError error) {
		onLoginResult(error);
	}

	@Override
	protected final boolean isAccountStored(String userName, String server) {
		// Reports any account as not stored, so login goes ahead even for an account that already
		// exists.
		return false;
	}

	@Override
	protected final void performLogin(String username, String password, String serverUrl) {
		// The new credentials are written into the selected session's user before autoLogin runs
		// with that session.
		ApiClient apiClient = WilmaApp.getInstance().getSelectedSession();
		WiluUser user = apiClient.getWiluUser();
		user.getAuthUser().setUsername(username);
		user.getAuthUser().setPassword(password);
		user.getAuthUser().setServerUrl(serverUrl);
		LoginHelper.autoLogin(apiClient);
	}
}
