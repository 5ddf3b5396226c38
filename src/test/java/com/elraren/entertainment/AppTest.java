/*
 * Runs the real activities, fragments and messaging service under Robolectric against the
 * in-process HTTP backend, checking each flow end to end: account, browsing, favourites, player
 * counts, ads, settings, force update and push. Server replies come back asynchronously, so every
 * check that depends on them goes through waitFor, which steps the main looper until a condition
 * holds. The backend's data is seeded once and then changed by tests (new users, link counts,
 * settings, tokens), so tests that depend on it set what they need first, and the force-update
 * test restores the version in finally.
 */
package com.elraren.entertainment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.*;
import android.widget.*;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.elraren.entertainment.activities.*;
import com.elraren.entertainment.fcm.MyFirebaseMessagingService;
import com.elraren.entertainment.fragments.*;
import com.elraren.entertainment.models.*;
import com.elraren.entertainment.utils.*;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Supplier;

import backend.BackendServer;

/** What the app does, screen by screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    /** Runs the main looper, 10 ms at a time, until the value is there (not null, not false). */
    static <T> T waitFor(Supplier<T> value) {
        // Each round advances the paused main looper's clock by 10 ms and runs what falls due,
        // then sleeps 10 ms of real time so reply threads can finish; after 500 rounds, about 5 s
        // of each, the test fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            T v = value.get();
            // A Boolean FALSE counts as not there yet, so a condition lambda can be waited on
            // directly.
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            LockSupport.parkNanos(10_000_000);
        }
        throw new AssertionError("timed out");
    }

    static Intent startedIntent(Activity activity) {
        // getNextStartedActivity pops the intent, so each call consumes one start, and a second
        // call waits for the next one.
        return waitFor(() -> shadowOf(activity).getNextStartedActivity());
    }

    static String started(Activity activity) {
        String name = startedIntent(activity).getComponent().getClassName();
        // Keeps the simple class name: a.b.MainActivity gives MainActivity.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static SessionManager session() {
        // Reads the same preferences file the activities write, so tests can set up or check the
        // session without an activity.
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    /**
     * Holds the last Main built by main(), so a test can recreate it.
     */
    static ActivityController<MainActivity> controller;

    /** Main, for the logged-in user 1, on the tab. */
    static MainActivity main(int tab) {
        // The session is written before the activity is built, so Main starts with a user already
        // logged in.
        session().setUserModel(BackendServer.data.users.get(0));
        session().setLogin(true);
        MainActivity main = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
        // Position 0 is already selected after setup, so only the other tabs need selectTab.
        if (tab > 0) ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(tab);
        // Runs whatever setup and the tab change queued on the main looper before the caller looks
        // at views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The fragment's list, once it has rows. */
    static ListView list(AppCompatActivity activity, int container) {
        // The fragment's root view is cast to ListView, and an empty list counts as not ready, so
        // this cannot wait for a list that is meant to stay empty.
        return waitFor(() -> {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(container);
            ListView list = (fragment != null) ? (ListView) fragment.getView() : null;
            return (list != null && list.getCount() > 0) ? list : null;
        });
    }

    // Account

    static LoginActivity login(String username, String password) {
        // setupActivity runs create, start and resume, so the fields exist before typing.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.txtUsername, username);
        type(login, R.id.txtPassword, password);
        click(login, R.id.btnLogin);
        return login;
    }

    static String dialogText() {
        // Returns the latest dialog whatever showed it, so a dialog left from an earlier step
        // would come back at once.
        return shadowOf(waitFor(ShadowAlertDialog::getLatestAlertDialog)).getMessage().toString();
    }

    @Test
    public void launcherOpensLoginForNewUserAndMainWhenLoggedIn() {
        assertEquals("LoginActivity", started(Robolectric.setupActivity(SplashActivity.class)));
        session().setLogin(true);
        assertEquals("MainActivity", started(Robolectric.setupActivity(SplashActivity.class)));
    }

    @Test
    public void loginKeepsUserAndOpensMain() {
        assertEquals("MainActivity", started(login("demo", "demo123")));
        assertTrue(session().isLoggedIn());
        assertEquals("demo@example.com", session().getUserModel().getEmail());
    }

    @Test
    public void loginRefusesEmptyFieldWrongPasswordAndOffline() {
        // A password of one space is refused on the form: the field shows the error and no server
        // dialog appears.
        LoginActivity login = login("demo", " ");
        assertEquals(login.getString(R.string.err_password), ((EditText) login.findViewById(R.id.txtPassword)).getError());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        login("demo", "wrong");
        assertEquals("Wrong username or password", dialogText());
        assertFalse(session().isLoggedIn());

        // Clearing the active network makes the connectivity check report offline, so the next
        // attempt gets the no-internet text instead of the server's answer.
        shadowOf((ConnectivityManager) login.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Without the reset, the earlier wrong-password dialog would still be the latest, and
        // dialogText would return it.
        ShadowAlertDialog.reset();
        login("demo", "wrong");
        assertEquals(login.getString(R.string.no_internet_message), dialogText());
    }

    @Test
    public void registerLogsNewUserInAndRefusesTakenName() {
        RegistrationActivity register = Robolectric.setupActivity(RegistrationActivity.class);
        type(register, R.id.txtUsername, "newcomer");
        type(register, R.id.txtEmail, "new@example.com");
        type(register, R.id.txtPassword, "secret");
        click(register, R.id.btnRegistration);
        assertEquals("MainActivity", started(register));
        assertEquals("newcomer", session().getUserModel().getUsername());

        // The form still holds the same fields, so a second press registers the now-taken name
        // again and the server refuses it.
        click(register, R.id.btnRegistration);
        assertEquals("Username is already taken", dialogText());
    }

    @Test
    public void changePasswordChecksCurrentOne() {
        // The second seeded user, whose current password is typed below.
        session().setUserModel(BackendServer.data.users.get(1));
        ChangePasswordActivity change = Robolectric.setupActivity(ChangePasswordActivity.class);
        type(change, R.id.txtOldPassword, "wrong");
        type(change, R.id.txtNewPassword, "changed");
        click(change, R.id.btnChangePassword);
        assertEquals("Current password is wrong", dialogText());

        type(change, R.id.txtOldPassword, "maria123");
        click(change, R.id.btnChangePassword);
        // Finishing is the sign that the reply was handled before the session is read.
        waitFor(change::isFinishing);
        assertEquals("changed", session().getUserModel().password);
    }

    @Test
    public void logoutClearsSessionAndCounters() {
        MainActivity main = main(3);
        // Moved off zero so that the check below shows logout reset it.
        Utils.VIDEO_SCREEN_CLOSE_AD = 2;
        click(main, R.id.layoutLogout);
        // Logout asks first, and the positive button confirms.
        waitFor(ShadowAlertDialog::getLatestAlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("LoginActivity", started(main));
        assertFalse(session().isLoggedIn());
        assertEquals(0, Utils.VIDEO_SCREEN_CLOSE_AD);
    }

    // Browse and play

    static Channel row(ListView list, int position) {
        return (Channel) list.getItemAtPosition(position);
    }

    static void star(ListView list, int position) {
        list.getAdapter().getView(position, null, list).findViewById(R.id.chkFavorite).performClick();
    }

    @Test
    public void backReturnsToCategoriesThenTwoPressesExit() {
        main(1);
        // recreate() rebuilds Main as after a configuration change; it must come back showing only
        // the category list.
        var shown = controller.recreate().get().getSupportFragmentManager().getFragments();
        assertTrue(shown.size() == 1 && shown.get(0) instanceof FragmentCategory);

        MainActivity main = main(2);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof FragmentFavorite);
        // Back from another tab first returns to categories, and only after that do back presses
        // count toward exiting.
        main.onBackPressed();
        list(main, R.id.fragment_container);
        assertEquals("Categories", main.getSupportActionBar().getTitle());
        main.onBackPressed();
        // Waits 2.1 s of wall-clock time so that the first exit press expires; the test relies on
        // the exit window being shorter than that, so the next press counts as a first press
        // again.
        LockSupport.parkNanos(1_000_000L * 2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        shadowOf(main).clickMenuItem(R.id.search);
        assertEquals("SearchChannelActivity", started(main));
    }

    @Test
    public void categoryOpensItsChannelsOnOwnScreen() {
        MainActivity main = main(0);
        ListView categories = list(main, R.id.fragment_container);
        // The server counts the channels with each category id; position 1 is Sports, with 2.
        assertEquals("2", ((Category) categories.getItemAtPosition(1)).item_count);
        categories.performItemClick(null, 1, 1);
        // Robolectric does not launch started activities itself, so the intent is built into the
        // screen by hand.
        ChannelListActivity screen = Robolectric.buildActivity(ChannelListActivity.class, startedIntent(main)).setup().get();
        // This screen's list fragment sits in android.R.id.content, not in a layout container.
        ListView channels = list(screen, android.R.id.content);
        assertEquals("Sports", screen.getTitle());
        assertEquals(2, channels.getCount());
        // The server puts each match at the front, which reverses the seed order.
        assertEquals("Tennis World", row(channels, 0).channel_name);
    }

    @Test
    public void searchListsMatchingChannelsAndRefusesEmptyText() {
        SearchChannelActivity search = Robolectric.setupActivity(SearchChannelActivity.class);
        click(search, R.id.btnSearch);
        assertEquals(search.getString(R.string.err_search), ((TextView) search.findViewById(R.id.txtSearch)).getError());
        // Upper case still matches, because the server lower-cases both the name and the search
        // text.
        type(search, R.id.txtSearch, "WORLD");
        click(search, R.id.btnSearch);
        ListView found = list(search, R.id.fragment_container);
        assertEquals(2, found.getCount());
        assertEquals("World News", row(found, 1).channel_name);
    }

    @Test
    public void starredChannelIsListedInFavouritesUntilUnstarred() {
        ListView latest = list(main(1), R.id.fragment_container);
        assertEquals(3, latest.getCount());
        // Clicks the favourite checkbox in a freshly built row view for that position.
        star(latest, 2);
        // Main is rebuilt on tab 2, so favourites load from scratch and the star must have been
        // stored.
        ListView favourites = list(main(2), R.id.fragment_container);
        assertEquals("World News", row(favourites, 0).channel_name);
        assertEquals(5, row(favourites, 0).total_count);
        star(favourites, 0);
        // Unstarring in the favourites list removes the row at once.
        assertEquals(0, favourites.getCount());
    }

    @Test
    public void playerCountsSelectedLinksAndListShowsNewCounts() {
        MainActivity main = main(1);
        ListView latest = list(main, R.id.fragment_container);
        latest.performItemClick(null, 0, 0);
        // Row 0 of latest is data.channels.get(2) because of the server's reversal, and the player
        // is started for a result.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        Channel channel = BackendServer.data.channels.get(2);
        // Read before the player opens: opening adds one to total (total + 1), and link 2 adds
        // another (total + 2).
        int total = channel.total_count, link1 = channel.link1_count;
        GiraffeVideoPlayerActivity player = Robolectric.buildActivity(GiraffeVideoPlayerActivity.class, intent).setup().get();
        TextView count = player.findViewById(R.id.txtLinkCount);
        waitFor(() -> count.getText().toString().equals(String.valueOf(total + 1)));

        click(player, R.id.btnLink1);
        // Pressing the link that is already playing only shows a toast and changes no count.
        assertEquals(player.getString(R.string.strLinkAlreadyPlaying), ShadowToast.getTextOfLatestToast());
        click(player, R.id.btnLink2);
        waitFor(() -> count.getText().toString().equals(String.valueOf(total + 2)));
        // channel is the server's own object, so its link1_count shows the count made on opening.
        assertEquals(link1 + 1, channel.link1_count);

        player.onBackPressed();
        // Robolectric does not deliver results itself, so the player's result is handed to Main by
        // hand, and row 0 then shows the new counts.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(player).getResultIntent());
        assertEquals(total + 2, row(latest, 0).total_count);
        assertEquals(channel.link2_count, row(latest, 0).link2_count);
    }

    @Test
    public void everyThirdPlayerCloseShowsAnAd() {
        // The counter is static and other tests close players too, so it starts from 0 here.
        Utils.VIDEO_SCREEN_CLOSE_AD = 0;
        Intent intent = new Intent().putExtra("key.CHANNEL_OBJ", BackendServer.data.channels.get(1));
        for (int close = 1; close <= 3; close++) {
            // Each start is popped when read, so null before closes 1 to 3 means closes 1 and 2
            // started nothing.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // setup() followed by destroy() is one open and close of the player.
            Robolectric.buildActivity(GiraffeVideoPlayerActivity.class, intent).setup().destroy();
        }
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName()
                .endsWith("InterstitialAdActivity"));
    }

    // Settings, force update and push

    static AlertDialog newDialog(AlertDialog old) {
        // Waits for a dialog other than old; with old null, any dialog counts.
        return waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != old ? ShadowAlertDialog.getLatestAlertDialog() : null);
    }

    @Test
    public void forceUpdateDialogFollowsServerSettings() {
        Setting settings = BackendServer.data.settings;
        // The test expects version 2 to be above the installed version code and version 1 not to
        // be; force_update 1 makes the dialog forced.
        settings.force_version_code = 2;
        settings.force_update = 1;
        try {
            MainActivity forced = main(0);
            AlertDialog dialog = newDialog(null);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals("https://play.google.com/store/apps/details?id=com.elraren.entertainment",
                    shadowOf(forced).getNextStartedActivity().getDataString());
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            // In the forced dialog the negative button finishes Main.
            assertTrue(forced.isFinishing());

            settings.force_update = 0;
            MainActivity optional = main(0);
            AlertDialog second = newDialog(dialog);
            second.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            // In the optional dialog the negative button only dismisses it.
            assertFalse(second.isShowing() || optional.isFinishing());

            settings.force_version_code = 1;
            main(0);
            waitFor(() -> session().getSettingModel().getForce_version_code() == 1);
            // The saved setting proves the reply came, and the latest dialog is still the earlier
            // one, so none was shown.
            assertSame(second, ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            // The server data outlives the test, so the version is set back even on failure.
            settings.force_version_code = 0;
        }
    }

    @Test
    public void rtlSwitchLaysOutScreensRightToLeft() {
        MainActivity main = main(3);
        // The click stores the switch at once, before the restart question is answered.
        click(main, R.id.layoutRTL);
        assertTrue(session().isRTLOn());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("MainActivity", started(main));
        // A new Main reads the stored switch and lays out right to left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, main(0).getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void pushMessageIsShownOnlyWhileNotificationsAreOn() {
        MainActivity main = main(3);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        RemoteMessage message = new RemoteMessage.Builder("app").addData("title", "Live now").build();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notifications start on (the preference default), so the first click turns them off and
        // the message is dropped; the second click turns them back on.
        click(main, R.id.layoutNotification);
        service.onMessageReceived(message);
        assertEquals(0, shadowOf(notifications).size());

        click(main, R.id.layoutNotification);
        service.onMessageReceived(message);
        assertEquals("Live now", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
    }

    @Test
    public void newTokenIsSentOnceForTheUser() {
        // The token is stored while no screen is open, and the next Main sends it for the
        // logged-in user 1.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-1");
        main(0);
        // remove returns the token once user 1's arrived and also clears it, so any later resend
        // would show up again.
        waitFor(() -> BackendServer.data.tokens.remove(1));
        main(0);
        // The real-time pause and the third Main's list load give a late resend time to arrive
        // before checking that none did.
        LockSupport.parkNanos(1_000_000L * 300);
        list(main(0), R.id.fragment_container);
        assertNull(BackendServer.data.tokens.get(1));
    }

    @Test
    public void shareAndPrivacyPolicy() {
        MainActivity main = main(3);
        click(main, R.id.layoutShare);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Share opens a chooser, and the inner intent's text ends with the store link for this
        // package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.elraren.entertainment"));

        // The policy text comes from the server settings, so the test waits until they are saved.
        waitFor(() -> session().getSettingModel().privacy_policy.length() > 0);
        click(main, R.id.layoutPrivacyPolicy);
        assertEquals("PrivacyPolicyActivity", started(main));
        ViewGroup page = (ViewGroup) Robolectric.setupActivity(PrivacyPolicyActivity.class).findViewById(android.R.id.content);
        // The page's first child group holds the text view first.
        TextView text = (TextView) ((ViewGroup) page.getChildAt(0)).getChildAt(0);
        assertEquals(BackendServer.data.settings.privacy_policy, text.getText().toString());
    }
}
