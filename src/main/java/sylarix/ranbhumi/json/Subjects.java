package sylarix.ranbhumi.json;

/**
 * A subject of the study material.
 */
public class Subjects {

    public String id;
    public String name;
}
