/*
 * Gives each test a new portal server and an empty profile, launches MainActivity with a student
 * id through Robolectric, and exposes the dashboard fragment and its views. Replies arrive on
 * other threads, so waitFor keeps running the main looper's queued work and re-checking a
 * condition until it holds or 20 seconds pass.
 */
package sylarix.ranbhumi.fragments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import portal.PortalServer;
import sylarix.ranbhumi.MainActivity;
import sylarix.ranbhumi.R;
import sylarix.ranbhumi.utils.Constant;
import sylarix.ranbhumi.utils.Global;

/** Starts the app through MainActivity against the portal replacement in stubs/. */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTestCase {

    PortalServer portal;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    DashBoardFragment dashboard;

    @Before
    public void startPortal() throws Exception {
        portal = new PortalServer();
        // Called before start, so it is already in place when the dashboard sends its first
        // requests.
        portal.pointApp();
        // Global is static, so a profile left by an earlier test could otherwise still be there.
        Global.profileDetail = null;
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    void start(String studentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(Constant.StudentID, studentId);
        // setup runs the activity through create, start, resume and visible, so the dashboard
        // transaction has been applied when it returns.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        dashboard = (DashBoardFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Starts the student's dashboard and waits until every section has loaded. */
    void startLoaded(String studentId) {
        start(studentId);
        // Each condition marks one section as loaded: chart, packages, test status, banners and
        // documents.
        waitFor(() -> dashboard.lllinegraph.isShown()
                && ((ListView) find(R.id.listViewpackage)).getAdapter() != null
                && dashboard.lltopteststatus.isShown() && dashboard.pager.getAdapter() != null
                && ((ListView) find(R.id.listView)).getAdapter() != null);
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        // Idling first runs work that is already queued, so a condition that holds at once passes
        // without sleeping.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Background replies post their results to the main looper, which only runs them when
            // it is idled here.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    <T extends View> T find(int id) {
        // Searches only the dashboard's own root view, not the whole activity.
        return dashboard.appsview.findViewById(id);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    Fragment top() {
        // Idles first so that pending fragment transactions are applied before the container is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }
}
