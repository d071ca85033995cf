/*
 * Splits a URI's query into a name-to-value map. It cuts off the fragment, finds the first '?',
 * splits the rest on '&' and decodes each side of the first '='.
 */
package lib.net.url.query.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the query parameters of a URI.
 */
public class QueryParser {

    /**
     * The query parameters of uri in their order, names and values URL-decoded (UTF-8). The
     * #fragment is ignored, a parameter without '=' maps to "" and a URI without query gives an
     * empty map.
     */
    public static Map<String, String> parse(String uri) {
        Map<String, String> params = new LinkedHashMap<>();
        int hash = uri.indexOf('#');
        String rest = hash < 0 ? uri : uri.substring(0, hash);
        int start = rest.indexOf('?');
        if (start < 0) {
            return params;
        }
        // For example, "p?x=1&y&&a=b=c&x=%20" gives {x:" ", y:"", a:"b=c"}. The empty piece is
        // skipped, and the repeated x keeps its first position but takes the last value.
        for (String pair : rest.substring(start + 1).split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    private static String decode(String s) {
        try {
            // A '+' becomes a space, and a malformed % escape makes URLDecoder throw
            // IllegalArgumentException out of parse.
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this line is not reached.
            throw new IllegalStateException(e);
        }
    }
}
