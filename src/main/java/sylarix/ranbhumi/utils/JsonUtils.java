/*
 * Maps JSON text onto the given class with a new Gson on each call.
 */
package sylarix.ranbhumi.utils;

import com.google.gson.Gson;

public class JsonUtils {

    public static <T> T dataParsing(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
