/*
 * Does no parsing: parseNetworkResponse wraps the raw response as a success, with a cache entry
 * built from its headers, and deliverResponse passes it to the listener given at construction.
 */
package sylarix.ranbhumi.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * Posts getParams() form-encoded and hands the raw NetworkResponse to its listener.
 */
public class VolleyPostRequest extends Request<NetworkResponse> {

    private final Response.Listener<NetworkResponse> mListener;

    public VolleyPostRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Status code, headers and body all reach the listener, which has to decode the bytes
        // itself.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }
}
