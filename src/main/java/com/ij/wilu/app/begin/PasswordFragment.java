/*
 * Password prompt for one stored user, chosen by the user_id argument that newInstance sets. The
 * user is loaded from UsersDatabase when the view is built. Both the Done key and the submit
 * button call checkPassword, which compares the typed text with the user's stored password. On a
 * match the unlock listener opens the user and the ask-pin flag is cleared; otherwise the field
 * shows an error.
 */
package com.ij.wilu.app.begin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.ij.wilu.R;
import com.cyralix.app.WiluUser;
import com.ij.wilu.app.database.UsersDatabase;

public final class PasswordFragment extends ActionBarFragment {
	/**
	 * Package-visible so SubmitClickListener can read the typed text.
	 */
	EditText passwordField;
	private Button submitButton;
	private WiluUser currentUser;
	private OnUserSelectionListener unlockListener;

	public static PasswordFragment newInstance(long userId) {
		PasswordFragment passwordFragment = new PasswordFragment();
		Bundle args = new Bundle();
		args.putLong("user_id", userId);
		passwordFragment.setArguments(args);
		return passwordFragment;
	}

	public final void setUnlockListener(OnUserSelectionListener unlockListener) {
		this.unlockListener = unlockListener;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_password, container, false);
		rootView.findViewById(R.id.textView_password_header);
		passwordField = (EditText) rootView.findViewById(R.id.editText_login_passwd);
		submitButton = (Button) rootView.findViewById(R.id.btn_login_change);
		passwordField.setOnEditorActionListener(new PasswordEditorListener(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));
		UsersDatabase ud = UsersDatabase.getInstance(getActivity());
		// The arguments must contain user_id, so build this fragment through newInstance.
		currentUser = ud.getUser(getArguments().getLong("user_id"));
		ud.close();
		return rootView;
	}

	@Override
	public final void onStop() {
		// After the base stop, the soft keyboard is hidden using this view's window token so it
		// does not stay over the next screen.
		super.onStop();
		((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}

	protected final void checkPassword(CharSequence passWd) {
		if (this.currentUser.getAuthUser().getPassword().equals(passWd.toString())) {
			// The listener is optional; the ask-pin flag is cleared either way.
			if (unlockListener != null) {
				unlockListener.openSelectedUser();
			}
			WiluUser.setAskPin(getActivity(), currentUser, false);
		} else {
			// Wrong input keeps the screen open and returns the error and focus to the field.
			passwordField.setError(getString(R.string.details_wrong));
			passwordField.requestFocus();
		}
	}
}
