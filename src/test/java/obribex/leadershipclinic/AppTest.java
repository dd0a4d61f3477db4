/*
 * Base for the Robolectric tests: before each test it starts a new SchoolServer and points the
 * four static URLs fields at it, and it stops the server afterwards. The helpers launch
 * activities, run the main looper so that posted work and Volley replies are delivered, seed the
 * course table and read the screen's state. Subclasses use them in turn: build a screen, act on
 * it, wait, then inspect.
 */
package obribex.leadershipclinic;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import school.SchoolServer;

/**
 * Runs the app under Robolectric against the stubs/ server, which URLs points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    SchoolServer server;

    @Before
    public void startServer() throws IOException {
        // A new server for each test means users, enquiries and the POST count start empty.
        server = new SchoolServer();
        // The URLs fields are static, so a test that changes URL_GET_SYNC is undone here before
        // the next test.
        URLs.URL_REGISTER = server.url("registration.php");
        URLs.URL_CHECK_EXISTANCE = server.url("checkExistance.php");
        URLs.URL_SEND_ENQUIRY = server.url("sendEnquiry.php");
        URLs.URL_GET_SYNC = server.url("getSync.php");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the launcher activity, runs past its delay and returns the screen it opens. */
    static Intent launch() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // 5000 ms of looper time lets the splash screen's delayed start run before the started
        // activity is read.
        idleFor(5000);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, where Volley delivers its replies, until done holds. */
    static void waitFor(BooleanSupplier done) {
        // At most 400 polls 25 ms apart, about ten seconds, because Volley's network thread runs
        // in real time while the looper moves only when idled; the last assert fails the test if
        // done never held.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static int storedCourses() {
        Cursor rows = new DatabaseCoarses(RuntimeEnvironment.getApplication()).countTB();
        int count = rows.getCount();
        rows.close();
        return count;
    }

    static MainActivity withACourse() {
        // One stored course row makes MainActivity open on Coarses instead of SyncCoarses.
        new DatabaseCoarses(RuntimeEnvironment.getApplication())
                .updateSyncStatus("1", "Leading Teams", "Lead", "Lesson 1", "120", "");
        return main();
    }

    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idleFor(0) runs the fragment transaction committed in onCreate, so page can find it.
        idleFor(0);
        return main;
    }

    static Fragment page(MainActivity main) {
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertNotNull(page);
        return page;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
