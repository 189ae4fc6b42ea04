/*
 * A single Robolectric test that also runs as a program: main hands the class to JUnitCore and
 * turns the outcome into the exit code. The stub server's address must be in the system property
 * before the activity is built, and the finally block stops the server even when startup or the
 * screenshot throws. printTexts recurses through the view tree from the decor view.
 */
package com.evvenor.xungengyuan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubserver.StubServer;

/**
 * Starts the app the way Android would, with Robolectric as its host: the backend stand-in first, the server
 * setting pointed at it, then the launcher activity the manifest names. Prints the texts on the screen and saves
 * a PNG of it to target/screen.png. Run: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    public static void main(String[] args) {
        // Set before JUnitCore runs, so Robolectric does not load its pre-instrumented Android
        // jars.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The exit code is 0 only when the test passed, so a script that calls the program can
        // check it.
        System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; url() then reports the address actually used.
        StubServer server = StubServer.start(0);
        // Set before the launcher activity starts, so its first requests already go to the stub.
        System.setProperty("xungengyuan.server", server.url());
        try {
            // Matches what a home screen launches: MAIN plus LAUNCHER, limited to this app's
            // package.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launcher, 0);
            // Takes the first match; if the manifest declares no launcher activity, get(0) throws
            // and the test fails.
            Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
            // setup drives the activity through create, start, postCreate, resume and visible.
            Activity activity = Robolectric.buildActivity(cls, launcher).setup().get();
            // Runs the work queued on the main looper during startup, so posted layout and
            // callbacks happen before the screen is read.
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            System.out.println("Started " + cls.getName() + "; the screen shows:");
            printTexts(root);
            // At xhdpi each dp is 2 px, so the configured 360x640dp screen is 720x1280 px; the
            // bitmap takes the decor view's laid-out size.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory; if the target folder does not exist,
            // FileOutputStream throws.
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE is skipped together with all its
     * children. A TextView prints its text, or its hint when the text is empty. Buttons and edit
     * fields are TextViews too, so their labels print as well.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
