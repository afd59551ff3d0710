package sylarix.ranbhumi.json;

/**
 * The student's scheduled tests and the server's current date and time.
 */
public class TestScheduleResponse {

    public String currentdate;
    public ExamTestDetail[] testschedule;
}
