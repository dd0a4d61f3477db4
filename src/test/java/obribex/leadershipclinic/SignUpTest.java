/*
 * Covers the first-run screens: SplashScreen's choice between Registration and MainActivity, the
 * sign-up form sent to registration.php, the sign-in screen sent to checkExistance.php, and
 * Language storing a choice. signUp and signIn fill a new screen, press its button and wait for
 * the dialog to close, so the reply has been handled before anything is checked. Registered users
 * stay on the server for the whole test, so a second sign-up with the same email is refused.
 */
package obribex.leadershipclinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignUpTest extends AppTest {

    @Test
    public void splashOpensRegistrationFirstAndMainActivityOnceALanguageIsStored() {
        assertEquals(Registration.class.getName(), launch().getComponent().getClassName());
        // A language stored through LangTab is what the test expects to switch SplashScreen from
        // Registration to MainActivity.
        new DatabaseCoarses(RuntimeEnvironment.getApplication()).LangTab("English");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void createProfileSendsTheFormAndOpensLanguage() {
        Registration screen = Robolectric.buildActivity(Registration.class).setup().get();
        AutoCompleteTextView country = screen.findViewById(R.id.country);
        // The country field offers every entry of the country array.
        assertEquals(screen.getResources().getStringArray(R.array.country).length,
                country.getAdapter().getCount());

        screen = signUp("Ada", "ada@school.example", "Kenya");
        // No gender is typed, so the form is expected to send Male as its default.
        assertEquals(Map.of("firstname", "Ada", "lastname", "Obi", "email", "ada@school.example",
                "gender", "Male", "country", "Kenya"), server.user("ada@school.example"));
        assertEquals("Create Profile", screen.getTitle());
        assertTrue(screen.isFinishing());
        assertEquals(Language.class.getName(), next(screen));
    }

    @Test
    public void createProfileChecksTheFormAndShowsTheServersRefusals() {
        assertEquals("invalid Email address", error(signUp("Ada", "ada@", "Kenya"), R.id.email));
        assertEquals("Password field must not be empty",
                error(signUp("", "ada@school.example", "Kenya"), R.id.firstname));
        // Both faulty forms are stopped before sending, so no POST reaches the server.
        assertEquals(0, server.posts());

        signUp("Ada", "ada@school.example", "Kenya");
        // The email is already in users, so register answers invalid; the app shows this on the
        // email field and stays open.
        Registration again = signUp("Ada", "ada@school.example", "Kenya");
        assertEquals("Email Already registered", error(again, R.id.email));
        assertFalse(again.isFinishing());

        // An empty country trims to nothing, so register answers false, which the app shows as a
        // toast.
        signUp("Bo", "bo@school.example", "");
        assertEquals("An error occuired ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpAndSignInScreensOpenEachOther() {
        Registration signUp = Robolectric.buildActivity(Registration.class).setup().get();
        signUp.findViewById(R.id.alreadyuser).performClick();
        assertEquals(existing.class.getName(), next(signUp));

        existing signIn = Robolectric.buildActivity(existing.class).setup().get();
        signIn.findViewById(R.id.create).performClick();
        assertEquals(Registration.class.getName(), next(signIn));
    }

    @Test
    public void signInWithARegisteredEmailOpensMainActivity() {
        signUp("Ada", "ada@school.example", "Kenya");
        existing screen = signIn("ada@school.example");
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), next(screen));
    }

    @Test
    public void signInRefusesABadOrUnknownEmail() {
        assertEquals("invalid Email address", error(signIn("ada@"), R.id.etEmail));
        assertEquals(0, server.posts());

        // checkExistance.php answers true for an email missing from users, which the app reports
        // as not registered.
        existing screen = signIn("nobody@school.example");
        assertEquals("Email not registered", error(screen, R.id.etEmail));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void languageStoresTheChoiceAndOpensMainActivity() {
        Language screen = Robolectric.buildActivity(Language.class).setup().get();
        ((Spinner) screen.findViewById(R.id.spin)).setSelection(1);
        screen.findViewById(R.id.btn).performClick();

        // The first row of countLangu holds the language in column 1.
        Cursor row = new DatabaseCoarses(screen).countLangu();
        assertTrue(row.moveToFirst());
        assertEquals("French", row.getString(1));
        assertEquals(MainActivity.class.getName(), next(screen));
    }

    /** Fills the sign-up form, presses the button and waits until the reply is handled. */
    private static Registration signUp(String firstname, String email, String country) {
        Registration screen = Robolectric.buildActivity(Registration.class).setup().get();
        type(screen, R.id.firstname, firstname);
        type(screen, R.id.lastname, "Obi");
        type(screen, R.id.email, email);
        type(screen, R.id.country, country);
        screen.findViewById(R.id.email_sign_in_button).performClick();
        // The closing dialog marks that the reply has been handled.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    private static existing signIn(String email) {
        existing screen = Robolectric.buildActivity(existing.class).setup().get();
        type(screen, R.id.etEmail, email);
        screen.findViewById(R.id.etButton).performClick();
        // Same wait as signUp, so the error or the started activity is in place before it is read.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }
}
