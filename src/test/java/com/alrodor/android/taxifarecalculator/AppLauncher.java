/*
 * Runs the whole launch as one test method. It resolves the class, builds the intent and starts
 * the activity through setup. It then pumps the main looper, renders the decor view to a file and
 * prints the view texts. printTexts is the recursive tree walk used only at the end.
 */
package com.alrodor.android.taxifarecalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric, the app's host here, starts an activity (-Dactivity, relative to the app
 * package; MainActivity by default) with an optional data URI (-Duri), runs the main looper for a
 * few seconds so that network answers arrive, saves the window as target/launch.png and prints the
 * texts of the visible views. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // For example, -Dactivity=consultataxi.QueryActivity loads that class under the app
        // package; a name that does not exist throws ClassNotFoundException.
        Class<?> type = Class.forName(getClass().getPackage().getName() + "." + System.getProperty("activity", "MainActivity"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (System.getProperty("uri") != null) {
            // With a URI given, the intent becomes a VIEW intent carrying it as data.
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(System.getProperty("uri")));
        }
        // setup takes the activity through create, start and resume, and makes it visible.
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
        // Each pass runs whatever is queued on the main looper, then sleeps 50 ms so background
        // responses can post their callbacks; the loop ends about 5 seconds after it began.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        printTexts(root);
    }

    private static void printTexts(View view) {
        // Buttons extend TextView, so their labels print too. Hidden or empty views are skipped,
        // and children print in layout order, depth first.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                printTexts(((ViewGroup) view).getChildAt(index));
            }
        }
    }
}
