/*
 * Finds the launcher activity through the package manager and loads it by name. It builds that
 * activity and idles the main looper, then walks the view tree to print every visible text. Last,
 * it measures, lays out and draws the decor view at a fixed 1080×1920 into a bitmap and writes it
 * out as a PNG.
 */
package es.cyrodor.hsk2lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device would: builds the manifest's launcher activity, lets the main looper
 * settle, prints the texts on its screen and saves a picture of it as target/start-screen.png.
 * Run it with README's start command; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Limiting the MAIN/LAUNCHER query to the app's own package keeps other packages'
        // launchers out; only the first match is used.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("The manifest names no launcher activity");
        String name = found.get(0).activityInfo.name;
        System.out.println("Application: " + context.getClass().getName());
        System.out.println("Launcher activity: " + name);
        Class<? extends Activity> launcher;
        try {
            // Loading by name, not by a class reference, lets a missing activity class end the run
            // with a note instead of a failure.
            launcher = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("Not started: " + name + " is not built yet");
            return;
        }
        // The launch intent, now pointed at the class explicitly, is what the activity sees as its
        // starting intent.
        Activity activity = Robolectric.buildActivity(launcher, main.setClassName(context, name)).setup().get();
        // Idling runs whatever the activity posted during setup, so the printed texts and the
        // picture show the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Measuring and laying out by hand with EXACTLY specs makes the view tree match the
        // 1080×1920 bitmap, whatever size the emulated display has.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode set on the class makes this draw real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; FileOutputStream throws if the
        // target folder does not exist.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + png.getAbsolutePath());
    }

    /**
     * Goes depth first in child order; a view that is INVISIBLE or GONE is skipped along with its
     * whole subtree, and empty TextViews print nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
