// Stand-in for the HTTP header type under its short name: wraps the client's header.
package d.a.a.a;

import cz.msebera.android.httpclient.Header;

public class e {
    private final Header header;

    private e(Header header) {
        this.header = header;
    }

    public static e[] of(Header[] headers) {
        e[] wrapped = new e[headers == null ? 0 : headers.length];
        for (int index = 0; index < wrapped.length; index++) {
            wrapped[index] = new e(headers[index]);
        }
        return wrapped;
    }
}
