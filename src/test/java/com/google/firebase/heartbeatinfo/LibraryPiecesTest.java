/*
 * Robolectric tests of two pieces resolved through LibraryExample.Container: the user-agent string
 * of i, and the heartbeat codes of DefaultHeartBeatInfo, backed by HeartBeatInfoStorage. Heartbeat
 * state lives in the SharedPreferences file named FirebaseAppHeartBeat, which Robolectric starts
 * empty for each test, so each test's first requests see nothing sent yet. The singleton from d_2
 * is shared state, which is why the user-agent test clears it when done.
 */
package com.google.firebase.heartbeatinfo;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.firebase.LibraryExample.Container;
import com.google.firebase.q.c_2;
import com.google.firebase.q.h;
import com.google.firebase.q.i;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void userAgentJoinsVersionsWithSpaces() {
        // Entries read name/version and are joined by one space in registration order; with no h
        // components the string is empty.
        assertEquals("lib-a/1.0 lib-b/2.0", new Container(context, c_2.component(), h.create("lib-a", "1.0"), h.create("lib-b", "2.0"))
                .get(i.class).getUserAgent());
        assertEquals("", new Container(context, c_2.component()).get(i.class).getUserAgent());
        // h.fromContext computes the version from the Context when the value is resolved, here the
        // package name, giving app/ followed by it.
        assertEquals("app/" + context.getPackageName(), new Container(context, c_2.component(),
                h.fromContext("app", Context::getPackageName)).get(i.class).getUserAgent());

        // Versions added to the d_2 singleton appear after the container's own, as the next
        // assertion expects.
        com.google.firebase.q.d_2.getInstance().getRegisteredVersions().add(com.google.firebase.q.f.create("lib-g", "3.0"));
        try {
            assertEquals("lib-a/1.0 lib-g/3.0", new Container(context, c_2.component(), h.create("lib-a", "1.0")).get(i.class).getUserAgent());
        } finally {
            // Cleared in finally so that later tests in the same process do not see lib-g, even
            // when the assertion fails.
            com.google.firebase.q.d_2.getInstance().getRegisteredVersions().clear();
        }
    }

    @Test
    public void heartBeatCodeTellsWhichHeartBeatsAreDue() {
        HeartBeatInfo heartBeat = new Container(context, DefaultHeartBeatInfo.component()).get(HeartBeatInfo.class);
        // With nothing stored, a tag's first request is COMBINED and asking again the same day
        // gives NONE; a new tag then gets SDK only, because the global heartbeat was already
        // counted.
        assertEquals(HeartBeatInfo.HeartBeat.COMBINED, heartBeat.getHeartBeatCode("fire-a"));
        assertEquals(HeartBeatInfo.HeartBeat.NONE, heartBeat.getHeartBeatCode("fire-a"));
        assertEquals(HeartBeatInfo.HeartBeat.SDK, heartBeat.getHeartBeatCode("fire-b"));

        // Starting from emptied storage, fire-c's SDK heartbeat is recorded as sent now, so only
        // the global one is still due and the code is GLOBAL.
        context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE).edit().clear().commit();
        HeartBeatInfoStorage.getInstance(context).shouldSendSdkHeartBeat("fire-c", System.currentTimeMillis());
        assertEquals(HeartBeatInfo.HeartBeat.GLOBAL, heartBeat.getHeartBeatCode("fire-c"));
        assertEquals(3, HeartBeatInfo.HeartBeat.COMBINED.getCode());
    }

    @Test
    public void heartBeatIsDueOncePerDay() {
        HeartBeatInfoStorage store = HeartBeatInfoStorage.getInstance(context);
        // A tag is due again exactly 86,400,000 ms (one day) after 1000; one millisecond less is
        // not due.
        assertEquals(true, store.shouldSendSdkHeartBeat("fire-a", 1000L));
        assertEquals(false, store.shouldSendSdkHeartBeat("fire-a", 1000L + 86399999L));
        assertEquals(true, store.shouldSendSdkHeartBeat("fire-a", 1000L + 86400000L));
        // The global heartbeat is stored apart from the tag's: it is still due at 1000 after the
        // SDK calls above, then not due at 2000.
        assertEquals(true, store.shouldSendGlobalHeartBeat(1000L));
        assertEquals(false, store.shouldSendGlobalHeartBeat(2000L));
    }
}
