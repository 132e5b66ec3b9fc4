package com.ij.wilu.app.begin;

import static com.ij.wilu.AppTestSupport.PASSWORD;
import static com.ij.wilu.AppTestSupport.PIN;
import static com.ij.wilu.AppTestSupport.USERNAME;
import static com.ij.wilu.AppTestSupport.addAccount;
import static com.ij.wilu.AppTestSupport.click;
import static com.ij.wilu.AppTestSupport.clickDrawerRow;
import static com.ij.wilu.AppTestSupport.drawerList;
import static com.ij.wilu.AppTestSupport.enterPin;
import static com.ij.wilu.AppTestSupport.findText;
import static com.ij.wilu.AppTestSupport.next;
import static com.ij.wilu.AppTestSupport.openDrawer;
import static com.ij.wilu.AppTestSupport.screenText;
import static com.ij.wilu.AppTestSupport.startServer;
import static com.ij.wilu.AppTestSupport.type;
import static com.ij.wilu.AppTestSupport.waitFor;
import static com.ij.wilu.app.drawer.DrawerTest.badge;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.cyralix.app.MainActivity;
import com.cyralix.app.WiluUser;
import com.ij.wilu.AppTest;
import com.ij.wilu.R;
import com.ij.wilu.WilmaApp;
import com.ij.wilu.app.database.UsersDatabase;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import wilmastub.WilmaServer;

/**
 * server comes from AppTest.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends AppTest {

    private WilmaServer other;

    @After
    public void closeAll() throws Exception {
        closeApp();
        // other is started only by removeStoredAccount, so it is null in every other test.
        if (other != null) {
            other.stop();
        }
    }

    @Test
    public void addAnAccount() throws Exception {
        MainActivity main = addAccount(server);
        assertNotNull(main.findViewById(R.id.navigation_drawer));
    }

    @Test
    public void addAccountMistakes() throws Exception {
        MainBeginActivity begin = launch();
        TextView serverField = (TextView) begin.findViewById(R.id.fragment_login_txt_school);
        TextView usernameField = (TextView) begin.findViewById(R.id.fragment_login_txt_username);
        TextView passwordField = (TextView) begin.findViewById(R.id.fragment_login_txt_password);
        View loginButton = begin.findViewById(R.id.fragment_login_btn_login);

        type(begin, R.id.fragment_login_txt_school, server.getUrl());
        type(begin, R.id.fragment_login_txt_username, USERNAME);
        click(begin, R.id.fragment_login_btn_login);
        assertEquals("This field is required", String.valueOf(passwordField.getError()));

        int closedPort;
        // Binding port 0 and closing at once yields a port with nothing listening, so the login
        // cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        type(begin, R.id.fragment_login_txt_school, "https://127.0.0.1:" + closedPort);
        type(begin, R.id.fragment_login_txt_password, PASSWORD);
        click(begin, R.id.fragment_login_btn_login);
        // The button is enabled again once the failed attempt has finished.
        waitFor(loginButton::isEnabled);
        // A connection failure sets no field error and does not advance to the PIN pad.
        assertNull(passwordField.getError());
        assertNull(begin.findViewById(R.id.pin_pad_keypad));

        type(begin, R.id.fragment_login_txt_school, server.getUrl());
        type(begin, R.id.fragment_login_txt_password, "vaara");
        click(begin, R.id.fragment_login_btn_login);
        waitFor(() -> usernameField.getError() != null);
        assertEquals("Wrong username or password", String.valueOf(usernameField.getError()));
        // A wrong password is reported on the username field, not on the server field.
        assertNull(serverField.getError());
        assertNull(begin.findViewById(R.id.pin_pad_keypad));
    }

    @Test
    public void openStoredAccountWithPin() throws Exception {
        addAccount(server);
        closeApp();
        MainBeginActivity begin = launch();
        openDrawer(begin);
        assertNotNull(findText(begin.getWindow().getDecorView(), USERNAME));
        assertNotNull(findText(begin.getWindow().getDecorView(), server.getUrl().replace("https://", "")));

        enterPin(begin, "9999");
        click(begin, R.id.pin_pad_digit_backspace);
        // A wrong PIN does not show the connection error area.
        assertNull(begin.findViewById(R.id.fragment_login_area_error));

        // Clear resets the pad after the wrong PIN.
        click(begin, R.id.pin_pad_clear);
        enterPin(begin, PIN);
        MainActivity main = openMain(begin);
        // the unread message and its badge, from the overview cached at the first login
        waitFor(() -> screenText(main).contains("Tervetuloa Wilmaan") && "1".equals(badge(drawerList(main), 3)));
    }

    @Test
    public void unlockWithPasswordInstead() throws Exception {
        addAccount(server);
        closeApp();
        MainBeginActivity begin = launch();
        // This menu item leads to the password field used below.
        shadowOf(begin).clickMenuItem(R.id.action_remove_account);
        idle();
        type(begin, R.id.editText_login_passwd, "vaara");
        click(begin, R.id.btn_login_change);
        assertEquals("Wrong password", String.valueOf(((TextView) begin.findViewById(R.id.editText_login_passwd)).getError()));
        assertNull(begin.findViewById(R.id.fragment_login_area_error));

        type(begin, R.id.editText_login_passwd, PASSWORD);
        click(begin, R.id.btn_login_change);
        openMain(begin);
        closeApp();
        // After unlocking with the password, the next launch asks for the password again.
        assertNotNull(launch().findViewById(R.id.editText_login_passwd));
    }

    @Test
    public void openStoredAccountWithoutConnection() throws Exception {
        addAccount(server);
        closeApp();
        // The port is kept so the restarted server answers at the URL the account stored.
        int port = server.getPort();
        server.stop();
        MainBeginActivity begin = launch();
        enterPin(begin, PIN);
        waitFor(() -> begin.findViewById(R.id.fragment_login_area_error).getVisibility() == View.VISIBLE);
        assertEquals("No connection to the server",
                ((TextView) begin.findViewById(R.id.layout_user_login_situation_text)).getText().toString());
        server = new WilmaServer(port, null, new File("target/stub.p12"), "changeit".toCharArray());
        server.start();
        click(begin, R.id.layout_user_login_situation_button_retry);
        openMain(begin);
        closeApp();

        server.stop();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection at all. With the server stopped,
        // the main screen must open from stored data.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainBeginActivity offline = launch();
        enterPin(offline, PIN);
        openMain(offline);
    }

    @Test
    public void reenterChangedCredentials() throws Exception {
        addAccount(server);
        closeApp();
        UsersDatabase database = UsersDatabase.getInstance(RuntimeEnvironment.getApplication());
        WiluUser stored = storedAccounts().get(0);
        // A stale stored password makes the next login fail and bring back the form, prefilled as
        // checked below.
        stored.getAuthUser().setPassword("vanha");
        database.updateUser(stored);

        MainBeginActivity begin = launch();
        enterPin(begin, PIN);
        waitFor(() -> begin.findViewById(R.id.intro_button) != null);
        click(begin, R.id.intro_button);
        assertNull(findText(begin.getWindow().getDecorView(), "Update login details"));
        assertEquals(USERNAME, ((TextView) begin.findViewById(R.id.fragment_login_txt_username)).getText().toString());
        assertEquals(server.getUrl(), ((TextView) begin.findViewById(R.id.fragment_login_txt_school)).getText().toString());

        TextView usernameField = (TextView) begin.findViewById(R.id.fragment_login_txt_username);
        type(begin, R.id.fragment_login_txt_password, "vanha");
        click(begin, R.id.fragment_login_btn_login);
        waitFor(() -> usernameField.getError() != null);
        assertEquals("Wrong username or password", String.valueOf(usernameField.getError()));

        type(begin, R.id.fragment_login_txt_password, PASSWORD);
        click(begin, R.id.fragment_login_btn_login);
        openMain(begin);
        // A successful login stores the password just typed.
        assertEquals(PASSWORD, storedAccounts().get(0).getAuthUser().getPassword());
    }

    @Test
    public void changePinFromSettings() throws Exception {
        MainActivity main = loaded(addAccount(server));
        clickDrawerRow(main, "Settings");
        waitFor(() -> main.findViewById(R.id.createPinButton) != null);
        click(main, R.id.createPinButton);
        MainBeginActivity begin = next(main, MainBeginActivity.class);

        enterPin(begin, "5678");
        click(begin, R.id.pin_pad_digit_backspace);
        enterPin(begin, "5679");
        click(begin, R.id.pin_pad_digit_backspace);
        // A mismatched confirmation keeps the PIN screen open and the old PIN in place.
        assertFalse(begin.isFinishing());
        assertEquals(PIN, WiluUser.getPin(begin, storedAccounts().get(0)));
        click(begin, R.id.pin_pad_clear);
        enterPin(begin, "5678");
        click(begin, R.id.pin_pad_digit_backspace);
        assertEquals("PIN code saved", ShadowToast.getTextOfLatestToast());
        assertTrue(begin.isFinishing());
        assertEquals("5678", WiluUser.getPin(begin, storedAccounts().get(0)));
    }

    @Test
    public void createPinFromNewInstallSnackbar() throws Exception {
        addAccount(server);
        closeApp();
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the account's preferences removes its PIN, so launch asks for the password.
        WiluUser.getPreferences(app, storedAccounts().get(0)).edit().clear().commit();

        MainBeginActivity begin = launch();
        type(begin, R.id.editText_login_passwd, PASSWORD);
        click(begin, R.id.btn_login_change);
        MainActivity main = openMain(begin);
        waitFor(() -> findText(main.getWindow().getDecorView(), "Start") != null);
        findText(main.getWindow().getDecorView(), "Start").performClick();
        MainBeginActivity pin = next(main, MainBeginActivity.class);
        enterPin(pin, "2468");
        click(pin, R.id.pin_pad_digit_backspace);
        enterPin(pin, "2468");
        click(pin, R.id.pin_pad_digit_backspace);
        assertEquals("PIN code saved", ShadowToast.getTextOfLatestToast());
        assertEquals("2468", WiluUser.getPin(app, storedAccounts().get(0)));
    }

    @Test
    public void removeStoredAccount() throws Exception {
        addAccount(server);
        closeApp();
        other = startServer();
        MainBeginActivity begin = launch();
        click(begin, R.id.fragment_user_list_text_add);
        // The trailing slash must still be detected as the same account.
        type(begin, R.id.fragment_login_txt_school, server.getUrl() + "/");
        type(begin, R.id.fragment_login_txt_username, USERNAME);
        type(begin, R.id.fragment_login_txt_password, PASSWORD);
        click(begin, R.id.fragment_login_btn_login);
        assertEquals("This account has already been added",
                String.valueOf(((TextView) begin.findViewById(R.id.fragment_login_txt_username)).getError()));

        type(begin, R.id.fragment_login_txt_school, other.getUrl());
        click(begin, R.id.fragment_login_btn_login);
        ViewGroup screens = (ViewGroup) begin.findViewById(R.id.fragment_container);
        waitFor(() -> top(screens).findViewById(R.id.pin_pad_keypad) != null);
        // Two rounds set the PIN and then confirm it, each on the screen currently on top.
        for (int round = 0; round < 2; round++) {
            for (char digit : PIN.toCharArray()) {
                // Digit buttons are looked up by the resource name "pin_pad_digit_" plus the
                // digit.
                top(screens).findViewById(begin.getResources().getIdentifier("pin_pad_digit_" + digit, "id", begin.getPackageName())).performClick();
            }
            top(screens).findViewById(R.id.pin_pad_digit_backspace).performClick();
            idle();
        }
        MainActivity main = openMain(begin);
        assertEquals(2, storedAccounts().size());

        clickDrawerRow(main, "Settings");
        waitFor(() -> main.findViewById(R.id.logout_button) != null);
        click(main, R.id.logout_button);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(2, storedAccounts().size());
        // The session is read before the confirmed logout, so its PIN and preferences can be
        // checked after removal.
        WiluUser removed = WilmaApp.getInstance().getSelectedSession().getWiluUser();
        click(main, R.id.logout_button);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MainBeginActivity list = next(main, MainBeginActivity.class);
        idle();
        openDrawer(list);
        assertNotNull(findText(list.getWindow().getDecorView(), server.getUrl().replace("https://", "")));
        assertNull(findText(list.getWindow().getDecorView(), other.getUrl().replace("https://", "")));
        assertEquals(1, storedAccounts().size());
        // A removed account's PIN reads as "", and its preferences are empty.
        assertEquals("", WiluUser.getPin(list, removed));
        assertTrue(WiluUser.getPreferences(list, removed).getAll().isEmpty());
    }

    /** The screen on top: the login form covers the account list's own PIN pad. */
    private static View top(ViewGroup screens) {
        // The last child is the screen drawn on top.
        return screens.getChildAt(screens.getChildCount() - 1);
    }

    private static MainBeginActivity launch() {
        // Idling runs the work posted during setup before the test reads any views.
        MainBeginActivity begin = Robolectric.buildActivity(MainBeginActivity.class).setup().get();
        idle();
        return begin;
    }

    /** The main screen that the login started, once it shows the account's data. */
    private static MainActivity openMain(Activity begin) throws Exception {
        return loaded(next(begin, MainActivity.class));
    }

    private static MainActivity loaded(MainActivity main) throws Exception {
        settle();
        // This text appears only after the account's data has been shown.
        waitFor(() -> findText(main.getWindow().getDecorView(), "Hanna Huoltaja") != null);
        return main;
    }

    /** UserLoginFragment hears its login twice and so starts the main screen twice: keep one. */
    private static void settle() {
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<WiluUser> storedAccounts() {
        return UsersDatabase.getInstance(RuntimeEnvironment.getApplication()).getUsers();
    }

    /** The user leaves the app half a second later: its activities end, as when the system ends the task. */
    private static void closeApp() throws Exception {
        // 20 rounds of 25 ms make half a second. The looper clock and real time advance together,
        // so both delayed posts and background threads progress.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Stages are walked from RESUMED down, so each activity gets only the callbacks it has not
        // had: pause, then stop, then destroy.
        for (Stage stage : new Stage[] {Stage.RESUMED, Stage.PAUSED, Stage.STOPPED}) {
            // The list is copied because each callback moves the activity into another stage.
            for (Activity activity : new ArrayList<>(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage))) {
                if (stage == Stage.RESUMED) {
                    instrumentation.callActivityOnPause(activity);
                }
                if (stage != Stage.STOPPED) {
                    instrumentation.callActivityOnStop(activity);
                }
                instrumentation.callActivityOnDestroy(activity);
            }
        }
        // Settling drops any activities started while closing.
        settle();
    }
}
