/*
 * Holds one scheduled test as Gson fills it from the schedule reply, every value kept as a string
 * and each field name matching its JSON key exactly, including case and spelling.
 */
package sylarix.ranbhumi.json;

/**
 * A scheduled test and the student's attempts at it.
 */
public class ExamTestDetail {

    public String id;
    public String testname;
    public String testtype;
    public String subject;
    public String startdate;
    public String starttime;
    public String enddate;
    public String endtime;
    public String duration;
    public String remainingtime;
    public String totalquestions;
    public String totalmarks;
    public String instructionid;
    public String MultipleLanguage;
    public String testcount;
    public String TotalAttempt;
    public String studentretest;
    public String compeletetestid;
    public String incompeletetestid;
    public String missedtest;
}
