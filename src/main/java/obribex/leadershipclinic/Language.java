/*
 * Lets the user pick a language from a spinner and stores it with DatabaseCoarses.LangTab. A
 * successful save opens MainActivity and finishes this screen. Because the Language table is then
 * non-empty, SplashScreen skips registration on later launches.
 */
package obribex.leadershipclinic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

public class Language extends AppCompatActivity implements View.OnClickListener{

    String language;
    Button button;
    Spinner spinner;
    DatabaseCoarses myDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        myDb = new DatabaseCoarses(this);
        button = (Button)findViewById(R.id.btn);
        button.setOnClickListener(this);
        spinner = (Spinner)findViewById(R.id.spin);




    }

    @Override
    public void onClick(View view) {
        if (view == button){
            language = spinner.getSelectedItem().toString();

          // A failed insert keeps the user on this screen with a toast, so the choice can be tried
          // again.
          boolean finalResult =myDb.LangTab(language);
            if (finalResult) {
                //If the language was saved, go to the main screen
                Intent sender = new Intent(this, MainActivity.class);
                startActivity(sender);
                // finish() removes this screen, so back does not return to the picker.
                finish();
            } else {
                Toast.makeText(this, "Login Failed", Toast.LENGTH_LONG).show();
            }

        }

    }
}
