/*
 * Builds and sets up MainActivity under Robolectric, then waits for its requests and callbacks to
 * finish. It draws the whole window into a bitmap saved as a PNG. It also writes the stub server's
 * URL, followed by every non-empty shown text, to a UTF-8 file, and both files go into the target
 * directory.
 */
package com.sysavan.atl.atland;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysavan.atl.atland.activity.MainActivity;
import com.sysavan.atl.atland.application.TestAtlandApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * The program's start (see the README): starts the stub server (TestAtlandApplication), points the
 * app at it, starts MainActivity under Robolectric and leaves what the screen shows under target/:
 * start-screen.png and start-screen.txt (the visible texts).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the stub server and the main looper have both gone quiet, so the capture
        // shows loaded data rather than the first empty layout.
        Wait.settle();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // target is resolved against the working directory and is not created here, so both opens
        // below fail if it does not exist.
        File dir = new File("target");
        try (OutputStream out = new FileOutputStream(new File(dir, "start-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter texts = new PrintWriter(new File(dir, "start-screen.txt"), "UTF-8")) {
            texts.println("stub server: " + TestAtlandApplication.server.url());
            collectTexts(root, texts);
        }
        System.out.println("screen saved to target/start-screen.png and target/start-screen.txt");
    }

    private static void collectTexts(View view, PrintWriter texts) {
        // isShown requires this view and every ancestor to be visible, so one hidden group skips
        // its whole subtree; texts are written depth-first in child order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
