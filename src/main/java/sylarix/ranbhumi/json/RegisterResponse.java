package sylarix.ranbhumi.json;

/**
 * A script's outcome, in result.
 */
public class RegisterResponse {

    public String result;
}
