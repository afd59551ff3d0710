package sylarix.ranbhumi.json;

/**
 * A finished test's result and which of its reports may be shown.
 */
public class TestStatusDetail {

    public String id;
    public String testid;
    public String testname;
    public String date;
    public String totalmarks;
    public String percentage;
    public String rank;
    public String ScoreCardReport;
    public String QuestionWiseReport;
    public String TimeManagementReport;
    public String TopicReport;
    public String DifficultyLevelReport;
    public String ComparisonReport;
    public String SolutionReport;
}
