package sylarix.ranbhumi.json;

/**
 * The student's profile, as getprofile.php answers it.
 */
public class ProfileDetail {

    public String id;
    public String name;
    public String profileimg;
    public String bucketname;
    public String iamkey;
    public String iamsecret;
    public String allows3;
    public String region;
}
