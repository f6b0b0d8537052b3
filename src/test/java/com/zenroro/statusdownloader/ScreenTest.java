package com.zenroro.statusdownloader;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;

import androidx.core.content.FileProvider;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Helpers of the screen tests: real pictures in the emulated external storage, and the taps that
 * open a picture of a pager screen in its show screen, as the app joins them.
 */
abstract class ScreenTest {

    final File statuses = new File(Environment.getExternalStorageDirectory(), "Whatsapp/Media/.Statuses");
    final File saved = new File(Environment.getExternalStorageDirectory(), "statussaver/Images");

    /** FileProvider keeps the roots that it first found, and each test has its own storage. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Writes a PNG picture of the given width, so that each picture's bytes differ. */
    static File picture(File folder, String name, int width) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        ImageIO.write(new BufferedImage(width, 3, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The given names in the folder's listFiles order, which decides the positions. */
    static List<String> inOrder(File folder, String... names) {
        List<String> ordered = new ArrayList<>();
        for (String name : folder.list()) {
            if (Arrays.asList(names).contains(name)) {
                ordered.add(name);
            }
        }
        return ordered;
    }

    static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static GridView grid(Activity pager) {
        return pager.findViewById(R.id.grid);
    }

    /** The names that a pager screen lists, in order. */
    static List<String> listed(Activity pager) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid(pager).getCount(); i++) {
            names.add(((File) grid(pager).getItemAtPosition(i)).getName());
        }
        return names;
    }

    /** Taps the picture at that position of a pager screen and starts the screen that it asks for. */
    static <T extends Activity> T tap(Activity pager, int position, Class<T> show) {
        grid(pager).performItemClick(grid(pager).getChildAt(position), position, position);
        Intent intent = shadowOf(pager).getNextStartedActivity();
        assertEquals(show.getName(), intent.getComponent().getClassName());
        // The slider cycles on a timer of its own; the main looper is not run here, so no cycle
        // step can move the slider before the timer is stopped.
        T activity = Robolectric.buildActivity(show, intent).setup().get();
        ((SliderLayout) activity.findViewById(R.id.slider)).stopAutoCycle();
        return activity;
    }

    static String shown(Activity show) {
        return ((SliderLayout) show.findViewById(R.id.slider)).getCurrentSlider().getDescription();
    }

    static Intent click(Activity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The intent that a chooser of that title offers. */
    static Intent chosen(Intent chooser, String title) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
