/*
 * Opens the settings screen, checks that its preference list has three rows including the report
 * reminder, then taps the third row and expects a dialog whose visible texts contain the link. The
 * looper is idled after setup and after the click, because the list rows and the dialog only
 * appear once posted work runs.
 */
package com.alrodor.android.taxifarecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void preferenceScreenOpensTheSocialInfoDialog() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(android.R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(TestSupport.texts(list).contains("Recordatorio para reportar"));

        // Position 2 is the last of the three rows counted above.
        list.performItemClick(null, 2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("twitter.example"));
    }
}
