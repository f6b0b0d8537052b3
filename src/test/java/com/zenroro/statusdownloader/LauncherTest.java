/*
 * Starts, under Robolectric with native graphics, each activity the manifest marks as a launcher.
 * It lets each one's queued work run, checks that its action bar shows the activity's label, and
 * saves a PNG of its window. Seeding from the pictures system property happens first, so the
 * statuses screen has something to list.
 */
package com.zenroro.statusdownloader;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/**
 * The start of the app here, Robolectric being its host: starts each MAIN/LAUNCHER activity of the
 * manifest and writes a PNG of its screen under target/. With -Dpictures=DIR the pictures of DIR
 * are first copied into the emulated statuses folder. Each screen must show its title.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    @Test
    public void startsEachLauncherActivityWithItsTitle() throws Exception {
        // When the property is unset, nothing is copied and the screens start over an empty
        // statuses folder.
        String pictures = System.getProperty("pictures");
        if (pictures != null) {
            File statuses = new File(Environment.getExternalStorageDirectory(), "Whatsapp/Media/.Statuses");
            statuses.mkdirs();
            for (File picture : new File(pictures).listFiles()) {
                Files.copy(picture.toPath(), new File(statuses, picture.getName()).toPath());
            }
        }
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        List<ResolveInfo> launchers = packageManager.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        // Exactly two launcher entries are expected; a third or a missing one fails before any
        // screen starts.
        assertEquals(2, launchers.size());
        for (ResolveInfo launcher : launchers) {
            AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(
                    Class.forName(launcher.activityInfo.name).asSubclass(Activity.class)).setup().get();
            // Ten rounds of a 50 ms real sleep and 300 ms of emulated main-looper time, about 3 s
            // emulated in all. The sleeps give background threads such as image loads time to
            // finish, and idling delivers what they post back.
            for (int i = 0; i < 10; i++) {
                Thread.sleep(50);
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
            }
            // The label comes from the manifest entry, so title and label must agree.
            assertEquals(launcher.loadLabel(packageManager).toString(),
                    activity.getSupportActionBar().getTitle().toString());

            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, and drawing into it renders the
            // whole window.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // Each file is named by the activity's simple class name, so a rerun overwrites the
            // earlier picture.
            try (FileOutputStream out = new FileOutputStream("target/" + activity.getClass().getSimpleName() + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
