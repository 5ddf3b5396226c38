package com.elraren.entertainment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.elraren.entertainment.activities.MainActivity;
import com.elraren.entertainment.models.User;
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
    public static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    public static String startedClass(Activity activity) throws InterruptedException {
        return waitFor(() -> shadowOf(activity).getNextStartedActivity()).getComponent().getClassName();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    /** The main screen of the logged-in user 1, on the given tab. */
    public static MainActivity main(int tab) throws InterruptedException {
        User user = BackendServer.data.users.get(0);
        session().setUserModel(user);
        session().setLogin(true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        if (tab > 0) ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(tab);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView());
        return main;
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }
}
