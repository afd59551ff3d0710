/*
 * Every method hands the reply text to JsonUtils.dataParsing together with its target class, so
 * one Gson mapping serves them all. Array types are used where the reply is a JSON array at the
 * top level. Malformed JSON surfaces as Gson's JsonSyntaxException, and a null reply gives null.
 */
package sylarix.ranbhumi.json;

import sylarix.ranbhumi.utils.JsonUtils;

/**
 * Parses the portal's JSON replies into their models.
 */
public class JSONUtils {

    public static ProfileDetail getProfile(String response) {
        return JsonUtils.dataParsing(response, ProfileDetail.class);
    }

    public static LoginResponse Login(String response) {
        return JsonUtils.dataParsing(response, LoginResponse.class);
    }

    public static TestScheduleResponse getTestSchedule(String response) {
        return JsonUtils.dataParsing(response, TestScheduleResponse.class);
    }

    public static TestStatusDetail[] getTestStatus(String response) {
        return JsonUtils.dataParsing(response, TestStatusDetail[].class);
    }

    public static PackagesResponse getDashboardPackages(String response) {
        return JsonUtils.dataParsing(response, PackagesResponse.class);
    }

    public static Subjects[] getSubjects(String response) {
        return JsonUtils.dataParsing(response, Subjects[].class);
    }

    public static ChartDashboardDetail[] getDashChartData(String response) {
        return JsonUtils.dataParsing(response, ChartDashboardDetail[].class);
    }

    public static DocumentDetail[] getDocumentDashboard(String response) {
        return JsonUtils.dataParsing(response, DocumentDetail[].class);
    }

    /**
     * Reuses RegisterResponse, which has the same single result field.
     */
    public static RegisterResponse getProgressTest(String response) {
        return JsonUtils.dataParsing(response, RegisterResponse.class);
    }
}
