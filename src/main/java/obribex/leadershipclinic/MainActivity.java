/*
 * Picks the page shown in content_frame and swaps it on request. On a fresh start it counts stored
 * course rows through DatabaseCoarses and shows SyncCoarses when there are none, otherwise
 * Coarses. Each options menu item then replaces the current page with a new fragment of its type.
 */
package obribex.leadershipclinic;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Hosts the pages in content_frame: SyncCoarses while no course is stored, then Coarses. The
 * options menu opens the other pages.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after a recreate the fragment manager restores the page already
        // in content_frame, and choosing again would swap in a new one.
        if (savedInstanceState == null) {
            Cursor courses = new DatabaseCoarses(this).countTB();
            show(courses.getCount() == 0 ? new SyncCoarses() : new Coarses());
            // The cursor is needed only for its row count, so it is closed straight away.
            courses.close();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_coarses:
                show(new Coarses());
                return true;
            case R.id.menu_enquiry:
                show(new enquiry());
                return true;
            case R.id.menu_contact:
                show(new contact());
                return true;
            case R.id.menu_about:
                show(new about());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses replace, so content_frame holds one page at a time; nothing is added to the back stack
     * here.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }
}
