// Stand-in for android-async-http's response handler under its short name: success x(...) and
// failure s(...), delivered on the looper of the thread that made the handler.
package c.b.a.a;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import d.a.a.a.e;

public abstract class c_2 extends AsyncHttpResponseHandler {

    public abstract void x(int statusCode, e[] headers, byte[] responseBody);

    public abstract void s(int statusCode, e[] headers, byte[] responseBody, Throwable error);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        x(statusCode, e.of(headers), responseBody);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        s(statusCode, e.of(headers), responseBody, error);
    }
}
