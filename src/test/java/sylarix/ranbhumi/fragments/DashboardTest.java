/*
 * Drives the dashboard that PortalTestCase starts for student 101 and checks each section against
 * the portal's replies, along with the navigation, refresh and helper methods it offers. Most
 * tests use startLoaded so every section has arrived before the first assertion, and waitFor
 * wherever a reply or timer must act first. The banner test also watches the timer threads the
 * dashboard leaves behind, and the last test checks CalculateFactorial's digit arrays directly.
 */
package sylarix.ranbhumi.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;
import sylarix.ranbhumi.R;
import sylarix.ranbhumi.json.DocumentDetail;
import sylarix.ranbhumi.json.Packages;
import sylarix.ranbhumi.utils.CalculateFactorial;
import sylarix.ranbhumi.utils.Constant;
import sylarix.ranbhumi.utils.Global;
import sylarix.ranbhumi.utils.TouchyWebView;

public class DashboardTest extends PortalTestCase {

    @Test
    public void startShowsDashboardInFrameContainer() {
        // start is enough here because the fragment and the title exist as soon as setup returns,
        // before any reply arrives.
        start("101");
        assertNotNull(dashboard);
        assertEquals("Dashboard", activity.getSetTitle());
    }

    @Test
    public void profileGivesPresignedPictureAndShowsNameOnReturn() {
        startLoaded("101");
        // The profile reply is expected to leave the storage bucket and client names in Global.
        assertEquals("exam-bucket", Global.aws_bucketname);
        assertEquals("ranbhumi", Global.aws_clientname);
        // The picture link is checked by host, path and expiry rather than as a whole, because a
        // presigned link carries a signature and a timestamp that change on each run.
        Uri picture = Uri.parse(Global.prileUrl);
        assertEquals("exam-bucket.s3.ap-south-1.amazonaws.com", picture.getHost());
        // The path is the client's folder, then Global.studentprofilepath, then the picture's file
        // name.
        assertEquals("/ranbhumi/uploaded/studenprofile/asha.png", picture.getPath());
        int expires = Integer.parseInt(picture.getQueryParameter("X-Amz-Expires"));
        // 12 * 60 * 60 = 43200 seconds, so the accepted expiry lies between 43001 and 43200
        // seconds.
        assertTrue(expires > 43000 && expires <= 12 * 60 * 60);

        ((View) find(R.id.tests)).performClick();
        // Opening another screen and popping back makes the dashboard rebuild its view, so the
        // name check below covers the return path.
        top();
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertEquals("Asha Verma", ((TextView) find(R.id.txtusername)).getText().toString());
        ((View) find(R.id.ivuserimage)).performClick();
        assertTrue(top() instanceof ProfileEditFragment);
    }

    /** In a sandbox of its own: earlier dashboards' timers would keep turning the shared page counter. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bannersFillThePagerAndTurnItsPages() {
        // Timer threads that were already alive, so the end of the test can check that only this
        // dashboard's timer went away.
        Set<Thread> earlierTimers = timerThreads();
        start("101");
        // The progress dialog is shown while the banners load and must be dismissed once the pager
        // has its adapter.
        assertTrue(ShadowDialog.getShownDialogs().contains(dashboard.mProgressDialog));
        assertEquals("Please wait", shadowOf(dashboard.mProgressDialog).getMessage());
        waitFor(() -> dashboard.pager.getAdapter() != null);
        assertFalse(dashboard.mProgressDialog.isShowing());
        // Two banners give two pages and two tabs in the indicator.
        assertEquals(2, dashboard.pager.getAdapter().getCount());
        assertEquals(2, dashboard.tabLayout.getTabCount());
        // Page 0's image arrives asynchronously through SliderAdapter's own request.
        waitFor(() -> ((ImageView) dashboard.pager.getChildAt(0)).getDrawable() != null);
        // Reaching page 1 without any touch shows that the timer turns the pages.
        waitFor(() -> dashboard.pager.getCurrentItem() == 1);

        // Clearing the adapter first lets the wait below tell that onRefresh set a new one.
        dashboard.pager.setAdapter(null);
        dashboard.onRefresh();
        waitFor(() -> dashboard.pager.getAdapter() != null);
        // Destroying the activity must stop the dashboard's timer; if its thread lives on, the
        // wait fails by timeout.
        controller.destroy();
        waitFor(() -> earlierTimers.containsAll(timerThreads()));
    }

    /**
     * Collects the live worker threads of java.util.Timer, matched by class name because that
     * class is not public.
     */
    static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().equals("java.util.TimerThread")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    @Test
    public void tilesOpenTheirScreens() {
        start("101");
        // tiles and screens are parallel arrays: the tile at index i must open the screen at index
        // i.
        int[] tiles = {R.id.tests, R.id.testseries, R.id.study, R.id.news, R.id.boomark,
                R.id.analytics, R.id.profile, R.id.feedback, R.id.inbox};
        Class<?>[] screens = {TestFragment.class, PackagesFragment.class, StudyMaterialFragment.class,
                NewsAndUpdatesFragment.class, BookMarkDetailFragment.class, ReportFragment.class,
                ProfileFragment.class, FeedbackFragment.class, InboxFragment.class};
        for (int i = 0; i < tiles.length; i++) {
            ((View) find(tiles[i])).performClick();
            assertEquals(screens[i], top().getClass());
            // Returns to the dashboard before the next click, so every tile is tried from the same
            // screen.
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Test
    public void refreshReloadsEverySection() {
        startLoaded("101");
        // Every section is emptied first, so the wait below can only succeed if onRefresh loads
        // each one again.
        dashboard.llinertestschedule.removeAllViews();
        dashboard.llinerteststatus.removeAllViews();
        ((ListView) find(R.id.listViewpackage)).setAdapter(null);
        ((ListView) find(R.id.listView)).setAdapter(null);
        dashboard.pager.setAdapter(null);
        dashboard.lllinegraph.setVisibility(View.GONE);
        dashboard.onRefresh();
        waitFor(() -> dashboard.llinertestschedule.getChildCount() > 0 && dashboard.llinerteststatus.getChildCount() > 0
                && ((ListView) find(R.id.listViewpackage)).getAdapter() != null
                && ((ListView) find(R.id.listView)).getAdapter() != null
                && dashboard.pager.getAdapter() != null && dashboard.lllinegraph.isShown());
    }

    @Test
    public void scheduleShowsEachTestWithStatusAndDates() {
        startLoaded("101");
        LinearLayout rows = dashboard.llinertestschedule;
        // The test rows sit at the even indices 0 to 14, with another view between each pair,
        // which gives 15 children.
        assertEquals(15, rows.getChildCount());
        View physics = rows.getChildAt(2);
        assertEquals("Physics Mock", text(physics, R.id.txttestname));
        assertEquals("2026-01-01 09:00:00", text(physics, R.id.txtvalidfrom));
        assertEquals("2099-12-31 18:00:00", text(physics, R.id.txtvalidtill));
        // icons[i] is the status icon expected on the row at child index 2 * i; for example, i = 2
        // reads child 4, the Physics Mock row above.
        int[] icons = {R.mipmap.ic_complete, R.mipmap.ic_incomplete, R.mipmap.ic_incorrect, R.mipmap.ic_play,
                R.mipmap.ic_play, R.mipmap.ic_complete, R.mipmap.ic_play, R.mipmap.ic_play};
        for (int i = 0; i < icons.length; i++) {
            View row = rows.getChildAt(2 * i);
            assertEquals(icons[i], resourceOf(((ImageView) row.findViewById(R.id.iVteststatus)).getDrawable()));
            // Only i = 5 and i = 7, that is children 10 and 14, must show the retest button.
            assertEquals(i == 5 || i == 7, row.findViewById(R.id.iVRetest).getVisibility() == View.VISIBLE);
        }
        // Child 12 is a test with no dates, so both its from and its till rows are hidden.
        View undated = rows.getChildAt(12);
        assertEquals("Open Quiz", text(undated, R.id.txttestname));
        assertEquals(View.GONE, undated.findViewById(R.id.trfrom).getVisibility());
        assertEquals(View.GONE, undated.findViewById(R.id.trvalid).getVisibility());
    }

    @Test
    public void statusRowOpensReportDetailsWithItsReports() {
        startLoaded("101");
        LinearLayout rows = dashboard.llinerteststatus;
        // Five status rows for this student.
        assertEquals(5, rows.getChildCount());
        View algebra = rows.getChildAt(0);
        assertEquals("Algebra Basics", text(algebra, R.id.txttestnamel));
        // The percentage is shown with a space before the sign.
        assertEquals("84 %", text(algebra, R.id.txtpercentage));
        assertEquals("3", text(algebra, R.id.txtrank));
        // It is the status label inside the row, not the row itself, that opens the report
        // details.
        algebra.findViewById(R.id.txtteststatus).performClick();
        Fragment details = top();
        assertTrue(details instanceof FragmentReportDetails);
        // The arguments carry the entry's id and name, plus report flags given as "1" or "0"; here
        // TTT is off while analysis and solution are on.
        Bundle reports = details.getArguments();
        assertEquals("1", reports.getString("toTestReportID"));
        assertEquals("Algebra Basics", reports.getString("toTestReportTestName"));
        assertEquals("1", reports.getString(Constant.TESTANALYSIS));
        assertEquals("0", reports.getString(Constant.TTT));
        assertEquals("1", reports.getString(Constant.SOLUTION));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void packagesListOnlyThoseStillValid() {
        startLoaded("101");
        ListView packages = find(R.id.listViewpackage);
        // Packages past their end date are left out, which leaves one row here.
        assertEquals(1, packages.getAdapter().getCount());
        assertEquals("JEE Full Course", ((Packages) packages.getAdapter().getItem(0)).name);
        // The reply's currency is copied into Global.CURRENCY.
        assertEquals("INR", Global.CURRENCY);
        View row = packages.getAdapter().getView(0, null, packages);
        // The row is measured with the list's width as its limit and no height limit, so its
        // natural height must equal the height the list was given.
        row.measure(View.MeasureSpec.makeMeasureSpec(packages.getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        assertEquals("the list is as tall as its row", row.getMeasuredHeight(), packages.getLayoutParams().height);
    }

    @Test
    public void subjectListsItsDocumentsAndADocumentOpensItsDescription() {
        startLoaded("101");
        ListView documents = find(R.id.listView);
        // Four spinner entries, the first of them "All", which lists every document.
        assertEquals(4, dashboard.spsubject.getAdapter().getCount());
        assertEquals("All", dashboard.subjectlist[0].name);
        assertEquals(4, documents.getAdapter().getCount());
        // Choosing index 2 filters the list to that subject's documents; the list changes
        // asynchronously, hence the wait.
        dashboard.spsubject.setSelection(2);
        waitFor(() -> documents.getAdapter().getCount() == 1);
        assertEquals("Laws of Motion", ((DocumentDetail) documents.getAdapter().getItem(0)).name);
        // Clicking the first document opens a dialog whose web view gets the description HTML
        // unchanged.
        documents.performItemClick(null, 0, 0);
        TouchyWebView description = ShadowDialog.getLatestDialog().findViewById(R.id.tvexplanation);
        assertEquals("<p>F = ma</p>", shadowOf(description).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void chartDrawsMarksAndPercentagesAndToastsTouchedValues() {
        startLoaded("101");
        ComboLineColumnChartView chart = find(R.id.chart);
        ComboLineColumnChartData data = chart.getComboLineColumnChartData();
        // Three tests give three columns; the columns hold marks and the line's points hold
        // percentages.
        assertEquals(3, data.getColumnChartData().getColumns().size());
        // Column 1 holds 30 marks, which the toast below repeats as "30.0" for Geometry Retest.
        assertEquals(30f, data.getColumnChartData().getColumns().get(1).getValues().get(0).getValue(), 0f);
        assertEquals(68.75f, data.getLineChartData().getLines().get(0).getValues().get(2).getY(), 0f);
        chart.selectValue(new SelectedValue(1, 0, SelectedValue.SelectedValueType.COLUMN));
        // The toast shows the test's name and then the touched value as a float.
        assertEquals("Test : Geometry Retest Mark : 30.0", ShadowToast.getTextOfLatestToast());
        chart.selectValue(new SelectedValue(0, 2, SelectedValue.SelectedValueType.LINE));
        assertEquals("Test : Mock Test 1 Percentage : 68.75", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void htmlContentLinksToWebsiteAndLoadsItsImages() {
        start("101");
        TextView view = new TextView(activity);
        // The empty href is expected to come out as Constant.WebsiteUrl, and the image is fetched
        // from the banner location.
        Spanned html = dashboard.DisplayhtmlContent(view,
                "<a href=\"\">site</a><img src=\"" + Constant.BANNER_LOCATION + "banner1.png\">");
        view.setText(html);
        assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals(Constant.WebsiteUrl, html.getSpans(0, html.length(), URLSpan.class)[0].getURL());
        Drawable image = html.getSpans(0, html.length(), ImageSpan.class)[0].getDrawable();
        // Level 1 means URLImageParser has put the downloaded bitmap into its placeholder.
        waitFor(() -> image.getLevel() == 1);
    }

    @Test
    public void compareDateTellsWhetherTheEndIsBeforeTheStart() {
        start("101");
        // True only when the first date is strictly later than the second; equal dates and text
        // that does not parse both give false.
        assertTrue(dashboard.compareDate("2099-01-01", "2026-12-17"));
        assertFalse(dashboard.compareDate("2026-12-17", "2026-12-17"));
        assertFalse(dashboard.compareDate("not a date", "2026-12-17"));
    }

    @Test
    public void factorialKeepsItsDigitsLeastSignificantFirst() {
        CalculateFactorial five = new CalculateFactorial();
        // 5! = 120 is stored least significant digit first, as 0, 2, 1, and getRes reports the
        // digit count, 3.
        int[] digits = five.factorial(5);
        assertEquals(3, five.getRes());
        assertEquals(0, digits[0]);
        assertEquals(2, digits[1]);
        assertEquals(1, digits[2]);
        // The same instance then gives 3! = 6 with getRes 1, so the count from the earlier call is
        // not kept.
        assertEquals(6, five.factorial(3)[0]);
        assertEquals(1, five.getRes());
        CalculateFactorial twenty = new CalculateFactorial();
        StringBuilder value = new StringBuilder();
        int[] big = twenty.factorial(20);
        // Reading from index getRes() - 1 down to 0 rebuilds the decimal text; 20! has 19 digits,
        // too many for an int, so it is checked as a string.
        for (int i = twenty.getRes() - 1; i >= 0; i--) {
            value.append(big[i]);
        }
        assertEquals("2432902008176640000", value.toString());
        assertEquals(1, new CalculateFactorial().factorial(1)[0]);
    }

    /**
     * The resource id the drawable was created from, so status icons can be compared by id.
     */
    static int resourceOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }
}
