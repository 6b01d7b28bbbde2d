/*
 * Runs the app's start as a single test, so that each screen it reaches can be looked at as a
 * picture. Splash is built from a launcher intent, and once the clock has run 300 ms, the activity
 * it started is built from that same intent. If that activity starts another one in turn, that one
 * is built too. After each build, screenshot draws the window at a fixed 720 by 1280 size and
 * prints which activity went to which file.
 */
package com.dalrenex.mindi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches Splash as the launcher would, runs its looper until it hands
 * over, and writes a PNG of each screen it reaches under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    static void screenshot(Activity activity, String name) throws Exception {
        // Runs the pending messages first, so UI work posted during setup has landed before the
        // draw.
        shadowOf(getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out the decor view at exactly the bitmap's size makes the views
        // fill the picture when they are drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The path is relative to the working directory; mkdirs returns false when the folder
        // already exists, and that result is not needed.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Activity shown: " + activity.getClass().getSimpleName() + " -> target/screens/" + name + ".png");
    }

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        screenshot(splash, "1-splash");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class is read from the intent rather than named, so the test follows whatever Splash
        // started.
        Activity dashboard = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        screenshot(dashboard, "2-" + dashboard.getClass().getSimpleName());
        Intent bonus = shadowOf(dashboard).getNextStartedActivity();
        // Null when Dashboard started nothing, as happens when the saved bonus date is today; in
        // that case only two pictures are written.
        if (bonus != null) {
            Activity screen = Robolectric.buildActivity(Class.forName(bonus.getComponent().getClassName()).asSubclass(Activity.class), bonus).setup().get();
            screenshot(screen, "3-" + screen.getClass().getSimpleName());
        }
    }
}
