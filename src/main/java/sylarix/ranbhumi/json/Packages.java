package sylarix.ranbhumi.json;

/**
 * A package the student holds, valid until enddate.
 */
public class Packages {

    public String name;
    public String enddate;
}
