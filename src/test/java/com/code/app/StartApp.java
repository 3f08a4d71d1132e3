/*
 * Starts the app the way a device would, as a runnable check rather than as part of the test run.
 * The outer test reads the manifest for the Application class and for the activity that has the
 * LAUNCHER category, and stops early if either class cannot be loaded. It then starts the local
 * server and runs the nested Robolectric class through JUnitCore, printing each failure's trace.
 * That class prepares media, storage permission, the download service and being online, and
 * launches the activity. It waits for the main list, prints the visible view tree and saves a PNG
 * of the window.
 */
package com.code.app;

import com.flowiemusic.tiles.mp3.player.magictiles.R;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric as Android would: the Application named by the manifest, then the activity of
 * its MAIN/LAUNCHER intent, after the local server of stubs/ that stands in for the remote ones; prints what the
 * screen shows and saves a screenshot as target/start-screen.png.
 * Run by the README's start command; the test run leaves it out (its name is no test's).
 */
public class StartApp {

    @Test
    public void start() throws Exception {
        // The path is relative to the working directory, so this must run from a folder that sits
        // next to src.
        String manifest = new String(Files.readAllBytes(Paths.get("../src/main/AndroidManifest.xml")), "UTF-8");
        // [^>]* keeps the match inside the application tag, so group 1 is that tag's own
        // android:name.
        Matcher application = Pattern.compile("<application[^>]*android:name=\"([^\"]+)\"").matcher(manifest);
        assertTrue("the manifest names no Application", application.find());
        requireInBuild(application.group(1));
        // Finds the first activity tag whose body reaches the LAUNCHER category without crossing a
        // closing activity tag; DOTALL lets the body span lines.
        Matcher launcher = Pattern.compile("<activity[^>]*android:name=\"([^\"]+)\"[^>]*>(?:(?!</activity>).)*"
                + "android.intent.category.LAUNCHER", Pattern.DOTALL).matcher(manifest);
        assertTrue("the manifest names no launcher activity", launcher.find());
        requireInBuild(launcher.group(1));
        // The local server is started in this JVM before the app runs, so the app's requests find
        // it.
        System.out.println("Local server (stubs/localserver): " + localserver.LocalServer.start());
        // The nested class runs through JUnitCore so that it gets the Robolectric runner, which
        // this outer method does not use.
        Result result = JUnitCore.runClasses(OnRobolectric.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        assertTrue("the start failed", result.wasSuccessful());
    }

    /**
     * Class.forName loads the named class, so a name that is not in the build shows up as a clear
     * AssertionError and not as a launch failure.
     */
    private static void requireInBuild(String className) {
        try {
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(className + " is still left out of the build, so the app can't start yet");
        }
    }

    /**
     * NATIVE graphics makes draw produce real pixels for the screenshot.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class OnRobolectric {
        @Test
        public void launch() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            // The launch intent names the MAIN/LAUNCHER activity, and its component gives the
            // class to build.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> activityClass =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The device has some music, and the user allows the storage request.
            localmedia.LocalMedia.installWithSampleLibrary();
            com.code.app.start.AppStart.INSTANCE.grantStorage(true);
            com.code.app.start.AppStart.INSTANCE.bindDownloadService();
            com.code.app.start.AppStart.INSTANCE.online();
            // setup() takes the activity through create, start, resume and visible, as a real
            // launch does.
            Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
            // Until the start has put up its main screen (or 20 s pass), then the pager's pages.
            com.code.app.start.AppStart.INSTANCE.idleUntil(20_000, () ->
                    activity.findViewById(R.id.mainListView) != null);
            // After the main list appears, two more seconds let the pager fill its pages.
            com.code.app.start.AppStart.INSTANCE.idle(2_000);
            View root = activity.getWindow().getDecorView();
            System.out.println("Launcher activity: " + activityClass.getName());
            System.out.println("The screen shows:");
            print(root, "  ");
            // Bitmap.createBitmap rejects a zero width or height, so a view that has not been laid
            // out still gives a 1×1 image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        }

        /**
         * Returns at once for an invisible or gone view, so its whole subtree is left out of the
         * printout.
         */
        private static void print(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) return;
            // The entry name is only looked up for a positive id.
            String id = view.getId() != View.NO_ID && view.getId() > 0 ? safeName(view) : "";
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
            }
        }

        /**
         * getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for an id
         * that is not a resource, such as one generated at run time; the view is then printed
         * without a name.
         */
        private static String safeName(View view) {
            try {
                return " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                return "";
            }
        }
    }
}
