/*
 * Wraps one shared asynchronous client. get and post turn a parameter map into RequestParams and
 * forward the URL and handler unchanged.
 */
package lib.common.android.util.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * Asynchronous GET and POST with form parameters; the handler gets the answer on the thread that
 * created it.
 */
public class HttpHelper {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void get(String url, Map<String, String> params, AsyncHttpResponseHandler handler) {
        // A null map sends the request with no parameters object, so the URL goes out as given.
        client.get(url, params == null ? null : new RequestParams(params), handler);
    }

    public static void post(String url, Map<String, String> params, AsyncHttpResponseHandler handler) {
        client.post(url, new RequestParams(params), handler);
    }
}
