package sylarix.ranbhumi.json;

/**
 * A script's outcome, in result.
 */
public class LoginResponse {

    public String result;
}
