/*
 * Starts MainActivity in Robolectric as the app would start and leaves both its text and its
 * picture for inspection. Passing the system property intro=true makes the run show the intro,
 * since startApp(false) is the intro path. The texts of the whole window are printed, and the
 * window is drawn into a bitmap and saved as target/start.png. NATIVE graphics mode makes
 * Robolectric draw real pixels rather than empty bitmaps.
 */
package com.welnetix.welnetix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.welnetix.welnetix.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start command: the stand-in server and MainActivity in Robolectric, the host. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = startApp(!Boolean.getBoolean("intro"));
        View root = activity.getWindow().getDecorView();
        System.out.println(texts(root));
        // The bitmap takes the decor view's laid-out width and height, so the picture is the full
        // window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so Android ignores the quality argument of 100 here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
