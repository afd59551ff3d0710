/*
 * Gathers the app's shared string values in one class with no methods: key names, server script
 * addresses, font file names, link targets and a network error message. Every field is public
 * static and is read directly by name. Only TAG, GetSubjects, RegisterId and FILE_BASE_URL are
 * final, so any code can reassign the rest at runtime, and later readers see the new value.
 * BANNER_LOCATION is the one value built from another field.
 */
package sylarix.ranbhumi.utils;

/**
 * Declares no constructor, so Java adds a public no-argument one; there is no instance state, so
 * an instance adds nothing beyond the static fields.
 */
public class Constant {

    /**
     * Being non-final, this is read from the field each time rather than copied into calling
     * classes at compile time.
     */
    public static String TTS = "tts";

    /**
     * Final with a literal value, so it is a compile-time constant that Java copies into every
     * class using it; changing the text needs those classes recompiled too.
     */
    public static final String TAG = "GCM Massage";
    /**
     * The only full sentence among these values: display text rather than a key or an address.
     */
    public static String Neterror = "Please check your internet connection settings.";
    /**
     * StudentID's value starts lowercase, while GetCourse and GetSubjects equal their field names;
     * Java string comparison is case-sensitive, so the exact value matters wherever these keys are
     * matched.
     */
    public static String StudentID = "studentID";
    public static String GetCourse = "GetCourse";
    /**
     * Final like TAG, so it is inlined into callers at compile time, while GetCourse just above
     * can be reassigned.
     */
    public static final String GetSubjects = "GetSubjects";

    /**
     * ID keeps an uppercase value, while the keys after it hold the lowercase form of their names;
     * since equals is case-sensitive, writing and reading a key must go through the same field.
     */
    public static String ID="ID";
    public static String CERTIFICATE="certificate";
    public static String SOLUTION="solution";
    public static String QUESTIONANSWER="questionanswer";

    public static String TESTANALYSIS="testanalysis";

    public static String DL="dl";

    public static String COMP="comp";

    public static String TTT="ttt";

    /**
     * A full script address kept apart from the block further down but on the same host and
     * admin/json folder, so a change of host must reach this line as well.
     */
    public static String COMPOSE_ADMIN="https://portal.example/admin/json/getadmin.php";

    /**
     * Final and equal to its own name, so it is a compile-time constant inlined into calling
     * classes.
     */
    public static final String RegisterId="RegisterId";

    /**
     * The value starts lowercase while the field name starts with a capital, the same pattern as
     * StudentID.
     */
    public static String TestID = "testID";

    /**
     * Each field from here through getstudentbytopper holds a string identical to its own name, so
     * renaming a field without its value breaks that match; none of them is final.
     */
    public static String getCustomMessage="getCustomMessage";
    public static String getAdmin = "getAdmin";
    public static String getBookmarkLanguage = "getBookmarkLanguage";
    public static String getDashboardPackages = "getDashboardPackages";
    public static String getDifficultyLevelReport = "getDifficultyLevelReport";
    public static String getDocument = "getDocument";
    public static String getDocumentDashboard = "getDocumentDashboard";
    public static String getExaminationReportDetail = "getExaminationReportDetail";
    public static String getExaminationTest = "getExaminationTest";
    public static String getInbox = "getInbox";
    public static String getMatrixData = "getMatrixData";
    public static String getMissedTestReportDetail = "getMissedTestReportDetail";
    public static String getNews = "getNews";
    public static String getPackageDetails = "getPackageDetails";
    public static String getPackages = "getPackages";
    public static String getPercentiles = "getPercentiles";
    public static String getPerformanceanalysis = "getPerformanceanalysis";
    public static String getPracticeTest = "getPracticeTest";
    public static String getPractiseReportDetail = "getPractiseReportDetail";
    public static String getProfile = "getProfile";
    public static String getQuestionAnswerReport = "getQuestionAnswerReport";
    public static String getQuestionData = "getQuestionData";
    public static String getQuestions = "getQuestions";
    public static String getReportDetail = "getReportDetail";
    public static String getSolutionReport = "getSolutionReport";
    public static String getStudentCompareReport = "getStudentCompareReport";
    public static String getTest = "getTest";
    public static String getTestLanguage = "getTestLanguage";
    public static String getTestMissedSolutionReport = "getTestMissedSolutionReport";
    public static String getTestSchedule = "getTestSchedule";
    public static String getTestStatus = "getTestStatus";
    public static String getTestSubjectCategory = "getTestSubjectCategory";
    public static String getTimeTakenInSubject = "getTimeTakenInSubject";
    public static String getTimeTakenInTopic = "getTimeTakenInTopic";
    public static String getVideo = "getVideo";
    public static String getmatrixanswers = "getmatrixanswers";
    public static String getstudentbytopper = "getstudentbytopper";


    /**
     * Two targets for the same social page, kept side by side: the first uses an app URI scheme
     * with a page id, the second an https web address.
     */
    public static String  facebook1 ="fb://page/100000000000000";
    public static String  facebook ="https://www.facebook.com/exampage";

    /**
     * WebsiteUrl is the only address in this class using plain http, and WebsiteLink is on a
     * different host from the portal.
     */
    public static String WebsiteUrl ="http://www.vendor.example/";
    public static String WebsiteLink = "https://www.google.com/";

    //Font style
    public static String AppFont = "Ubuntu-L.ttf";
    /**
     * Both are bare asset file names with an extension and no folder path.
     */
    public static String GujFont = "Shruti.ttf";



    /***
     * Application URL
     ***/
    public static final String FILE_BASE_URL = "https://portal.example/assets/uploaded/";
    /**
     * Keeps the trailing slash of FILE_BASE_URL and adds its own, so a file name is appended
     * directly: BANNER_LOCATION + "a.jpg" ends in uploaded/banner/a.jpg. FILE_BASE_URL is on
     * the portal's host, beside admin/json.
     */
    public static String BANNER_LOCATION = FILE_BASE_URL+ "banner/";


    /**
     * From here on, each field names one server script. Most repeat the portal host and admin/json
     * folder in full rather than building on a base value, so moving the server means editing
     * every line. Some values repeat: SUBJECT_URL and GET_SUBJECT_LIST hold the same address, as
     * do DOC_DASH_URL and GET_DOCUMENT_LIST.
     */
    public static String SUBJECT_URL = "https://portal.example/admin/json/getsubjects.php";
    public static String LOGIN_URL = "https://portal.example/admin/json/Login.php";
    public static String REGISTRATION_URL = "https://portal.example/admin/json/InsertAppUser.php";
    public static String COURSE_URL = "https://portal.example/admin/json/GetCourse.php";
    public static String CONFIGURATION = "https://portal.example/admin/json/getconfiguration.php";
    /**
     * Progress-test scripts form a get, insert and delete set, with DELETE_PROGRESS_TEST further
     * down the list.
     */
    public static String TEST_PROGRASS_URL = "https://portal.example/admin/json/getprogresstest.php";
    public static String INSERT_PROGRESS_TEST = "https://portal.example/admin/json/insertprogresstest.php";
    public static String PROFILE_URL = "https://portal.example/admin/json/getprofile.php";
    public static String PKG_URL = "https://portal.example/admin/json/getpackages.php";
    public static String PKG_DETAILS_URL = "https://portal.example/admin/json/getpackagedetails.php";
    public static String TEST_ANALYSES_URL = "https://portal.example/admin/json/gettestanalyses.php";
    /**
     * Several report and list scripts are paging variants: this question-answer report, and the
     * test report and missed-test list below. Their script names say paging, but their field names
     * do not.
     */
    public static String TEST_ANALYSES_QUESTION_ANSWER_URL = "https://portal.example/admin/json/getquestionanswerreportpaging.php";
    public static String REPORT_DIFFICULTY_LEVEL_URL = "https://portal.example/admin/json/getdifficultylevelreport.php";
    public static String REPORT_COMPARE_URL = "https://portal.example/admin/json/getstudentcomparereport.php";
    public static String REPORT_SOLUTION_URL = "https://portal.example/admin/json/getquestionsolutionreport.php";
    public static String REPORT_SOLUTION_QUESTION_URL = "https://portal.example/admin/json/getquestiondata.php";
    public static String REPORT_SOLUTION_MISS_TEST_URL = "https://portal.example/admin/json/getmissedtestsolution.php";
    /**
     * Field names and script names differ here. REPORT_SOLUTIONQUSETIONID_URL points to a
     * questions-for-test script and GET_TEST_CATEGOTY to a test-subjects script, so go by the
     * value when tracing a call.
     */
    public static String REPORT_SOLUTIONQUSETIONID_URL = "https://portal.example/admin/json/getquestionsfortest.php";
    public static String TEST_ANALYSES_PERCENTILE_URL = "https://portal.example/admin/json/getpercentile.php";
    public static String TEST_COMPLETE_REPORT_URL = "https://portal.example/admin/json/gettestreportbypaging.php";
    public static String TEST_MISS_REPORT_URL = "https://portal.example/admin/json/getmidtestlistpaging.php";
    public static String DELETE_PROGRESS_TEST = "https://portal.example/admin/json/deleteprogresstest.php";
    public static String TEST_LANG_URL = "https://portal.example/admin/json/gettestlanguage.php";
    public static String TEST_URL = "https://portal.example/admin/json/gettestusingtestcategory.php";
    public static String GET_TEST_CATEGOTY = "https://portal.example/admin/json/gettestsubjects.php";
    public static String COMPARE_TOPPER_URL = "https://portal.example/admin/json/getstudentbytopper.php";
    public static String TEST_INSTRUCTION = "https://portal.example/admin/json/getinstruction.php";
    public static String TEST_ALL_QUESTION = "https://portal.example/admin/json/gettestallquestion.php";
    public static String SUBMIT_PRACTISE_TEST = "https://portal.example/admin/json/getsubmitpractisetestreport.php";
    public static String QUESTION_EXPLANATION_URL = "https://portal.example/admin/json/getquestionexplanation.php";
    public static String QUESTION_MATRIX_DATA_URL = "https://portal.example/admin/json/getmatrixdata.php";
    /**
     * The three matrix-question scripts cover data, answers and options; the double underscore is
     * part of the field name and must be referenced as written.
     */
    public static String TEST__ANSWER_MATRIX_URL = "https://portal.example/admin/json/getmatrixanswerformatrixquestion.php";
    public static String TEST_GET_MATRIX_OPTION = "https://portal.example/admin/json/getmatrixoption.php";
    public static String GCM_UPDATE_URL = "https://portal.example/admin/json/UpdateGCM.php";
    public static String LOGOUT_URL = "https://portal.example/admin/json/logout.php";
    public static String CHART_DASH_URL = "https://portal.example/admin/json/performanceanalysis.php";
    public static String TIME_TAKEN_IN_SUBJECT_URL = "https://portal.example/admin/json/gettimetakeninsubject.php";
    public static String TIME_TAKEN_IN_TOPIC_URL = "https://portal.example/admin/json/gettimetakenintopic.php";
    public static String SUBMIT_PAUSE_TEST = "https://portal.example/admin/json/pausetest.php";
    public static String GET_PAUSE_TEST = "https://portal.example/admin/json/getpausetest.php";
    public static String TEST_CERTIFICATE = "https://portal.example/admin/json/gettestcertificate.php";
    public static String GET_PAYMENT_DATA = "https://portal.example/admin/json/getpaymentgateway.php";
    public static String AWS_SETTING = "https://portal.example/admin/json/awssetting.php";
    public static String SEND_PAYMENT_MAIL = "https://portal.example/admin/json/sendpaymentmail.php";
    /**
     * Listing, adding and removing bookmarked questions are three separate scripts.
     */
    public static String BOOKMARK_QUESTION_LIST = "https://portal.example/admin/json/getbookmark.php";
    public static String ADD_TO_BOOKMARK = "https://portal.example/admin/json/insertbookmarkquestion.php";
    public static String REMOVE_BOOKMARK = "https://portal.example/admin/json/unbookmarkquestion.php";
    public static String LANGUEGE_BOOKMARK_URL = "https://portal.example/admin/json/getlanguegeforbookmark.php";
    public static String GET_PRACTICE_PERCENTAGE = "https://portal.example/admin/json/getpracticepercentage.php";
    public static String GET_SUBJECT_LIST = "https://portal.example/admin/json/getsubjects.php";
    public static String TEST_PKG_DASH_URL = "https://portal.example/admin/json/getpackageofdashboard.php";
    public static String DOC_DASH_URL = "https://portal.example/admin/json/getdocument.php";
    public static String GET_VIDEO_LIST = "https://portal.example/admin/json/getvideo.php";
    public static String AWS_LINK = "https://portal.example/admin/json/getawslink.php";
    public static String GET_NEWS_LIST = "https://portal.example/admin/json/getnews.php";
    public static String GET_DOCUMENT_LIST = "https://portal.example/admin/json/getdocument.php";
    public static String GET_MAIL_LIST = "https://portal.example/admin/json/getmail.php";
    public static String COUPON_VERIFICATION_URL = "https://portal.example/admin/json/couponverification.php";
    /**
     * BANNER is the script address, unlike BANNER_LOCATION above, which is a folder prefix for
     * uploaded banner file names.
     */
    public static String BANNER = "https://portal.example/admin/json/getbanner.php";
    public static String COMPOSE_MAIL = "https://portal.example/admin/json/insertmail.php";
    public static String SOCIAL_LOGIN = "https://portal.example/admin/json/sociallogin.php";
    public static String FORGOT_PASSWORD_URL = "https://portal.example/admin/json/sendrequesttoforgotpassword.php";
    public static String UPDATE_COURSE = "https://portal.example/admin/json/updatecourse.php";
    public static String EMAIL_EXIST = "https://portal.example/admin/json/studentemailexist.php";
    public static String UPDATE_PASSWORD = "https://portal.example/admin/json/updatepassword.php";
    public static String INSERT_FEEDBACK = "https://portal.example/admin/json/insertfeedback.php";
    public static String INSERT_TEST_FEEDBACK = "https://portal.example/admin/json/inserttestfeedback.php";
    public static String TEST_FEEDBACK = "https://portal.example/admin/json/gettestfeedback.php";
    /**
     * These payment addresses sit under a paymentgateway folder instead of admin/json, with one
     * subfolder per gateway.
     */
    public static String STRIPE_CHARGE = "https://portal.example//paymentgateway/stripe/charge.php";
    /**
     * Unlike its neighbours, this holds only a relative path with no scheme or host, so it is not
     * a complete address by itself.
     */
    public static String CHECK_PAYMENT_STATUS = "paymentgateway/instamojo/CheckPaymentStatus.php";
    public static String CREATE_ORDER_TOKENS = "https://portal.example//paymentgateway/instamojo/CreateOrderTokens.php";
    public static String CHECKSUM_GENERATER = "https://portal.example//paymentgateway/PaytmKit/generateChecksum.php";
    public static String CHECKSUM_VERIFY = "https://portal.example//paymentgateway/PaytmKit/pgResponse.php";
    /**
     * Test schedule, status and completion lookups come first, then the scripts that erase a
     * test's data and submit it.
     */
    public static String TEST_SCHEDULE_URL = "https://portal.example/admin/json/gettestschedule.php";
    public static String TEST_STATUS_URL = "https://portal.example/admin/json/getteststatus.php";
    public static String TEST_COMPLETION_STATUS = "https://portal.example/admin/json/getcompletetest.php";
    public static String ERASE_TESTDATA = "https://portal.example/admin/json/deletetestdata.php";
    /**
     * Despite its name, the value points to the script that calculates the test result.
     */
    public static String TEST_SUBMIT= "https://portal.example/admin/json/calculatetestresult.php";
}
