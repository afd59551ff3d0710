package sylarix.ranbhumi.json;

/**
 * A study document and its HTML description.
 */
public class DocumentDetail {

    public String name;
    public String description;
}
