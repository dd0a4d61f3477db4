/*
 * Checks the pages the options menu opens: the enquiry form's checks and POST, the contact page's
 * intents and the about text. open() first stores a course, so MainActivity starts on Coarses and
 * sends no sync POST that would add to the server's count, then selects the menu item.
 */
package obribex.leadershipclinic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PagesTest extends AppTest {

    @Test
    public void enquiryPostsTheFormToTheServer() {
        MainActivity main = open(R.id.menu_enquiry);
        type(main, R.id.email_address, "ada@school.example");
        type(main, R.id.fullname, "Ada Obi");
        type(main, R.id.subject, "Fees");
        // The trailing space is expected to be trimmed before sending, as the assertion below
        // shows.
        type(main, R.id.emaildesc, "What does Leading Teams cost? ");
        main.findViewById(R.id.btn).performClick();
        // The closing dialog is taken as the sign that the reply has been handled.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // enquiries() keeps each decoded form in order of arrival; index 0 is this test's only
        // one.
        assertEquals(Map.of("email", "ada@school.example", "senderName", "Ada Obi", "subject", "Fees",
                "message", "What does Leading Teams cost?"), server.enquiries().get(0));
    }

    @Test
    public void enquiryRefusesABadEmailOrAnEmptyName() {
        MainActivity main = open(R.id.menu_enquiry);
        type(main, R.id.email_address, "ada");
        type(main, R.id.fullname, "Ada Obi");
        main.findViewById(R.id.btn).performClick();
        assertEquals("Invalid Email address", error(main, R.id.email_address));

        type(main, R.id.email_address, "ada@school.example");
        type(main, R.id.fullname, "");
        main.findViewById(R.id.btn).performClick();
        assertEquals("This field must not be empty", error(main, R.id.fullname));
        // Both refusals come before any request, so the server counts no POST.
        assertEquals(0, server.posts());
    }

    @Test
    public void visitUsOpensTheSiteTheMapAndACall() {
        MainActivity main = open(R.id.menu_contact);
        assertEquals("Visit Us", main.getTitle());

        // Each tap is read back as the next started intent, so the three taps are checked in the
        // order they are made.
        Intent site = tap(main, R.id.address);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.training-portal.example/", site.getDataString());
        // The telephone_number view opens the map, and phone_number places the call.
        Intent map = tap(main, R.id.telephone_number);
        assertEquals("geo", map.getData().getScheme());
        assertEquals("com.google.android.apps.maps", map.getPackage());
        Intent call = tap(main, R.id.phone_number);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+15555550123", call.getDataString());
    }

    @Test
    public void aboutShowsTheAboutText() {
        MainActivity main = open(R.id.menu_about);
        assertEquals("About", main.getTitle());
        // The about page's root view is itself the TextView.
        TextView text = (TextView) page(main).getView();
        assertEquals(main.getString(R.string.about), text.getText().toString());
    }

    private static MainActivity open(int item) {
        MainActivity main = withACourse();
        shadowOf(main).clickMenuItem(item);
        idleFor(0);
        return main;
    }

    private static Intent tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }
}
