package com.elraren.entertainment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.elraren.entertainment.activities.MainActivity;
import com.elraren.entertainment.utils.SessionManager;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.Supplier;

import backend.BackendServer;

/** Starts the backend stand-in; runs the main looper while answers come, as a device would. */
public abstract class AppTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    /** Runs the main looper, 10 ms at a time, until the value is there (not null, not false). */
    static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    static Intent startedIntent(Activity activity) throws InterruptedException {
        return waitFor(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** The simple name of the activity that the activity started. */
    static String started(Activity activity) throws InterruptedException {
        String name = startedIntent(activity).getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    /** The main screen of the logged-in user 1, on the given tab. */
    static MainActivity main(int tab) throws InterruptedException {
        session().setUserModel(BackendServer.data.users.get(0));
        session().setLogin(true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        if (tab > 0) ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The list that the fragment in the container shows, once it has rows. */
    static ListView list(AppCompatActivity activity, int container) throws InterruptedException {
        return waitFor(() -> {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(container);
            ListView list = (fragment != null) ? (ListView) fragment.getView() : null;
            return (list != null && list.getCount() > 0) ? list : null;
        });
    }
}
