/*
 * Exercises the course pages: MainActivity's choice between SyncCoarses and Coarses, the sync from
 * getSync.php with its failure and offline paths, the two-column grid and a course's description
 * page. synced() drives a first sync up to the point where MainActivity finishes, then builds the
 * MainActivity it starts. online() sets the active network that CheckConnection reads.
 */
package obribex.leadershipclinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import school.SchoolServer;

public class CoursesTest extends AppTest {

    @Test
    public void mainScreenSyncsWhileNoCourseIsStoredAndItsMenuOpensEachPage() {
        // Taken offline so that the first MainActivity does not sync, just as the offline test
        // finds no POST.
        online(false);
        assertTrue(page(main()) instanceof SyncCoarses);

        MainActivity main = withACourse();
        assertTrue(page(main) instanceof Coarses);
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        Class<?>[] pages = {Coarses.class, enquiry.class, contact.class, about.class};
        assertEquals(pages.length, menu.size());
        // Selects the items from last to first, so every step leaves the page shown before it;
        // starting with Coarses would leave that first check unable to tell a replace from no
        // change.
        for (int i = pages.length - 1; i >= 0; i--) {
            main.onOptionsItemSelected(menu.getItem(i));
            idleFor(0);
            assertEquals(pages[i], page(main).getClass());
        }
    }

    @Test
    public void syncStoresTheServersCoursesAndReopensMainActivityOnTheGrid() {
        assertTrue(page(synced()) instanceof Coarses);
        // The test expects UpdateStatus to report true once the courses are stored.
        assertTrue(new DatabaseCoarses(RuntimeEnvironment.getApplication()).UpdateStatus());
    }

    @Test
    public void aFailedOrUnreadableSyncShowsTheRetryControlsAndStoresNoCourse() throws IOException {
        // No context is registered for missing.php, so the root handler answers it with a 404,
        // since the name is not a png.
        URLs.URL_GET_SYNC = server.url("missing.php");
        MainActivity main = main();
        View refresh = main.findViewById(R.id.tvrefresh);
        waitFor(() -> refresh.getVisibility() == View.VISIBLE);

        // A second server on a free loopback port answers 200 with an array whose second course
        // holds only CoarseID, so the reply arrives but cannot be read in full.
        HttpServer bad = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        bad.createContext("/", exchange -> SchoolServer.reply(exchange, 200, "text/plain",
                "[{\"CoarseID\":\"1\",\"CoarseName\":\"Leading Teams\",\"CoarseDescription\":\"Lead\",\"CoarseCon\":\"\",\"CoarsePrice\":\"120\",\"imgUrl\":\"\"},{\"CoarseID\":\"2\"}]".getBytes()));
        bad.start();
        URLs.URL_GET_SYNC = "http://127.0.0.1:" + bad.getAddress().getPort() + "/getSync.php";
        refresh.performClick();
        waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        bad.stop(0);
        // Runs past the five seconds after which a successful sync finishes MainActivity, to show
        // that a failed sync is not followed by a finish.
        idleFor(5000);
        assertFalse(main.isFinishing());
        // Nothing is stored, not even the well-formed first course of the bad reply.
        assertEquals(0, storedCourses());
    }

    @Test
    public void turningTheScreenDuringTheSyncDelaySyncsAgainAndOpensMainActivity() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idleFor(0);
        // The screen is turned only after the three courses are stored, inside the delay that
        // comes before the finish.
        waitFor(() -> storedCourses() == 3);
        // recreate passes a saved state, so onCreate skips its choice and the fragment manager
        // restores the sync page.
        MainActivity turned = controller.recreate().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        idleFor(5000);
        assertTrue(turned.isFinishing());
        // The recreated instance is the one that finishes and starts a new MainActivity.
        assertEquals(MainActivity.class.getName(), next(turned));
    }

    @Test
    public void offlineSyncShowsTheRetryControlsAndRefreshSyncsOnceOnline() {
        online(false);
        MainActivity main = main();
        int[] retry = {R.id.imageView2, R.id.textView4, R.id.tvrefresh};
        for (int id : retry) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        // No POST shows that no sync was tried while offline.
        assertEquals(0, server.posts());

        online(true);
        main.findViewById(R.id.tvrefresh).performClick();
        // The server's list has three courses, so a count of 3 means the sync result is stored.
        waitFor(() -> storedCourses() == 3);
        for (int id : retry) {
            assertEquals(View.INVISIBLE, main.findViewById(id).getVisibility());
        }
        // Lets the delayed finish after a successful sync run before the test ends.
        idleFor(5000);
    }

    @Test
    public void theGridShowsEachStoredCourseInTwoColumns() {
        MainActivity main = synced();
        assertEquals("Available Coarses", main.getTitle());
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        // Position 1 is the second course; the expected fields go into the ids as the assertions
        // show: id in tv_pharmacy, name in tv_pharmacyID, price in tv_addresss.
        View row = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("2", text(row, R.id.tv_pharmacy));
        assertEquals("Public Speaking", text(row, R.id.tv_pharmacyID));
        assertEquals("90", text(row, R.id.tv_addresss));
        assertEquals("Speak with confidence to any audience.", text(row, R.id.tv_desc));
        // The image comes from the server's png path in a request of its own, so the test waits
        // for the drawable rather than checking it at once.
        waitFor(() -> ((ImageView) row.findViewById(R.id.tv_logo)).getDrawable() != null);
    }

    @Test
    public void tappingACourseOpensItsPageAndBackReturnsToTheGrid() {
        MainActivity main = synced();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        // Tapping the logo at position 1 opens that course's CoarseDescription page.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_logo).performClick();
        idleFor(0);
        assertTrue(page(main) instanceof CoarseDescription);
        assertEquals("Public Speaking", main.getTitle());
        View page = page(main).getView();
        assertEquals("Speak with confidence to any audience.", text(page, R.id.textView4));
        String lesson = "Lesson 1: preparing a talk. Lesson 2: handling questions.";
        assertEquals(lesson, text(page, R.id.textView5));

        // A long click on the lesson text is expected both to fill the clipboard and to show a
        // toast.
        page.findViewById(R.id.textView5).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(lesson, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Lesson Copied", ShadowToast.getTextOfLatestToast());

        // Back is expected to return to Coarses even though MainActivity.show adds nothing to the
        // back stack.
        main.onBackPressed();
        idleFor(0);
        assertTrue(page(main) instanceof Coarses);
    }

    /** Syncs from the server as the first MainActivity does and returns the one it reopens. */
    private MainActivity synced() {
        // The first MainActivity finds no course, syncs, waits and finishes, starting another
        // MainActivity that Robolectric only records; main() builds that one.
        MainActivity main = main();
        waitFor(() -> storedCourses() == 3);
        idleFor(5000);
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), next(main));
        return main();
    }

    private static void online(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes CheckConnection.isOnline return false; a connected WIFI
        // NetworkInfo makes it return true.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
