/*
 * Robolectric tests that drive the dashboard for a given student id and check what a tap on each
 * scheduled test row leads to: a toast for completed, missed or upcoming tests,
 * TestInstructionFragment with the test's details for open or incomplete ones, and an
 * erase-past-data dialog before a retest. Other tests check the dashboard's error paths: a failed
 * banner reply, no network and an empty profile picture. Some tests change static fields on
 * Constant or the network state, so later tests depend on those being put back.
 */
package sylarix.ranbhumi.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sylarix.ranbhumi.R;
import sylarix.ranbhumi.utils.Constant;
import sylarix.ranbhumi.utils.Global;

/** The rules a tap on a scheduled test follows, and the dashboard's error paths. */
public class ScheduleRulesTest extends PortalTestCase {

    /**
     * Test n's row is child 2n of the schedule layout, so only even children are rows; the click
     * goes to the row's idItemClickDbLl view rather than the row itself.
     */
    private void tap(int test) {
        dashboard.llinertestschedule.getChildAt(2 * test).findViewById(R.id.idItemClickDbLl).performClick();
        top();
    }

    /**
     * Rows 0, 2 and 3 are the completed, missed and upcoming tests, and each should only show a
     * toast without opening TestInstructionFragment.
     */
    @Test
    public void completedMissedAndUpcomingTestsOnlyToast() {
        startLoaded("101");
        tap(0);
        assertEquals("You have completed this test", ShadowToast.getTextOfLatestToast());
        tap(2);
        assertEquals("You have missed this test", ShadowToast.getTextOfLatestToast());
        tap(3);
        assertEquals("Test will Schedule on 2099-01-01", ShadowToast.getTextOfLatestToast());
        assertFalse(top() instanceof TestInstructionFragment);
    }

    @Test
    public void openAndIncompleteTestsStartWithTheirDetails() {
        // Row 4 is an open test with id 5 and starts with "start" set to "0", while row 1, an
        // incomplete test with id 2, starts with "1".
        startLoaded("101");
        tap(4);
        waitFor(() -> top() instanceof TestInstructionFragment);
        Bundle test = top().getArguments();
        assertEquals("5", test.getString("testid"));
        assertEquals("0", test.getString("start"));
        assertEquals("Daily Practice", test.getString("testname"));
        assertEquals("30", test.getString("duration"));
        assertEquals("2020-01-01", test.getString("test_start_date"));
        assertEquals("23:59:59", test.getString("test_end_time"));
        // The tap also sets the test as Global.currenttest, not only in the fragment's arguments.
        assertEquals("5", Global.currenttest.id);

        // Popping the instruction fragment brings the dashboard back on top, so the next tap can
        // find its rows.
        activity.getSupportFragmentManager().popBackStackImmediate();
        tap(1);
        waitFor(() -> top() instanceof TestInstructionFragment);
        assertEquals("2", top().getArguments().getString("testid"));
        assertEquals("1", top().getArguments().getString("start"));
    }

    @Test
    public void retestAsksToErasePastDataAndStartsOnlyWhenErased() {
        startLoaded("101");
        // Row 5 is a retest, and the test should start only after Erase is confirmed, with id 6.
        tap(5);
        AlertDialog erase = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to Erase Past Data?", shadowOf(erase).getMessage().toString());
        erase.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> top() instanceof TestInstructionFragment);
        assertEquals("6", top().getArguments().getString("testid"));

        activity.getSupportFragmentManager().popBackStackImmediate();
        // Row 7 has no past data, so confirming the erase gives a toast and the test does not
        // start.
        tap(7);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The erase reply comes back asynchronously, so the test waits for the toast instead of
        // reading it at once.
        waitFor(() -> "No past data for this test".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(top() instanceof TestInstructionFragment);
    }

    @Test
    public void bannerResultOtherThanSuccessHidesThePager() {
        String banner = Constant.BANNER;
        // Sending the banner request to the delete script gives a reply whose result is not
        // "success". The finally block puts BANNER back, because it is static and later tests use
        // it.
        Constant.BANNER = portal.url() + "admin/json/deletetestdata.php";
        try {
            start("101");
            waitFor(() -> dashboard.pager.getVisibility() == View.GONE);
        } finally {
            Constant.BANNER = banner;
        }
    }

    @Test
    public void noConnectionToastsNetError() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the dashboard should show Constant.Neterror.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start("101");
        waitFor(() -> Constant.Neterror.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyProfilePictureShowsUserimg() {
        // Student 102 has an empty profileimg, so the dashboard should fall back to the userimg
        // mipmap once it has set an image.
        start("102");
        ImageView picture = find(R.id.ivuserimage);
        waitFor(() -> picture.getDrawable() != null);
        assertEquals(R.mipmap.userimg, DashboardTest.resourceOf(picture.getDrawable()));
        assertTrue(Global.profileDetail.profileimg.isEmpty());
    }
}
