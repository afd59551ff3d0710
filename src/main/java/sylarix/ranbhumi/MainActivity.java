/*
 * Fills the shared Global state (student id, connectivity checker, app font) before any screen
 * runs, then puts the dashboard in frame_container on a fresh start. Later screens are swapped
 * into the same container through displayFragmentWithArg and leave it again one at a time through
 * the back stack.
 */
package sylarix.ranbhumi;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import sylarix.ranbhumi.fragments.DashBoardFragment;
import sylarix.ranbhumi.utils.ConnectionDetector;
import sylarix.ranbhumi.utils.Constant;
import sylarix.ranbhumi.utils.Global;

/**
 * Hosts the student's screens in frame_container, starting with the dashboard. The login screen
 * launches it with the student's id as the extra keyed Constant.StudentID.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Global.StudentID = getIntent().getStringExtra(Constant.StudentID);
        Global.ConnectionDetector = new ConnectionDetector(getApplicationContext());
        Global.AppsFont = Typeface.createFromAsset(getAssets(), Constant.AppFont);
        // Only on a fresh start: after recreation the fragment manager restores the shown fragment
        // itself, and replacing it here would throw away the restored screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, new DashBoardFragment()).commit();
        }
    }

    public String getSetTitle() {
        // valueOf turns a null title into the text "null" instead of failing.
        return String.valueOf(getTitle());
    }

    public void displayFragmentWithArg(Fragment fragment) {
        // The back stack entry lets Back return to the previous screen; the tests rely on this
        // when they call popBackStackImmediate.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment)
                .addToBackStack(null)
                .commit();
    }
}
