package sylarix.ranbhumi.json;

/**
 * A finished test's marks and percentage for the performance chart.
 */
public class ChartDashboardDetail {

    public String testname;
    public String totalmarks;
    public String percentage;
}
