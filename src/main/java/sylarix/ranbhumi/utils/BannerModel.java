/*
 * Holds a response that Gson fills from JSON: a result string, an error string and a list of Data
 * entries with id, name, file and description. Each @SerializedName fixes the JSON key, so a Java
 * field can be renamed without changing parsing.
 */
package sylarix.ranbhumi.utils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerModel {

    @SerializedName("result")
    public String result;

    @SerializedName("error")
    public String error;

    @SerializedName("data")
    public List<Data> data;

    public static class Data {

        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("file")
        public String file;

        @SerializedName("description")
        public String description;
    }
}
