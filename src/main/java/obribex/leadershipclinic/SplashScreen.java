package obribex.leadershipclinic;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

/**
 * Waits SPLASH_DISPLAY_LENGTH, then chooses the next screen from what the Language table holds.
 */
public class SplashScreen extends AppCompatActivity


{
    FragmentManager FM;
    FragmentTransaction FT;
    DatabaseCoarses myDb;
    // This is the time in milliseconds for the splash screen to last.
    // It is set to 5000 milliseconds / 5 seconds.
    private final int SPLASH_DISPLAY_LENGTH = 5000;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        // Always call super first.
        super.onCreate(savedInstanceState);

        // Set the content to be displayed for this activity.
        // This refers to the activity_splash_screen.xml layout file.
       setContentView(R.layout.activity_splash_screen);
        myDb = new DatabaseCoarses(this);




                // The Handler is created on the main thread, so run() executes there after the
                // delay.
                new Handler().postDelayed(new Runnable() {

                    @Override

                    public void run() {
                        // no language saved yet: go to registration, otherwise to the main screen
                        Cursor languages = myDb.countLangu();
                        boolean noLanguage = languages.getCount() == 0;
                        languages.close();
                        myDb.close();
                        if (noLanguage) {

                            Intent RegActivity  = new Intent(
                                    SplashScreen .this,
                                    Registration.class);
                            startActivity(RegActivity);

                            // kill current activity
                            finish();

                        } else {

                            Intent mainIntent  = new Intent(
                                    SplashScreen .this,
                                    MainActivity.class);
                            startActivity(mainIntent);

                            // kill current activity
                            finish();


                        }
                    }
                }, SPLASH_DISPLAY_LENGTH);


        }


    }
