/*
 * Form for adding an account: it normalises a server address, checks the three fields and that no
 * stored user already has the same username and server, then starts a login through WilmaApp's
 * session objects. The editor and button listeners built in onCreateView either move focus between
 * the fields or call attemptLogin. The outcome comes back as an "event:login" broadcast caught by
 * LoginResultReceiver, registered in onCreate, which calls showPinEntry on success or
 * onLoginResult on failure. setLoading shows the progress view and disables the button from just
 * before performLogin until onLoginResult turns it off again.
 */
package com.ij.wilu.app.begin;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ij.wilma.api.auth.LoginError;
import com.ij.wilu.R;
import com.ij.wilu.WilmaApp;
import com.cyralix.app.WiluUser;
import com.ij.wilu.app.api.ApiClient;
import com.ij.wilu.app.api.login.LoginHelper;
import com.ij.wilu.app.database.UsersDatabase;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;
import java.util.Locale;

/**
 * Main login screen.
 */
public class LoginFragment extends ActionBarFragment {
    /**
     * The input fields are protected, so the editor action listeners in this package can reach
     * usernameField and passwordField directly to move focus.
     */
    protected AutoCompleteTextView serverField;
    protected EditText usernameField;
    protected EditText passwordField;
    private TextView errorView;
    private View progressView;
    private TextView loginButton;

    @Override
    public final void onCreate(final Bundle state) {
        super.onCreate(state);
        setHasOptionsMenu(true);

        // LoginResultReceiver acts only on broadcasts whose "event:owner" extra is -1, the same
        // value passed to removeSession in performLogin.
        registerReceiver(new LoginResultReceiver(this), new IntentFilter(
                "event:login"));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        final ViewGroup view = (ViewGroup) inflater.inflate(
                2130903076, container, false);

        // Server text field
        serverField = (AutoCompleteTextView) view
                .findViewById(R.id.fragment_login_txt_school);
        // Next on the server field focuses username, Next on username focuses password, and Done
        // on password calls attemptLogin.
        serverField.setOnEditorActionListener(new ServerFieldActionListener(
                this));

        // Username text field
        usernameField = (EditText) view
                .findViewById(R.id.fragment_login_txt_username);
        usernameField
                .setOnEditorActionListener(new UsernameFieldActionListener(
                        this));

        // Password text field
        passwordField = (EditText) view
                .findViewById(R.id.fragment_login_txt_password);
        passwordField
                .setOnEditorActionListener(new PasswordFieldActionListener(
                        this));

        // Progress view
        progressView = view.findViewById(android.R.id.empty);
        // The progress indicator starts hidden; only setLoading shows or hides it afterwards.
        progressView.setVisibility(View.GONE);

        // Login button.
        loginButton = (TextView) view
                .findViewById(R.id.fragment_login_btn_login);

        String[] schools = null;
        schools = getResources().getStringArray(2131034112);

        // A threshold of 1 makes the suggestion dropdown from the string-array resource appear
        // after the first typed character.
        serverField.setThreshold(1);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                2130903078, schools);
        serverField.setAdapter(adapter);

        loginButton.setOnClickListener(new LoginClickListener(this));
        // Layout to display error messages to user.
        errorView = (TextView) view
                .findViewById(R.id.fragment_login_commented_warning_area);
        return view;
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Hide soft keyboard
        final InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard when the fragment stops, using the username field's window
        // token.
        imm.hideSoftInputFromWindow(usernameField.getWindowToken(), 0);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Focus the server field
        final View focus = serverField;
        // The keyboard is only requested if the server field actually took focus; SHOW_IMPLICIT
        // lets the system decline the request.
        if (focus.requestFocus()) {
            // Show soft keyboard.
            final InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Every check runs, not just the first failing one, so each bad field gets its error;
     * focusView ends on the last failure in check order: server, username, password, URL,
     * duplicate account.
     */
    protected final void attemptLogin() {
        /*
         * First, reset errors.
         */
        serverField.setError(null);
        usernameField.setError(null);
        passwordField.setError(null);
        // Clears the previous failure text so it does not linger during a new attempt.
        errorView.setText("");

        // Store values at the time of the login attempt.
        String school = serverField.getText().toString().trim()
                .toLowerCase(Locale.getDefault());
        final String username = usernameField.getText().toString();
        final String password = passwordField.getText().toString();

        // Strip plain HTTP and force HTTPS.
        if (school.contains("http://")) {
            school = school.replace("http://", "");
        }

        if (!TextUtils.isEmpty(school) && !school.contains("https://")) {
            school = "https://" + school;
        }

        if (school.endsWith("/")) {
            school = school.substring(0, school.length() - 1);
        }

        boolean cancel = false;
        View focusView = null;

        // Server is required
        if (TextUtils.isEmpty(school)) {
            // The same string resource is used for all three required-field errors.
            serverField.setError(getString(2131492922));

            focusView = serverField;
            cancel = true;
        }

        // Username is required
        if (TextUtils.isEmpty(username)) {
            usernameField.setError(getString(2131492922));

            focusView = usernameField;
            cancel = true;
        }

        // Password is required
        if (TextUtils.isEmpty(password)) {
            passwordField.setError(getString(2131492922));

            focusView = passwordField;
            cancel = true;
        }

        // Make sure the URL is valid
        if (!isValidUrl(school)) {
            serverField.setError(getString(2131492924));

            focusView = serverField;
            cancel = true;
        }

        // If user with entered credentials already exists
        if (isAccountStored(username, school)) {
            serverField.setError(getString(2131492927));
            usernameField.setError(getString(2131492927));
            focusView = usernameField;
            cancel = true;
        }

        // focusView is set in every branch that sets cancel, so it is non-null here whenever
        // cancel is true.
        if (cancel) {
            // An error occurred, focus on the last failed field.
            focusView.requestFocus();
        } else {
            // Everything is fine, start login process.
            setLoading(true);
            // Loading is switched on before the request starts, so the button is already disabled
            // when the request begins.
            performLogin(username, password, school);
        }
    }

    /**
     * Builds an unsaved WiluUser, calls removeSession(-1) on the app, creates or fetches a session
     * for the new user, selects it and passes it to LoginHelper.autoLogin. The outcome is expected
     * back through the "event:login" broadcast handled by LoginResultReceiver.
     */
    protected void performLogin(final String username, final String password,
            final String server) {
        final WiluUser newUser = new WiluUser(username, password, server);

        final WilmaApp app = WilmaApp.getInstance();
        app.removeSession(-1);

        // Create new session with given credentials
        final ApiClient session = app.getOrCreateSession(newUser);

        // Select new session as a current session
        WilmaApp.getInstance().setSelectedSession(session);

        // Perform login query
        LoginHelper.autoLogin(session);
    }

    /**
     * Linear scan that stops at the first user whose username and server URL both equal the given
     * ones, using case-sensitive equals. The database is closed before the loop, which then works
     * only on the returned list.
     */
    protected boolean isAccountStored(final String userName, final String server) {
        boolean exists = false;

        final UsersDatabase database = UsersDatabase.getInstance(getActivity());
        final List<WiluUser> users = database.getUsers();
        database.close();

        for (final WiluUser other : users) {
            // Same user exists in given URL
            if (other.getAuthUser().getUsername().equals(userName)
                    && other.getAuthUser().getServerUrl().equals(server)) {
                exists = true;
                break;
            }
        }

        return exists;
    }

    private static boolean isValidUrl(final String url) {
        boolean valid = false;

        try {
            new URL(url).toURI();
            valid = true;
        } catch (MalformedURLException e) {
            // If there was an Malformed exception
        } catch (URISyntaxException e) {
            // If there was an URI syntax error
        }

        return valid;
    }

    protected void showPinEntry() {
        // Go to pin entry and hide soft keyboard
        if (isVisible()) {
            // The keyboard is hidden only while the fragment is visible, using the login button's
            // window token.
            final InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(loginButton.getWindowToken(), 0);
        }
        // The four fade animations cover enter, exit, pop-enter and pop-exit, so Back from
        // PinEntryFragment fades as well.
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                        android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.fragment_container, new PinEntryFragment())
                .addToBackStack(null).commit();
    }

    /**
     * Called when login has failed.
     * 
     * @param error
     *            Contains error information
     */
    public final void onLoginResult(final LoginError error) {
        // If login error occurred, handle it here.
        if (error.isUnknownHost()) { // Not a valid Wilma server
            // The flags are tested in this order and only the first true one is reported; unknown
            // host reuses the server-field message shown for an invalid URL.
            serverField.setError(getString(2131492924));
            serverField.requestFocus();
        } else if (error.isForbidden()) { // Invalid credentials
            Toast.makeText(getActivity(), getString(2131492929),
                    Toast.LENGTH_LONG).show();
        } else if (error.isOldVersion()) { // Wrong server version
            Toast.makeText(getActivity(), getString(2131492923),
                    Toast.LENGTH_LONG).show();
        } else if (error.isInvalidCredentials()) { // Login failed cannot recover
            // Both fields get the same message, and focus goes to username.
            usernameField.setError(getString(2131492928));
            passwordField.setError(getString(2131492928));
            usernameField.requestFocus();
        } else if (error.isInvalidResponse()) { // Got invalid response
            Toast.makeText(getActivity(), getString(2131492921),
                    Toast.LENGTH_LONG).show();
        }

        // Reached after every branch, including an error with none of the flags set, so the button
        // is always usable again after a failure.
        setLoading(false);
    }

    /**
     * true shows the progress view with a fade-in and disables the login button; false hides it
     * with a fade-out and enables the button again.
     */
    private void setLoading(final boolean loading) {
        if (!loading) {
            progressView.setVisibility(View.GONE);
            progressView.setAnimation(AnimationUtils.loadAnimation(getActivity(),
                    android.R.anim.fade_out));
            loginButton.setEnabled(true);
        } else {
            progressView.setVisibility(View.VISIBLE);
            progressView.setAnimation(AnimationUtils.loadAnimation(getActivity(),
                    android.R.anim.fade_in));
            loginButton.setEnabled(false);
        }
    }
}
