/*
 * Runs the app the way a phone opens it, under Robolectric with native graphics so drawing makes
 * real pixels, and reports what the first screen shows. launch() first starts a ReplacementServer
 * on this machine, then grants the phone-state permission, looks up the launcher activity in the
 * manifest and brings it up with the app's own Application. It then drains the main looper, prints
 * every visible text through the recursive printTexts walk, and draws the decor view into a PNG.
 * The server is stopped in a finally block, so it is released even when a step throws.
 */
package com.solrorix.poultryfarmcollection;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solrorix.poultryfarmcollection.stubserver.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a phone would (not a test: run it with `mvn -B test -Dtest=LaunchApp`): the
 * replacement web service on this machine, then the manifest's launcher activity with the app's own
 * Application. Prints the texts the first screen shows and writes its screenshot to target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        ReplacementServer server = new ReplacementServer();
        server.start(ReplacementServer.DEFAULT_PORT);
        try {
            // the user allows the phone-state permission the licence screen asks for
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            // The activity class comes from the launch intent rather than being named here, so
            // whatever the manifest marks as launcher is what starts.
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // asSubclass throws ClassCastException if the launcher component is not an Activity.
            Class<? extends Activity> first = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(first, launcher).setup().get();
            // Messages posted during startup run now, so the printed texts and the screenshot show
            // their effects.
            shadowOf(Looper.getMainLooper()).idle();

            View decor = activity.getWindow().getDecorView();
            System.out.println("Started " + first.getSimpleName() + " (" + RuntimeEnvironment.getApplication().getClass().getSimpleName() + ")");
            printTexts(decor);

            // The bitmap takes the decor view's laid-out size; a zero width or height makes
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // Maven sets basedir to the module directory; without it the file goes under the
            // working directory.
            File png = new File(System.getProperty("basedir", "."), "target/launch.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth-first, parent before children, skipping an invisible or gone view
     * together with its whole subtree. An empty EditText with a hint prints the hint in brackets,
     * so a hint "Password" prints "[Password]". Empty text with no hint prints nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString();
            if (text.isEmpty() && view instanceof EditText && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (!text.isEmpty()) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
