/*
 * Drives the monitoring screen through the deep link it is opened with, against the stub server
 * that the rule starts and stops around every test. Each test builds the activity from a view
 * intent carrying a uid query parameter. It then polls the main looper with waitFor until network
 * answers have reached the views, and reads the results back as displayed text. The last test
 * checks the query parser directly, with no screen involved.
 */
package com.alrodor.android.taxifarecalculator;

import static com.alrodor.android.taxifarecalculator.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import lib.net.url.query.util.QueryParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MonitoreoMapaActivityTest {
    private MonitoreoMapaActivity activity;

    @Rule
    public final TestRule server = TestSupport.server();

    /**
     * Builds the activity but does not start it, so callers choose the lifecycle steps. This lets
     * the closed-screen test create and destroy a screen without ever resuming it. The uid is
     * appended to the link unencoded.
     */
    private ActivityController<MonitoreoMapaActivity> controller(String uid) {
        Uri link = Uri.parse("https://www.taxiapps.example/monitoreo?uid=" + uid);
        return Robolectric.buildActivity(MonitoreoMapaActivity.class, new Intent(Intent.ACTION_VIEW, link));
    }

    private void open(String uid) {
        // setup() runs the whole visible lifecycle, so the screen has begun loading before this
        // returns. The field is replaced on each call.
        activity = controller(uid).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void linkShowsTheNodesValueTimeAndPlace() throws Exception {
        open("demo-uid");
        // Waiting until the value view is shown lets the asynchronous answer arrive, where a fixed
        // delay would not; waitFor fails the test after ten seconds.
        waitFor(() -> activity.findViewById(R.id.current_value).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_container).getVisibility());
        assertEquals("$ 12.300", text(R.id.current_value));
        assertTrue(text(R.id.fecha).startsWith("Actualizado: "));
        String map = text(R.id.map);
        assertTrue(map, map.contains("Cámara: 4.65330, -74.08360 zoom 16.0") && map.contains("Marcador: 4.65330, -74.08360"));

        // Rewrites the node on the stub server over plain HTTP, on the same port the rule started
        // it on. Reopening the screen afterwards proves that the next open shows the new value.
        HttpURLConnection put = (HttpURLConnection) new URL("http://localhost:8081/db/demo-uid.json").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write("{\"valor\":\"$ 15.800\",\"lat\":4.7,\"lon\":-74.1}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, put.getResponseCode());
        open("demo-uid");
        waitFor(() -> activity.findViewById(R.id.current_value).isShown());
        assertEquals("$ 15.800", text(R.id.current_value));
    }

    @Test
    public void closedScreenGetsNoLateValue() throws Exception {
        // A first screen is created and destroyed before any answer can reach it. The second open
        // and its wait give any answer bound for the destroyed screen time to arrive.
        MonitoreoMapaActivity closed = controller("demo-uid").create().destroy().get();
        open("demo-uid");
        waitFor(() -> activity.findViewById(R.id.current_value).isShown());
        // The extra sleep and idle drain anything posted to the main looper after the live
        // screen's answer, so a late delivery to the closed screen would already have been applied
        // before the check.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, closed.findViewById(R.id.current_value).getVisibility());
    }

    @Test
    public void missingNodeShowsTheErrorMessage() throws Exception {
        // The uid has no node on the stub server, so the error message is expected where the value
        // would be.
        open("nadie");
        waitFor(() -> activity.findViewById(R.id.mensaje_error).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.current_value).getVisibility());
    }

    @Test
    public void queryParserDecodesParametersInOrder() {
        // Trace: %2F decodes to a slash and + to a space, giving "a/b c"; the bare flag maps to an
        // empty string; everything after # is ignored, so the fragment's uid does not override the
        // first one. The toString order shows that entries keep their order of appearance.
        Map<String, String> params = QueryParser.parse("https://h.example/m?uid=a%2Fb+c&flag&x=1#uid=frag");
        assertEquals("{uid=a/b c, flag=, x=1}", params.toString());
        // A URL with no query yields an empty map, not null.
        assertTrue(QueryParser.parse("https://h.example/m").isEmpty());
    }
}
