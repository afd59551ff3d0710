/*
 * Builds the student dashboard screen. It has a banner slider, shortcut tiles that open other
 * screens, and sections for scheduled tests, test results, packages on offer, study documents and
 * a marks chart. onCreateView starts two chains. getProfile stores the profile in
 * Global.profileDetail and then fires the schedule, status, package, subject and chart requests,
 * each of which reads that profile's id. fetchBanners fills the slider. Each response fills a
 * field such as testschedule or chartdashboarddata and rebuilds its section, and pull-to-refresh
 * runs both chains again. A tap on a scheduled test goes through retest or isTestAvailable, which
 * shows a message, asks to erase old answers or calls getProgressTest, whose reply opens the
 * instruction screen via startTest using the shared testposition and startfrom fields.
 */
package sylarix.ranbhumi.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.HttpMethod;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import sylarix.ranbhumi.MainActivity;
import sylarix.ranbhumi.R;
import sylarix.ranbhumi.adapter.ListAdapter;
import sylarix.ranbhumi.adapter.SliderAdapter;
import sylarix.ranbhumi.adapter.SpinAdapter;
import sylarix.ranbhumi.json.ChartDashboardDetail;
import sylarix.ranbhumi.json.DocumentDetail;
import sylarix.ranbhumi.json.ExamTestDetail;
import sylarix.ranbhumi.json.JSONUtils;
import sylarix.ranbhumi.json.LoginResponse;
import sylarix.ranbhumi.json.Packages;
import sylarix.ranbhumi.json.PackagesResponse;
import sylarix.ranbhumi.json.RegisterResponse;
import sylarix.ranbhumi.json.Subjects;
import sylarix.ranbhumi.json.TestScheduleResponse;
import sylarix.ranbhumi.json.TestStatusDetail;
import sylarix.ranbhumi.model.TypeOfData;
import sylarix.ranbhumi.utils.AppController;
import sylarix.ranbhumi.utils.BannerModel;
import sylarix.ranbhumi.utils.Constant;
import sylarix.ranbhumi.utils.Global;
import sylarix.ranbhumi.utils.JsonUtils;
import sylarix.ranbhumi.utils.TouchyWebView;
import sylarix.ranbhumi.utils.URLImageParser;
import sylarix.ranbhumi.utils.VolleyPostRequest;

import java.lang.reflect.Field;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import lecho.lib.hellocharts.formatter.SimpleAxisValueFormatter;
import lecho.lib.hellocharts.listener.ComboLineColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;

/**
 * Relies on onAttach running before onCreateView, because the mainActivity field is set there and
 * onCreateView uses it at once for the title and later for inflaters, toasts and fragment
 * transactions.
 */
public class DashBoardFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Storage settings copied out of the profile in getProfile; bucketname and client_name are the
     * first and second segments of the profile's slash-separated bucket string.
     */
    String bucketname, client_name, secretkey, imakey, region;
    String[] bucket;
    private LoginResponse registerResponse;
    private ColumnChartView chartBottom;
    LinearLayout lltoptestschedule, llinertestschedule, lltopteststatus, llinerteststatus, llbuypackage, llstudymatrial, lllinegraph, listbyspitem, ll_studymaterial, ll_news, ll_bookmark, ll_analytics, ll_test, ll_testseries, ll_profile, ll_inbox, ll_feedback;
    private TestScheduleResponse testScheduleResponse;
    private TestStatusDetail[] teststatusdetail;
    private ExamTestDetail[] testschedule;
    private ListAdapter adapterpkg;
    private ListAdapter adapter;
    /**
     * Index into testschedule of the schedule row last tapped; getProgressTest and startTest both
     * read it, so the row click must set it before either runs.
     */
    int testposition;
    public ProgressDialog mProgressDialog;
    Subjects[] subjectlist;
    /**
     * subjectid holds the id of the spinner's chosen subject, "0" for the added All entry;
     * oldTitle keeps the host's title from onAttach so onDetach can restore it.
     */
    String subjectid = null, oldTitle = "";
    private ListView listView;
    URL profileurl;
    ImageView ivuserimage;
    TextView username;
    private Global mGlobal;
    RegisterResponse registerresult;
    Spinner spsubject;
    private SpinAdapter spadapter;
    private ListView listViewpackage;
    /**
     * Chart settings: numberOfLines is 1, so one line is drawn, and randomNumbersTab is sized
     * maxNumberOfLines by numberOfPoints, 4 by 4, and filled by generateValues.
     */
    private int numberOfLines = 1;
    private int maxNumberOfLines = 4;
    private int numberOfPoints = 4;
    float[][] randomNumbersTab = new float[maxNumberOfLines][numberOfPoints];
    /**
     * Set to "1" when an incomplete test is reopened and "0" when a test is started, then passed
     * to the instruction screen as its "start" argument.
     */
    String startfrom;
    public View appsview;
    private boolean hasAxes = true, hasAxesNames = true, hasPoints = true, hasLines = true, isCubic = false, hasLabels = false;
    PackagesResponse packagesResponse;
    private DocumentDetail[] documentDetails;
    private ComboLineColumnChartView chart;
    private ComboLineColumnChartData data;
    private ColumnChartData columnData;
    private ChartDashboardDetail[] chartdashboarddata;
    private SwipeRefreshLayout mSwipeLayout;
    Date todayTime;
    Packages[] dd;
    private ProgressDialog progressbar, progressbar4;
    /**
     * firstload lets only the first document-list response scroll the page back to the top;
     * servercall is set to false when a profile already held in Global is shown.
     */
    boolean firstload, servercall;
    /**
     * Counts finished section requests, success or failure alike, and stops at 4; onRefresh sets
     * it back to 0.
     */
    int processid = 0;
    String testId;
    ScrollView scrollView1;
    String[] strcolumn = new String[0];
    /**
     * Start and end of the tapped test as "yyyy-MM-dd HH:mm:ss" strings, built from its date and
     * time fields in the row click.
     */
    String examStartTime = "", examEndTime = "";
    /**
     * The server's current date-time from the schedule response; the row click parses it so window
     * checks use the server's clock instead of the device's.
     */
    String currentDate = "";
    List<Packages> ddlist;
    Date startTime = null, endTime = null;
    /**
     * Static, so every instance of this fragment shares one slider position; it is reset to 0 on
     * resume, stop and refresh.
     */
    private static int currentPage = 0;
    MainActivity mainActivity;
    List<BannerModel.Data> bannerList = new ArrayList<>();
    BannerModel bannerModel;
    ViewPager pager;
    SliderAdapter sliderAdapter;
    TabLayout tabLayout;
    /**
     * Created together with the fragment, so it posts to the looper of the thread that built the
     * fragment; the slider timer uses it to move pages off the timer thread.
     */
    final Handler handler = new Handler();
    /**
     * Timer that advances the banner slider; initSlider replaces it and onDestroy cancels it.
     */
    Timer swipeTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        appsview = inflater.inflate(R.layout.fragment_dashboard_new, container, false);
        // mainActivity is already set by onAttach at this point, which is what makes this call
        // possible before any view work.
        mainActivity.setTitle("Dashboard");
        // Created before the banner request starts, so showProgressDialog and hideProgressDialog
        // always have a dialog to act on.
        mProgressDialog = new ProgressDialog(getActivity());
        // Every lookup in initView goes through appsview, so it can only run after the layout is
        // inflated.
        initView();
        mGlobal = new Global();
        scrollView1 = (ScrollView) appsview.findViewById(R.id.scrollView1);
        firstload = true;
        ivuserimage = (ImageView) appsview.findViewById(R.id.ivuserimage);
        username = (TextView) appsview.findViewById(R.id.txtusername);
        // Retrieve the SwipeRefreshLayout instance
        mSwipeLayout = (SwipeRefreshLayout) appsview.findViewById(
                R.id.swipe_container);
        // Set the OnRefreshListener on the SwipeRefreshLayout
        mSwipeLayout.setOnRefreshListener(DashBoardFragment.this);
        // Set the color scheme of the SwipeRefreshLayout by providing 2 color
        // resource ids
        mSwipeLayout.setColorSchemeResources(R.color.PackageBg,
                R.color.buttonclick);
        mSwipeLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        24, getResources().getDisplayMetrics()));
        // The spinner stays on until the banner request answers or fails, or a document-list
        // request fails; the profile chain does not turn it off.
        mSwipeLayout.setRefreshing(true);
        // Both chains run on every view creation, so coming back to this screen reloads every
        // section and the banners.
        getProfile();
        fetchBanners();

        // Shows a profile already held in Global from an earlier load; fresh values arrive later
        // through getProfile.
        if (Global.profileDetail != null
                && Global.profileDetail.id != null
                && !Global.profileDetail.id.equals("")) {
            scrollView1.getViewTreeObserver().addOnScrollChangedListener(
                    new ViewTreeObserver.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged() {
                            int scrollY = scrollView1.getScrollY();
                        }
                    });
            // Tapping the photo replaces this fragment in frame_container with the profile editor
            // and keeps a back stack entry to return here.
            ivuserimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProfileEditFragment pa = new ProfileEditFragment();
                    android.support.v4.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.frame_container, pa, null);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            });
            username.setText(Global.profileDetail.name);
            username.setTypeface(Global.AppsFont);
            servercall = false;

        }

        return appsview;
    }

    /**
     * Looks up every dashboard view by id and wires listeners; each shortcut tile opens a new
     * fragment through MainActivity.displayFragmentWithArg.
     */
    public void initView() {
        pager = (ViewPager) appsview.findViewById(R.id.pager);
        tabLayout = (TabLayout) appsview.findViewById(R.id.tab_layout);
        ll_analytics = (LinearLayout) appsview.findViewById(R.id.analytics);
        ll_bookmark = (LinearLayout) appsview.findViewById(R.id.boomark);
        ll_news = (LinearLayout) appsview.findViewById(R.id.news);
        ll_test = (LinearLayout) appsview.findViewById(R.id.tests);
        ll_studymaterial = (LinearLayout) appsview.findViewById(R.id.study);
        ll_testseries = (LinearLayout) appsview.findViewById(R.id.testseries);
        ll_profile = (LinearLayout) appsview.findViewById(R.id.profile);
        ll_inbox = (LinearLayout) appsview.findViewById(R.id.inbox);
        ll_feedback = (LinearLayout) appsview.findViewById(R.id.feedback);
        lltoptestschedule = (LinearLayout) appsview.findViewById(R.id.lltoptestschedule);
        llinertestschedule = (LinearLayout) appsview.findViewById(R.id.llinertestschedule);
        lltopteststatus = (LinearLayout) appsview.findViewById(R.id.lltopteststatus);
        llinerteststatus = (LinearLayout) appsview.findViewById(R.id.llinerteststatus);
        llbuypackage = (LinearLayout) appsview.findViewById(R.id.llbuypackage);
        listViewpackage = (ListView) appsview.findViewById(R.id.listViewpackage);
        llstudymatrial = (LinearLayout) appsview.findViewById(R.id.llstudymatrial);
        spsubject = (Spinner) appsview.findViewById(R.id.spsubject);
        listView = (ListView) appsview.findViewById(R.id.listView);
        lllinegraph = (LinearLayout) appsview.findViewById(R.id.lllinegraph);

        spsubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into subjectlist, whose entry 0 is the added All
                // subject, so position 2 is the server's second subject; each selection reloads
                // the document list.
                subjectid = subjectlist[position].id;
                getDocumentList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match documentDetails because getDocumentList builds the adapter from
                // that same array.
                openDescription(documentDetails[position]);
            }
        });

        ll_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestFragment test = new TestFragment();
                mainActivity().displayFragmentWithArg(test);
            }
        });

        ll_testseries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackagesFragment testseries = new PackagesFragment();
                mainActivity().displayFragmentWithArg(testseries);
            }
        });

        ll_studymaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyMaterialFragment studymaterial = new StudyMaterialFragment();
                mainActivity().displayFragmentWithArg(studymaterial);
            }
        });

        ll_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsAndUpdatesFragment news = new NewsAndUpdatesFragment();
                mainActivity().displayFragmentWithArg(news);
            }
        });

        ll_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookMarkDetailFragment newupdates = new BookMarkDetailFragment();
                mainActivity().displayFragmentWithArg(newupdates);
            }
        });


        ll_analytics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportFragment analytics = new ReportFragment();
                mainActivity().displayFragmentWithArg(analytics);
            }
        });

        ll_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileFragment profile = new ProfileFragment();
                mainActivity().displayFragmentWithArg(profile);
            }
        });

        ll_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackFragment feedback = new FeedbackFragment();
                mainActivity().displayFragmentWithArg(feedback);
            }
        });

        ll_inbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InboxFragment inbox = new InboxFragment();
                mainActivity().displayFragmentWithArg(inbox);
            }
        });


    }

    /**
     * Casts the current host; unlike the mainActivity field, which keeps the host from onAttach,
     * this reads getActivity at each call.
     */
    private MainActivity mainActivity() {
        return (MainActivity) getActivity();
    }

    /**
     * Posts the student id, stores the parsed profile in Global.profileDetail and, only when
     * online, starts the five section requests and copies storage settings and the photo source
     * from it.
     */
    private void getProfile() {
        StringRequest postReq = new StringRequest(Request.Method.POST,
                Constant.PROFILE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response carries storage credentials, so its body is not logged
                Log.e("GetProfile Response", "received");
                Global.profileDetail = JSONUtils
                        .getProfile(response);
                // The section requests are queued only after the profile is stored, because each
                // of their getParams reads Global.profileDetail.id when the body is built.
                if (Global.ConnectionDetector.isInternetAvailble()) {
                    gettestschedule();
                    getstatus();
                    getPKG();
                    getsubject();
                    getchart();
                    // Expects the bucket string to hold at least one slash: "a/b" gives bucket "a"
                    // and client "b"; both parts are also kept in Global for
                    // generates3ShareUrlProfile.
                    bucket = Global.profileDetail.bucketname.split("/");
                    bucketname = bucket[0];
                    Global.aws_bucketname = bucketname;
                    client_name = bucket[1];
                    Global.aws_clientname = client_name;
                    secretkey = Global.profileDetail.iamsecret;
                    Global.ALLOW_S3 = Global.profileDetail.allows3;
                    imakey = Global.profileDetail.iamkey;
                    region = Global.profileDetail.region;


                    // Photo source: an empty file name shows the default image; allows3 equal to
                    // "1" loads it through a signed storage URL; any other value loads it from the
                    // fixed upload folder.
                    if (!Global.profileDetail.profileimg.equals("")) {
                        if (Global.ALLOW_S3 != null && Global.ALLOW_S3.equals("1")) {
                            generates3ShareUrlProfile(Global.profileDetail.profileimg);
                        } else {
                            ImageRequest request = new ImageRequest(("https://exam-portal.example/uploaded/studenprofile/".trim()
                                    + Global.profileDetail.profileimg.trim()).trim(),
                                    new Response.Listener<Bitmap>() {
                                        @Override
                                        public void onResponse(Bitmap bitmap) {
                                            ivuserimage.setImageBitmap(bitmap);

                                        }
                                    }, 0, 0, null,
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(
                                                VolleyError error) {
                                            ivuserimage
                                                    .setImageResource(R.mipmap.userimg);

                                        }
                                    });
                            // Image requests use AppController's separate addToRequestQueueSpecial
                            // entry, unlike the string requests.
                            AppController.getInstance().addToRequestQueueSpecial(
                                    request);
                        }
                    } else {
                        ivuserimage
                                .setImageResource(R.mipmap.userimg);
                    }

                } else {
                    // Offline, none of the sections, storage settings or photo are loaded; only
                    // the network error toast appears.
                    Toast.makeText(mainActivity.getApplicationContext(),
                            Constant.Neterror, Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mainActivity.getApplicationContext(),
                        Constant.Neterror, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Uses Global.StudentID because the profile, and so its id, is not loaded yet at
                // this point.
                params.put("studentid", Global.StudentID);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type",
                        "application/x-www-form-urlencoded");
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(postReq);


    }

    /**
     * Inflates one row per entry of testschedule into llinertestschedule, with a divider between
     * rows. Callers clear the container first and call it only when the array has at least one
     * entry, since the divider array is sized length - 1.
     */
    public void addSchedule() {
        final LinearLayout[] bordinlayout = new LinearLayout[testschedule.length];
        final LinearLayout[] border = new LinearLayout[testschedule.length - 1];
        for (int i = 0; i < testschedule.length; i++) {
            LayoutInflater inflater = (LayoutInflater) mainActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            bordinlayout[i] = (LinearLayout) inflater.inflate(
                    R.layout.item_schedule, null);
            TextView txttestname = (TextView) bordinlayout[i]
                    .findViewById(R.id.txttestname);
            TextView txtvalidfrom = (TextView) bordinlayout[i]
                    .findViewById(R.id.txtvalidfrom);
            TextView txtvalidtill = (TextView) bordinlayout[i]
                    .findViewById(R.id.txtvalidtill);
            ImageView iVstatus = (ImageView) bordinlayout[i]
                    .findViewById(R.id.iVteststatus);
            ImageView iVstatusretest = (ImageView) bordinlayout[i]
                    .findViewById(R.id.iVRetest);
            final TableRow TR_validfrom = (TableRow) bordinlayout[i]
                    .findViewById(R.id.trfrom);
            final TableRow TR_validtill = (TableRow) bordinlayout[i]
                    .findViewById(R.id.trvalid);
            LinearLayout idItemClickDbLl = (LinearLayout) bordinlayout[i]
                    .findViewById(R.id.idItemClickDbLl);

            llinertestschedule.addView(bordinlayout[i]);

            final ExamTestDetail TS = testschedule[i];
            txttestname.setText(TS.testname);
            // An all-zero date means no date; it is blanked in the shared object and its row
            // hidden, so later checks on startdate and enddate see an empty string.
            if (TS.startdate.equals("0000-00-00")) {
                TS.startdate = "";
                TR_validfrom.setVisibility(View.GONE);
            }
            if (TS.enddate.equals("0000-00-00")) {
                TS.enddate = "";
                TR_validtill.setVisibility(View.GONE);
            }
            // The retest badge shows when attempts so far are below allowed attempts plus granted
            // retests and the test is not left incomplete: testcount 1, TotalAttempt 1,
            // studentretest 1 gives 1 < 2, shown; testcount 2 gives 2 < 2, hidden. Non-numeric
            // counts throw NumberFormatException.
            if (!TS.testcount.equals("") && !TS.TotalAttempt.equals("")) {
                if (Integer.parseInt(TS.testcount) >= 0
                        && Integer.parseInt(TS.TotalAttempt) >= 1
                        && Integer.parseInt(TS.testcount) < (Integer
                        .parseInt(TS.TotalAttempt) + Integer
                        .parseInt(TS.studentretest))
                        && !TS.incompeletetestid.equals(TS.id)) {

                    iVstatusretest.setVisibility(View.VISIBLE);
                } else {
                    iVstatusretest.setVisibility(View.GONE);
                }
            }

            // Status icon order: complete, then incomplete, then missed, else playable; an id
            // matching both complete and incomplete shows as complete.
            Drawable drawablestatus = null;
            if (TS.compeletetestid.equals(TS.id)) {
                drawablestatus = mainActivity.getApplicationContext()
                        .getResources().getDrawable(R.mipmap.ic_complete);
                // For test type "2" a completed test shows its window again, but only when both
                // dates survived the all-zero check above.
                if (TS.testtype.equals("2")) {
                    if (!TS.enddate.equals("") && !TS.startdate.equals("")) {
                        txtvalidfrom.setText(TS.startdate + " "
                                + TS.starttime);
                        txtvalidtill
                                .setText(TS.enddate + " " + TS.endtime);

                        TR_validfrom.setVisibility(View.VISIBLE);
                        TR_validtill.setVisibility(View.VISIBLE);
                    }
                }
            } else if (TS.incompeletetestid.equals(TS.id)) {
                txtvalidfrom.setText(TS.startdate + " " + TS.starttime);
                txtvalidtill.setText(TS.enddate + " " + TS.endtime);
                drawablestatus = mainActivity.getApplicationContext()
                        .getResources()
                        .getDrawable(R.mipmap.ic_incomplete);
            } else {
                txtvalidfrom.setText(TS.startdate + " " + TS.starttime);
                txtvalidtill.setText(TS.enddate + " " + TS.endtime);

                if (!TS.missedtest.equals("")) {
                    drawablestatus = mainActivity.getApplicationContext()
                            .getResources()
                            .getDrawable(R.mipmap.ic_incorrect);
                } else {
                    drawablestatus = mainActivity.getApplicationContext()
                            .getResources()
                            .getDrawable(R.mipmap.ic_play);
                }

            }
            if (drawablestatus != null) {
                iVstatus.setImageDrawable(drawablestatus);
            }
            // Copied to a final local so each click listener keeps its own row index.
            final int iposition = i;
            idItemClickDbLl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With a blanked date these strings begin with a space and will not parse in
                    // the format below.
                    examStartTime = TS.startdate + " " + TS.starttime;
                    examEndTime = TS.enddate + " " + TS.endtime;
                    DateFormat dateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    todayTime = new Date();
                    String currentDateTime = dateFormat.format(todayTime);
                    try {
                        startTime = dateFormat.parse(examStartTime);
                        endTime = dateFormat.parse(examEndTime);
                        // On success the server's current date from the schedule response replaces
                        // the device time for all later window checks.
                        todayTime = dateFormat.parse(currentDate);
                    } catch (ParseException e2) {
                        e2.printStackTrace();
                    }
                    testposition = iposition;
                    if (Global.ConnectionDetector.isInternetAvailble()) {
                        testId = TS.id;
                        // With both counters present the tap goes to the retest path and is
                        // refused once attempts run out; otherwise isTestAvailable decides. The
                        // attempts test matches the badge's but leaves out the incomplete check.
                        if (!TS.testcount.equals("") && !TS.TotalAttempt.equals("")) {
                            if (Integer.parseInt(TS.testcount) >= 0
                                    && Integer.parseInt(TS.TotalAttempt) >= 1
                                    && Integer.parseInt(TS.testcount) < (Integer
                                    .parseInt(TS.TotalAttempt) + Integer
                                    .parseInt(TS.studentretest))) {
                                retest(TS);
                            } else {
                                Toast.makeText(
                                        mainActivity.getApplicationContext(),
                                        "You have completed this test",
                                        Toast.LENGTH_LONG).show();
                            }
                        } else {
                            isTestAvailable(TS);
                        }

                    } else {
                        Toast.makeText(mainActivity.getApplicationContext(),
                                Constant.Neterror, Toast.LENGTH_SHORT).show();
                    }

                }
            });
            // border has one slot fewer than there are rows, so no divider follows the last row: 3
            // rows give dividers after rows 0 and 1.
            if (i < border.length) {
                border[i] = (LinearLayout) inflater.inflate(
                        R.layout.divider_view, null);
                llinertestschedule.addView(border[i]);
            }
        }

    }

    /**
     * Decides what a tap does for a test without attempt counters. A completed test only shows a
     * message. An incomplete one sets startfrom to "1" and a new one "0". A missed test, or a type
     * "2" test whose window is over or not yet open, shows a message. All other cases call
     * getProgressTest when the profile id and test id are present. The window checks compare
     * todayTime with startTime and endTime, so the row click must have filled them first.
     */
    private void isTestAvailable(ExamTestDetail TS) {
        if (TS.compeletetestid.equals(TS.id)) {

            Toast.makeText(mainActivity.getApplicationContext(),
                    "You have completed this test", Toast.LENGTH_LONG)
                    .show();
        } else if (TS.incompeletetestid.equals(TS.id)) {
            startfrom = "1";
            if (!TS.missedtest.equals("")) {
                Toast.makeText(
                        mainActivity.getApplicationContext(),
                        "You have missed this test",
                        Toast.LENGTH_LONG).show();
            } else if (TS.testtype.equals("2")) {
                if(todayTime.getTime() > endTime.getTime()) {
                    Toast.makeText(
                            mainActivity.getApplicationContext(),
                            "You have missed this test",
                            Toast.LENGTH_LONG).show();
                }else{
                    // Without a loaded profile id, or with an empty test id, nothing happens and
                    // no message is shown.
                    if (Global.profileDetail == null
                            || Global.profileDetail.id == null
                            || TS.id.equals("")) {

                    } else {
                        getProgressTest();
                    }
                }
            } else {
                if (Global.profileDetail == null
                        || Global.profileDetail.id == null
                        || TS.id.equals("")) {

                } else {
                    getProgressTest();
                }
            }
        } else {
            if (TS.testtype.equals("2")) {
                // A type "2" test before its startTime only reports its start date and goes no
                // further.
                if(startTime.getTime() > todayTime.getTime()) {
                    Toast.makeText(getActivity(),
                            "Test will Schedule on " + TS.startdate,
                            Toast.LENGTH_SHORT).show();
                }else{
                    if (!TS.missedtest.equals("")) {
                        Toast.makeText(
                                mainActivity.getApplicationContext(),
                                "You have missed this test",
                                Toast.LENGTH_LONG).show();
                    } else if (TS.testtype.equals("2")) {
                        if(todayTime.getTime() > endTime.getTime()) {
                            Toast.makeText(
                                    mainActivity.getApplicationContext(),
                                    "You have missed this test",
                                    Toast.LENGTH_LONG).show();
                        }else{
                            startfrom = "0";
                            if (Global.profileDetail == null
                                    || Global.profileDetail.id == null
                                    || TS.id.equals("")) {

                            } else {
                                getProgressTest();
                            }
                        }
                    } else {
                        startfrom = "0";
                        if (Global.profileDetail == null
                                || Global.profileDetail.id == null
                                || TS.id.equals("")) {

                        } else {

                            getProgressTest();
                        }
                    }

                }
            } else {
                if (!TS.missedtest.equals("")) {
                    Toast.makeText(
                            mainActivity.getApplicationContext(),
                            "You have missed this test",
                            Toast.LENGTH_LONG).show();
                } else if (TS.testtype.equals("2")) {
                    if(todayTime.getTime() > endTime.getTime()) {
                        Toast.makeText(
                                mainActivity.getApplicationContext(),
                                "You have missed this test",
                                Toast.LENGTH_LONG).show();
                    }else{
                        startfrom = "0";
                        if (Global.profileDetail == null
                                || Global.profileDetail.id == null
                                || TS.id.equals("")) {

                        } else {
                            getProgressTest();
                        }
                    }
                } else {
                    startfrom = "0";
                    if (Global.profileDetail == null
                            || Global.profileDetail.id == null
                            || TS.id.equals("")) {

                    } else {
                        getProgressTest();
                    }
                }
            }
        }
    }

    /**
     * Path for tests that still have attempts left. Missed tests and type "2" tests past endTime
     * are refused. An incomplete attempt is resumed through isTestAvailable. Otherwise the user
     * must confirm erasing earlier answers before a new attempt starts through erasePastData.
     */
    public void retest(final ExamTestDetail TS) {
        if (!TS.missedtest.equals("")) {
            Toast.makeText(
                    mainActivity.getApplicationContext(),
                    "You have missed this test",
                    Toast.LENGTH_LONG).show();
        } else if (TS.testtype.equals("2")) {
            if(todayTime.getTime() > endTime.getTime()) {
                Toast.makeText(
                        mainActivity.getApplicationContext(),
                        "You have missed this test",
                        Toast.LENGTH_LONG).show();
            }else{
                if (TS.incompeletetestid.equals(TS.id)) {
                    isTestAvailable(TS);
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("Do you want to Erase Past Data?")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(android.R.string.yes,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // Nothing opens until the erase request answers;
                                            // showMessage then decides whether to go on to the
                                            // test.
                                            erasePastData();
                                        }
                                    })
                            .setNegativeButton(android.R.string.no, null).show();
                }
            }
        } else {
            if (TS.incompeletetestid.equals(TS.id)) {
                isTestAvailable(TS);
            } else {
                new AlertDialog.Builder(getActivity())
                        .setMessage("Do you want to Erase Past Data?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        erasePastData();
                                    }
                                })
                        .setNegativeButton(android.R.string.no, null).show();
            }
        }
    }


    /**
     * Asks the server to clear this student's answers for testId, the id stored by the row click,
     * sending both ids in the query string and again as form fields. The reply is parsed into
     * registerResponse and handed to showMessage.
     */
    public void erasePastData() {

        // Initialize a new request to send
        // payload data

        StringRequest postReq = new StringRequest(Request.Method.POST,
                Constant.ERASE_TESTDATA
                        + "?studentid="
                        + Global.StudentID
                        + "&testid=" + testId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        registerResponse = JSONUtils
                                .Login(response);
                        showMessage();

                        // Dismisses progressbar only if one was set; either callback closes it.
                        if (progressbar != null) {
                            progressbar.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null) {
                    progressbar.dismiss();
                }
                Toast.makeText(mainActivity.getApplicationContext(),
                        Constant.Neterror, Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("studentid", Global.StudentID);
                params.put("testid", testId);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type",
                        "application/x-www-form-urlencoded");
                return params;
            }

        };

        AppController.getInstance().addToRequestQueue(postReq);
    }

    /**
     * A result containing "success" in any letter case continues to getProgressTest and then to
     * the instruction screen; any other result is shown as a toast; a null response does nothing.
     */
    protected void showMessage() {

        if (registerResponse != null) {

            String result = registerResponse.result;
            if (result.toLowerCase().contains("success")) {
                getProgressTest();
            } else {
                Toast.makeText(getActivity(), registerResponse.result, Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * Adds one result row per entry of teststatusdetail, with dividers between rows as in
     * addSchedule, so it also needs at least one entry. Each row's status label opens that test's
     * report screen.
     */
    public void addStatus() {
        final LinearLayout[] bordinlayout = new LinearLayout[teststatusdetail.length];
        final LinearLayout[] border = new LinearLayout[teststatusdetail.length - 1];
        for (int i = 0; i < teststatusdetail.length; i++) {
            LayoutInflater inflater = (LayoutInflater) mainActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            bordinlayout[i] = (LinearLayout) inflater.inflate(
                    R.layout.item_teststatus, null);
            llinerteststatus.addView(bordinlayout[i]);

            TextView txtsnumber = (TextView) bordinlayout[i]
                    .findViewById(R.id.txtsnumber);
            TextView txttestdate = (TextView) bordinlayout[i]
                    .findViewById(R.id.txttestdate);
            TextView txttestnamel = (TextView) bordinlayout[i]
                    .findViewById(R.id.txttestnamel);
            TextView txtmarks = (TextView) bordinlayout[i]
                    .findViewById(R.id.txtmarks);
            TextView txtpercentage = (TextView) bordinlayout[i]
                    .findViewById(R.id.txtpercentage);
            TextView txtrank = (TextView) bordinlayout[i]
                    .findViewById(R.id.txtrank);
            TextView txtteststatus = (TextView) bordinlayout[i]
                    .findViewById(R.id.txtteststatus);
            final TestStatusDetail TSD = teststatusdetail[i];
            txtsnumber.setText(TSD.id);
            txttestdate.setText(TSD.date);

            txttestnamel.setText(TSD.testname);
            txtmarks.setText(TSD.totalmarks);
            txtrank.setText(TSD.rank);
            // The report strings are copied to final locals so the click listener carries this
            // row's values.
            final String TESTANALYSIS = TSD.ScoreCardReport;
            final String QUESTIONANSWER = TSD.QuestionWiseReport;
            final String TTS = TSD.TimeManagementReport;
            final String TTT = TSD.TopicReport;
            final String DL = TSD.DifficultyLevelReport;
            final String COMP = TSD.ComparisonReport;
            final String SOLUTION = TSD.SolutionReport;
            txtteststatus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The report screen is added over the dashboard instead of replacing it, so
                    // going back returns here with the dashboard's views intact.
                    FragmentReportDetails fChild = new FragmentReportDetails();

                    Bundle b = new Bundle();
                    b.putString("toTestReportID", TSD.testid);
                    b.putString("toTestReportTestName", TSD.testname);
                    b.putString(Constant.TESTANALYSIS, TESTANALYSIS);

                    b.putString(Constant.QUESTIONANSWER, QUESTIONANSWER);

                    b.putString(Constant.TTS, TTS);

                    b.putString(Constant.TTT, TTT);

                    b.putString(Constant.DL, DL);

                    b.putString(Constant.COMP, COMP);

                    b.putString(Constant.SOLUTION, SOLUTION);

                    fChild.setArguments(b);
                    FragmentTransaction trans = mainActivity.getSupportFragmentManager().beginTransaction();
                    trans.add(R.id.frame_container,
                            fChild);
                    trans.addToBackStack(null);
                    trans.show(fChild);
                    trans.commit();
                }
            });
            // A percentage of "72.5" shows as "72.5 %".
            txtpercentage.setText(TSD.percentage + " %");

            if (i < border.length) {
                border[i] = (LinearLayout) inflater.inflate(
                        R.layout.divider_view, null);
                llinerteststatus.addView(border[i]);
            }
        }
    }

    /**
     * Opens TestInstructionFragment for testschedule[testposition], passing the test's fields and
     * startfrom as arguments and storing the test in Global.currenttest. The fragment is added on
     * top with a back stack entry. testposition must still point at the tapped row, which holds
     * while the schedule is not reloaded between the tap and the reply.
     */
    public void startTest() {
        TestInstructionFragment f = new TestInstructionFragment();
        Bundle bundle = new Bundle();
        Global.currenttest = new ExamTestDetail();
        Global.currenttest = testschedule[testposition];
        bundle.putString("duration", testschedule[testposition].duration);
        bundle.putString("totalquestions",
                testschedule[testposition].totalquestions);
        bundle.putString("totalmarks", testschedule[testposition].totalmarks);
        bundle.putString("testname", testschedule[testposition].testname);
        bundle.putString("instructionid",
                testschedule[testposition].instructionid);
        bundle.putString("start", startfrom);
        bundle.putString("language",
                testschedule[testposition].MultipleLanguage);
        bundle.putString("testid", testschedule[testposition].id);
        bundle.putString("testtype", testschedule[testposition].testtype);
        bundle.putString("test_subject", testschedule[testposition].subject);
        bundle.putString("test_remaining_time", testschedule[testposition].remainingtime);
        bundle.putString("test_start_time", testschedule[testposition].starttime);
        bundle.putString("test_end_time", testschedule[testposition].endtime);
        bundle.putString("test_end_date", testschedule[testposition].enddate);
        bundle.putString("test_start_date", testschedule[testposition].startdate);
        f.setArguments(bundle);
        FragmentTransaction trans = mainActivity.getSupportFragmentManager().beginTransaction();
        trans.add(R.id.frame_container, f);
        trans.addToBackStack(null);
        trans.commit();
    }

    /**
     * Stops the slider timer so it posts no more page changes after the fragment is gone, and
     * closes progressbar4 if one was set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        if (progressbar4 != null) {
            progressbar4.dismiss();
            progressbar4 = null;
        }
    }


    /**
     * Fills randomNumbersTab with random values
     */
    private void generateValues() {
        // Each value falls in [5, 55): Math.random() gives [0, 1), times 50, plus 5.
        for (int i = 0; i < maxNumberOfLines; ++i) {
            for (int j = 0; j < numberOfPoints; ++j) {
                randomNumbersTab[i][j] = (float) Math.random() * 50f + 5;
            }
        }
    }

    /**
     * Restores the chart flags to their field defaults: one line, axes with names, lines and
     * points on, labels and cubic curves off.
     */
    private void reset() {
        numberOfLines = 1;
        hasAxes = true;
        hasAxesNames = true;
        hasLines = true;
        hasPoints = true;
        hasLabels = false;
        isCubic = false;
    }

    /**
     * Generates columns and lines data for chart
     */
    private void generateData() {
        // Columns come from totalmarks and the line from percentage, one entry per test in
        // chartdashboarddata order, so x position i is test i.
        data = new ComboLineColumnChartData(generateColumnData(), generateLineData());
        SimpleAxisValueFormatter yformatter=new SimpleAxisValueFormatter();
        char[] yData={'A','b'};
        yformatter.formatValueForAutoGeneratedAxis(yData,0,3);

        final List<AxisValue> axisValues = new ArrayList<AxisValue>();
        for (int i = 0; i < chartdashboarddata.length; ++i) {
            // Each label is at most the first four characters of the test name: "Physics Mock"
            // becomes "Phys" and "GK" stays "GK".
            axisValues.add(new AxisValue(i).setLabel(chartdashboarddata[i].testname.substring(0, Math.min(chartdashboarddata[i].testname.length(), 4))));
        }
        if (hasAxes) {
            Axis axisX = new Axis();
            Axis axisY = new Axis();
            if (hasAxesNames) {
                axisX.setName("Axis X");
            }
            // The bottom axis shows the per-test labels with grid lines; with hasAxes off both
            // axes are removed.
            data.setAxisXBottom(new Axis(axisValues).setHasLines(true));
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        // chart must already be bound; getchart looks it up before calling here.
        chart.setComboLineColumnChartData(data);

    }

    /**
     * Generates line values for combo chart
     */
    private LineChartData generateLineData() {
        List<Line> lines = new ArrayList<>();
        // numberOfLines is 1, so one line is built; each point is (test index, percentage), and a
        // percentage that is not a number throws NumberFormatException.
        for (int i = 0; i < numberOfLines; ++i) {
            List<PointValue> values = new ArrayList<PointValue>();
            for (int j = 0; j < chartdashboarddata.length; ++j) {
                values.add(new PointValue(j, Float.parseFloat(chartdashboarddata[j].percentage)));
            }

            Line line = new Line(values);
            line.setColor(Color.parseColor("#22BEEF"));
            line.setCubic(isCubic);
            line.setHasLabels(hasLabels);
            line.setHasLines(hasLines);
            line.setHasPoints(hasPoints);

            lines.add(line);
        }

        LineChartData lineChartData = new LineChartData(lines);

        return lineChartData;
    }

    /**
     * Generates columns for combo chart
     */
    private ColumnChartData generateColumnData() {
        List<Column> columns = new ArrayList<>();
        List<SubcolumnValue> values;
        // One column per test, each with a single subcolumn holding totalmarks; a non-numeric
        // value throws NumberFormatException.
        for (int i = 0; i < chartdashboarddata.length; ++i) {
            values = new ArrayList<SubcolumnValue>();
            values.add(new SubcolumnValue(Float.parseFloat(chartdashboarddata[i].totalmarks), Color.parseColor("#FF4A43")));
            Column column = new Column(values);
            columns.add(column);
        }

        ColumnChartData columnChartData = new ColumnChartData(columns);

        return columnChartData;
    }

    /**
     * Shows a document's HTML description in a dialog through Global.loadWebData and hides the
     * layout's second web view; a null document shows a toast instead.
     */
    public void openDescription(DocumentDetail ds) {
        if (ds != null && !ds.equals("")) {
            Dialog dd = new Dialog(getActivity());
            dd.setContentView(R.layout.question_explanation);
            dd.setTitle(ds.name);
            TouchyWebView tvexplanation = (TouchyWebView) dd
                    .findViewById(R.id.tvexplanation);
            TouchyWebView textVieweassy = (TouchyWebView) dd
                    .findViewById(R.id.textVieweassy);
            String qa = ds.description;
            textVieweassy.setVisibility(View.GONE);
            mGlobal.loadWebData(tvexplanation, qa);
            dd.show();
        } else {
            Toast.makeText(getActivity().getApplicationContext(),
                    "Document details not available", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Turns HTML into a Spanned for tv without setting it as the text. Empty href attributes are
     * pointed at Constant.WebsiteUrl, images load through URLImageParser, and LinkMovementMethod
     * makes links tappable.
     */
    public Spanned DisplayhtmlContent(TextView tv, String html) {
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        URLImageParser p = new URLImageParser(tv,
                mainActivity.getApplicationContext());
        html = html.replace("href=\"\"", "href=\"" + Constant.WebsiteUrl + "\"");
        Spanned htmlSpan = Html.fromHtml(html, p, null);
        return htmlSpan;
    }

    /**
     * Sizes listView to show every item inside the outer scroll view. The height is padding plus
     * each item's measured height plus one divider between each pair. For example, padding 10 and
     * 10, three items of 100 px and a divider of 2 give 20 + 300 + 2 × 2 = 324.
     */
    public void setListViewHeightBasedOnChildren() {
        int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();
        // Width is capped at the list's current width, which is 0 before the list has been laid
        // out.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);

        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            if (listItem != null) {
                // Items are given wrap-content params so measure() has layout params to read.
                listItem.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += listItem.getMeasuredHeight();
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Same sizing as setListViewHeightBasedOnChildren, applied to the package list and adapterpkg.
     */
    public void setListViewHeightBasedOnChildrenpkg() {
        int totalHeight = listViewpackage.getPaddingTop() + listViewpackage.getPaddingBottom();
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listViewpackage.getWidth(), View.MeasureSpec.AT_MOST);

        for (int i = 0; i < adapterpkg.getCount(); i++) {
            View listItem = adapterpkg.getView(i, null, listViewpackage);
            if (listItem != null) {
                listItem.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += listItem.getMeasuredHeight();
            }
        }

        ViewGroup.LayoutParams params = listViewpackage.getLayoutParams();
        params.height = totalHeight + (listViewpackage.getDividerHeight() * (adapterpkg.getCount() - 1));
        listViewpackage.setLayoutParams(params);
        listViewpackage.requestLayout();
    }

    @Override
    public void onAttach(Activity activity) {
        // Keeps the host for the rest of the fragment's life and saves its title so onDetach can
        // put it back.
        mainActivity = (MainActivity) activity;
        if (mainActivity != null) {
            oldTitle = mainActivity.getSetTitle();
            mainActivity.setTitle("Dashboard");

        }
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        // Restores the title saved in onAttach.
        mainActivity.setTitle(oldTitle);

        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the slider from the first page and sets the title again, since screens opened
        // on top may have changed it.
        currentPage = 0;
        mainActivity.setTitle("Dashboard");
        Log.e("OnREume", "getProfile");

    }

    /**
     * Scroller that ignores the duration passed to startScroll and always uses the one given at
     * construction; initSlider installs one with 1000 ms so page changes animate more slowly.
     */
    public class CustomScroller extends Scroller {
        private int mDuration;

        public CustomScroller(Context context, Interpolator interpolator, int duration) {
            super(context, interpolator);
            mDuration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

    /**
     * Returns true only when EndDate is strictly earlier than sdate, both read as "yyyy-MM-dd";
     * equal dates, or a parse failure of either one, give false. getPKG passes the package end
     * date first and today second, so true means the package ends after today.
     */
    public boolean compareDate(String sdate, String EndDate) {
        boolean retvalue = false;

        try {


            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date startDate = sdf.parse(sdate);
            Date endDate = sdf.parse(EndDate);
            if (endDate.getTime() < startDate.getTime()) {
                retvalue = true;
            }
        } catch (Exception e) {
            retvalue = false;
        }

        return retvalue;

    }

    @Override
    public void onRefresh()
    {
        // Pull-to-refresh resets the request counter and the slider page, then runs both chains
        // again; getProfile in turn reloads every section.
        processid = 0;
        currentPage = 0;
        getProfile();
        fetchBanners();
    }

    /**
     * Loads scheduled tests and the server's current date. Rows are cleared before addSchedule so
     * repeated loads don't duplicate them, and an empty or missing list hides the section.
     */
    public void gettestschedule() {
        StringRequest tsrequest = new StringRequest(Request.Method.POST,
                Constant.TEST_SCHEDULE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("test schedule", response);
                testScheduleResponse = JSONUtils
                        .getTestSchedule(response);
                // testScheduleResponse is read without a null check, so getTestSchedule must
                // return an object even when the list is empty.
                testschedule = testScheduleResponse.testschedule;
                currentDate = testScheduleResponse.currentdate;
                if (testschedule != null && testschedule.length > 0) {
                    lltoptestschedule.setVisibility(View.VISIBLE);
                    llinertestschedule.removeAllViews();
                    addSchedule();
                } else {
                    lltoptestschedule.setVisibility(View.GONE);
                }
                // Each of the five section callbacks bumps processid on success and on failure,
                // capped at 4.
                if (processid != 4) {
                    processid++;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (processid != 4) {
                    processid++;
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Reads Global.profileDetail.id when the queue builds the body, so the profile
                // must already be loaded.
                params.put("studentid", Global.profileDetail.id);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type",
                        "application/x-www-form-urlencoded");
                return params;
            }

        };

        AppController.getInstance().addToRequestQueue(tsrequest);
    }

    /**
     * Loads test results and rebuilds the status rows, hiding the section when none come back.
     */
    public void getstatus() {
        StringRequest tsrequest = new StringRequest(Request.Method.POST,
                Constant.TEST_STATUS_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        teststatusdetail = JSONUtils
                                .getTestStatus(response);

                        if (teststatusdetail != null
                                && teststatusdetail.length > 0) {
                            lltopteststatus
                                    .setVisibility(View.VISIBLE);
                            llinerteststatus.removeAllViews();
                            addStatus();
                        } else {
                            lltopteststatus
                                    .setVisibility(View.GONE);
                        }
                        if (processid != 4) {
                            processid++;
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (processid != 4) {
                    processid++;
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("studentid", Global.profileDetail.id);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type",
                        "application/x-www-form-urlencoded");
                return params;
            }

        };

        AppController.getInstance().addToRequestQueue(tsrequest);
    }

    /**
     * Loads dashboard packages and the currency, keeps only packages whose end date is after today
     * (see compareDate), and shows them in listViewpackage sized to fit. When the server sends
     * packages but none pass the filter, the section's visibility is left as it was.
     */
    public void getPKG() {
        StringRequest pkgrequest = new StringRequest(Request.Method.POST,
                Constant.TEST_PKG_DASH_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("PKG Response", response);
                        packagesResponse = JSONUtils
                                .getDashboardPackages(response);
                        dd = packagesResponse.packages;
                        // The currency is stored globally for other screens to read.
                        Global.CURRENCY = packagesResponse.currency;
                        Calendar c = Calendar.getInstance();
                        if (dd != null) {
                            SimpleDateFormat df = new SimpleDateFormat(
                                    "yyyy-MM-dd");
                            String formattedDate = df.format(c.getTime());
                            ddlist = new ArrayList<>();
                            ddlist.clear();
                            for (int la = 0; la < dd.length; la++) {
                                if (compareDate(dd[la].enddate,
                                        formattedDate)) {
                                    ddlist.add(dd[la]);
                                }
                            }
                            if (ddlist != null && ddlist.size() > 0) {
                                llbuypackage
                                        .setVisibility(View.VISIBLE);
                                adapterpkg = new ListAdapter(
                                        mainActivity,
                                        ddlist,
                                        TypeOfData.Packages);
                                listViewpackage.setAdapter(adapterpkg);
                                // Called after the adapter is set so the measurement sees the new
                                // items.
                                setListViewHeightBasedOnChildrenpkg();
                            }

                        } else {
                            llbuypackage
                                    .setVisibility(View.GONE);
                        }
                        if (processid != 4) {
                            processid++;
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (processid != 4) {
                    processid++;
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("studentid", Global.profileDetail.id);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type",
                        "application/x-www-form-urlencoded");
                return params;
            }

        };

        AppController.getInstance().addToRequestQueue(pkgrequest);
    }

    /**
     * Builds subjectlist from the server's subjects behind an added "All" entry with id "0", so
     * three subjects give an array of four. An empty reply keeps the previous subjectlist, and the
     * spinner is then set up from that earlier list.
     */
    public void getsubject() {
        StringRequest subjectrequest = new StringRequest(Request.Method.POST,
                Constant.SUBJECT_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Subjects[] subjectlist1 = JSONUtils
                                .getSubjects(response);

                        if (subjectlist1 != null && subjectlist1.length > 0) {
                            subjectlist = new Subjects[subjectlist1.length + 1];
                            Subjects obj1 = new Subjects();
                            obj1.id = "0";
                            obj1.name = "All";
                            subjectlist[0] = obj1;
                            for (int i = 1; i < subjectlist1.length + 1; i++) {
                                subjectlist[i] = subjectlist1[i - 1];
                            }
                        }
                        if (subjectlist != null && subjectlist.length > 0) {
                            spadapter = new SpinAdapter(
                                    mainActivity.getApplicationContext(),
                                    android.R.layout.simple_spinner_item,
                                    subjectlist, TypeOfData.docsubject);
                            // The section shows once the spinner has at least the All entry.
                            spsubject.setAdapter(spadapter);
                            llstudymatrial
                                    .setVisibility(View.VISIBLE);
                        } else {
                            llstudymatrial.setVisibility(View.GONE);
                        }
                        if (processid != 4) {
                            processid++;
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (processid != 4) {
                    processid++;
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("studentid", Global.profileDetail.id);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type",
                        "application/x-www-form-urlencoded");
                return params;
            }

        };

        AppController.getInstance().addToRequestQueue(subjectrequest);

    }

    /**
     * Loads per-test marks and percentages. When any arrive it binds the chart view, attaches
     * ValueTouchListener and draws through generateData; otherwise it hides the graph section.
     */
    public void getchart() {
        StringRequest chartrequest = new StringRequest(Request.Method.POST,
                Constant.CHART_DASH_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        chartdashboarddata = JSONUtils
                                .getDashChartData(response);

                        if (chartdashboarddata != null && chartdashboarddata.length > 0) {
                            lllinegraph
                                    .setVisibility(View.VISIBLE);
                            chart = (ComboLineColumnChartView) appsview.findViewById(R.id.chart);
                            // A new listener is attached on each load, replacing the one from the
                            // previous load.
                            chart.setOnValueTouchListener(new ValueTouchListener());
                            generateValues();
                            generateData();

                        } else {
                            lllinegraph
                                    .setVisibility(View.GONE);
                        }
                        if (processid != 4) {
                            processid++;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (processid != 4) {
                    processid++;
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("studentid", Global.profileDetail.id);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type",
                        "application/x-www-form-urlencoded");
                return params;
            }

        };

        AppController.getInstance().addToRequestQueue(chartrequest);
    }

    @Override
    public void onPause() {
        Toast.makeText(mainActivity, "pause", Toast.LENGTH_SHORT).show();
        super.onPause();
    }

    @Override
    public void onStop() {
        currentPage = 0;
        Toast.makeText(mainActivity, "stop", Toast.LENGTH_SHORT).show();
        super.onStop();
    }

    /**
     * Loads documents for subjectid and shows them in listView, sized to fit its items. On the
     * first response only, the scroll view is moved back to the top. A failure only stops the
     * refresh spinner.
     */
    public void getDocumentList() {
        StringRequest docrequest = new StringRequest(Request.Method.POST,
                Constant.DOC_DASH_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        documentDetails = JSONUtils
                                .getDocumentDashboard(response);
                        // Arrays.asList throws on a null array, so getDocumentDashboard must
                        // return an array, even an empty one.
                        adapter = new ListAdapter(mainActivity,
                                Arrays.asList(documentDetails),
                                TypeOfData.DocumentDetail);
                        listView.setAdapter(adapter);
                        setListViewHeightBasedOnChildren();
                        if (firstload) {
                            scrollView1.scrollTo(0, 0);
                            firstload = false;
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mSwipeLayout.setRefreshing(false);

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("studentid", Global.profileDetail.id);
                params.put("subjectid", subjectid);
                // The All entry, id "0", sends id "-5"; any other subject sends "-1".
                if (!"0".equals(subjectid)) {
                    params.put("id", "-1");
                } else {
                    params.put("id", "-5");
                }

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type",
                        "application/x-www-form-urlencoded");
                return params;
            }

        };

        AppController.getInstance().addToRequestQueue(docrequest);
    }

    /**
     * Posts the student id and the tapped test's id. Any successful reply stores the parsed result
     * in registerresult and then opens the instruction screen through startTest. A failure shows
     * the network error.
     */
    public void getProgressTest() {
        StringRequest tsrequest = new StringRequest(Request.Method.POST,
                Constant.TEST_PROGRASS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                registerresult = JSONUtils
                        .getProgressTest(response);

                startTest();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mainActivity.getApplicationContext(),
                        Constant.Neterror, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("studentid", Global.profileDetail.id);
                // Uses the row index, not testId, so it also works after paths that never set
                // testId.
                params.put("testid", testschedule[testposition].id);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type",
                        "application/x-www-form-urlencoded");
                return params;
            }

        };

        AppController.getInstance().addToRequestQueue(tsrequest);
    }

    /**
     * Listener that handles selection on the chart by showing a Toast
     * with the selected test's values.
     */
    private class ValueTouchListener implements ComboLineColumnChartOnValueSelectListener {

        @Override
        public void onColumnValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
            // columnIndex and pointIndex equal the test's index in chartdashboarddata, since
            // generateColumnData and generateLineData build in that order.
            Toast.makeText(mainActivity, "Test : " + chartdashboarddata[columnIndex].testname + " Mark : " + value.getValue(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPointValueSelected(int lineIndex, int pointIndex, PointValue value) {
            Toast.makeText(mainActivity, "Test : " + chartdashboarddata[pointIndex].testname + " Percentage : " + value.getY(), Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onValueDeselected() {

        }
    }

    /**
     * Shows the wait dialog and posts for banners. Any earlier request tagged "MyAvailableOnOff"
     * is cancelled before the new one is queued, so quick refreshes leave only the latest. A body
     * that parses as a JSON array or object is mapped to BannerModel; a "success" result in any
     * case fills bannerList and rebuilds the slider, and any other result hides the pager.
     */
    private void fetchBanners() {
        showProgressDialog();
        VolleyPostRequest request = new VolleyPostRequest(Request.Method.POST, Constant.BANNER,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            hideProgressDialog();
                            // This reply, not the profile chain, turns the refresh spinner off.
                            mSwipeLayout.setRefreshing(false);
                            Log.e("Banner", "onResponse: " + new String(response.data));
                            JsonParser parser = new JsonParser();
                            JsonElement mJson = parser.parse(new String(response.data));
                            // JsonParser checks the body first; a body that is not JSON throws and
                            // ends in the catch, which only closes the dialog, the refresh spinner
                            // being already off by then.
                            if (mJson.isJsonArray() || mJson.isJsonObject()) {
                                bannerModel = JsonUtils.dataParsing(new String(response.data), BannerModel.class);
                                if (bannerModel != null) {
                                    if (bannerModel.result.equalsIgnoreCase("success")) {
                                        Log.e("bannerList", "onResponse: " + bannerModel.data.size());
                                        bannerList = bannerModel.data;
                                        Log.e("bannerList", "onResponse: " + bannerList.size());
                                        initSlider();
                                    } else {
                                        pager.setVisibility(View.GONE);
                                    }

                                }
                            }
                        } catch (Exception e) {
                            hideProgressDialog();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                mSwipeLayout.setRefreshing(false);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        AppController.getInstance().getRequestQueue().cancelAll("MyAvailableOnOff");
        AppController.getInstance().addToRequestQueue(request, "MyAvailableOnOff");
    }

    /**
     * Signs a GET URL for the profile photo with the profile's key pair and the AP_SOUTH_1 region,
     * valid for twelve hours from now. It then loads the photo into ivuserimage through initValue
     * and keeps the URL string in Global.prileUrl. The object key is client name, slash,
     * Global.studentprofilepath and the file name: client "c", path "p/" and "x.jpg" give
     * "c/p/x.jpg".
     */
    public void generates3ShareUrlProfile(String path) {
        String accessKey = Global.profileDetail.iamkey;
        String secretKey = Global.profileDetail.iamsecret;
        BasicAWSCredentials credentials = new BasicAWSCredentials(accessKey, secretKey);
        AmazonS3Client amazonS3client = new AmazonS3Client(credentials);
        amazonS3client.setRegion(Region.getRegion(Regions.AP_SOUTH_1));
        // Tells the storage client to sign with Signature Version 4.
        System.setProperty("com.amazonaws.services.s3.enableV4",
                "true");
        java.util.Date expiration = new java.util.Date();
        long msec = expiration.getTime();
        msec += 1000 * 60 * 60 * 12; // 12 hours.
        expiration.setTime(msec);

        GeneratePresignedUrlRequest generatePresignedUrlRequest =
                new GeneratePresignedUrlRequest(Global.aws_bucketname, Global.aws_clientname + "/" + Global.studentprofilepath + path);
        generatePresignedUrlRequest.setMethod(HttpMethod.GET);
        generatePresignedUrlRequest.setExpiration(expiration);


        profileurl = amazonS3client.generatePresignedUrl(generatePresignedUrlRequest);
        Global.prileUrl=String.valueOf(profileurl);
        initValue(profileurl);

        Log.e("profileurl", profileurl+"");

    }

    /**
     * Requests the image at url with no size limit (0, 0) and the default bitmap config; a failure
     * shows the default user picture.
     */
    public void initValue(URL url) {

        ImageRequest request = new ImageRequest(String.valueOf(url),
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        ivuserimage.setImageBitmap(bitmap);

                    }
                }, 0, 0, null,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(
                            VolleyError error) {
                        ivuserimage
                                .setImageResource(R.mipmap.userimg);

                    }
                });
        AppController.getInstance().addToRequestQueueSpecial(
                request);
    }

    /**
     * Binds bannerList to the pager and its tab dots, slows page animation with CustomScroller and
     * starts a timer that moves on one page every 3 seconds, wrapping back to the first.
     */
    private void initSlider() {
        sliderAdapter = new SliderAdapter(mainActivity, bannerList);
        pager.setAdapter(sliderAdapter);
        tabLayout.setupWithViewPager(pager, true);


        // The page count is fixed when the slider is built; a later banner load rebuilds the
        // slider with the new count.
        final int NUM_PAGES = bannerList.size();

        AccelerateInterpolator sInterpolator = new AccelerateInterpolator();
        try {
            Field mScroller;

            // Replace the pager's scroller to slow down the page animation
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            // Reaches ViewPager's private mScroller by reflection; if the field is missing or
            // blocked, the exception is logged and the default scroller stays.
            mScroller.setAccessible(true);
            mScroller.set(pager, new CustomScroller(mainActivity, sInterpolator, 1000));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Auto start of viewpager
        final Runnable Update = new Runnable() {
            public void run() {
                // With 3 banners, pages go 0, 1, 2; then currentPage reaches 3 and wraps to 0.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                pager.setCurrentItem(currentPage++, true);
            }
        };
        // Cancels any earlier timer so repeated banner loads never run two timers at once.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the page change is posted through
                // handler.
                handler.post(Update);
            }
        }, 3000, 3000);
    }

    public void showProgressDialog() {
        // Only runs while attached, since getString needs a host.
        if (getActivity() != null) {
            mProgressDialog.setMessage(getString(R.string.PleaseWait));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        }
    }

    public void hideProgressDialog() {
        // Safe to call when no dialog is open; each banner callback calls it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
