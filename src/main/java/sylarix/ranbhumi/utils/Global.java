package sylarix.ranbhumi.utils;

import android.graphics.Typeface;

import sylarix.ranbhumi.json.ExamTestDetail;
import sylarix.ranbhumi.json.ProfileDetail;

/**
 * State shared by the screens: the logged-in student, the profile, the test being taken.
 */
public class Global {

    public static String StudentID;
    public static ProfileDetail profileDetail;
    public static ConnectionDetector ConnectionDetector;
    public static Typeface AppsFont;
    public static ExamTestDetail currenttest;
    public static String CURRENCY;
    public static String ALLOW_S3;
    public static String aws_bucketname;
    public static String aws_clientname;
    /** The portal's folder of profile pictures, under the client's folder of the bucket. */
    public static String studentprofilepath = "uploaded/studenprofile/";
    public static String prileUrl;

    public void loadWebData(TouchyWebView webView, String html) {
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
