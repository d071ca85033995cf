/*
 * Gathers the helpers the Robolectric tests here rely on. These are a stub server on port 8081
 * held in one static field, a JUnit rule that starts it before and stops it after each test, a
 * polling wait that keeps draining the main looper, synthetic taps, and a flattening of visible
 * texts. Start and stop share the one field, so calls must alternate: a test that stops the server
 * itself starts it again before the rule's after step runs.
 */
package com.alrodor.android.taxifarecalculator;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

import stubserver.StubServer;

/** Shared steps of the tests: the stub server, waiting for answers, taps and screen texts. */
public final class TestSupport {
    /**
     * Null until the first start, so calling stopServer before any start throws
     * NullPointerException.
     */
    private static StubServer server;

    public static void startServer() throws Exception {
        server = StubServer.start(8081);
    }

    public static void stopServer() {
        server.stop();
    }

    /** The stub server, running for each test. */
    public static TestRule server() {
        // ExternalResource runs before ahead of the test body and after once the body ends, even
        // when the test fails, so each test has a server started just for it.
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                startServer();
            }

            @Override
            protected void after() {
                stopServer();
            }
        };
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to ten seconds. Each turn first runs pending main-looper tasks,
        // because posted callbacks such as network answers only run when the test idles the
        // looper, and then checks the condition.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        // Reached only when the deadline passes without the condition ever holding.
        fail("timed out");
    }

    /** A finger tap at the view's centre, sent through its window as the screen would. */
    public static void tap(View view, float dx, float dy) {
        // getLocationInWindow gives the view's top-left corner in window coordinates, and dx, dy
        // are added to it. For example, a 100×40 view at (10, 200) is tapped at (60, 220) by the
        // one-argument form.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events use the same down time and event time, with meta state 0 (no modifier
            // keys). They are dispatched from the root view so that normal touch routing finds the
            // target.
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + dx, at[1] + dy, 0);
            view.getRootView().dispatchTouchEvent(event);
        }
        // Idling runs the click that a view posts for itself on touch up, so its handler has run
        // by the time tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(View view) {
        tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** The texts of the visible views under the view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // isShown requires the view and all its ancestors to be visible, so hidden text adds
        // nothing. The children of a hidden group are still walked, but each of them fails isShown
        // itself.
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                out.append(texts(((ViewGroup) view).getChildAt(index)));
            }
        }
        return out.toString();
    }

    private TestSupport() {
    }
}
