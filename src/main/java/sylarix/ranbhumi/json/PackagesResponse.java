package sylarix.ranbhumi.json;

/**
 * The student's packages and the currency of their prices.
 */
public class PackagesResponse {

    public String currency;
    public Packages[] packages;
}
