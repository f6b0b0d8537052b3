/*
 * Checks the statuses side on Robolectric. The story screen lists only the .jpg, .png and .gif
 * files under its title and banner, a tap opens the slider on that picture, and each action button
 * of the show screen works on the shown file. Every test starts from the same five files, and
 * those that press buttons open the second listed picture. A failing banner is tested through a
 * static switch of the ad class.
 */
package com.zenroro.statusdownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.NativeBannerAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class StoryTest extends ScreenTest {

    File second;
    RecentImageShowActivity show;

    @Before
    public void pictures() throws Exception {
        // Widths 1 to 5 make each file's bytes differ; d.txt and the upper-case E.JPG must be left
        // out by the suffix filter.
        picture(statuses, "a.jpg", 1);
        picture(statuses, "b.png", 2);
        picture(statuses, "c.gif", 3);
        picture(statuses, "d.txt", 4);
        picture(statuses, "E.JPG", 5);
        // The second file is taken from listFiles order, the order the grid shows, not from the
        // order of writing.
        second = new File(statuses, inOrder(statuses, "a.jpg", "b.png", "c.gif").get(1));
    }

    void showSecond() {
        show = tap(start(RecentStoryActivity.class, null), 1, RecentImageShowActivity.class);
    }

    /** The intent hands on a content URI of the app's FileProvider that reads as the shown file. */
    void assertStreamsTheShownPicture(Intent intent) throws Exception {
        // Status pictures leave the app through its FileProvider, unlike the album's file URIs.
        // The read grant lets the receiving app open the URI, and reading it through the resolver
        // proves it maps back to the file.
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.zenroro.statusdownloader.provider", uri.getAuthority());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = show.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(second.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void listsTheStatusPicturesUnderTitleAndBanner() {
        RecentStoryActivity story = start(RecentStoryActivity.class, null);
        assertEquals("WhatsApp Story", story.getSupportActionBar().getTitle());
        assertEquals(inOrder(statuses, "a.jpg", "b.png", "c.gif"), listed(story));
        assertEquals(1, ((LinearLayout) story.findViewById(R.id.native_ad_container)).getChildCount());
        // The loading text is gone once the banner's answer, posted to the main looper, has been
        // run by the idle in start.
        assertEquals(View.GONE, story.findViewById(R.id.txtLoading).getVisibility());
    }

    @Test
    public void tapOpensTheSliderAtThatPicture() {
        showSecond();
        assertEquals(second.getName(), shown(show));
    }

    @Test
    public void downloadCopiesTheShownPicture() throws Exception {
        showSecond();
        click(show, R.id.action_downloads);
        // The copy in the saved folder must match the original byte for byte, under the same name.
        assertArrayEquals(Files.readAllBytes(second.toPath()),
                Files.readAllBytes(new File(saved, second.getName()).toPath()));
        assertEquals("Successfully downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheShownPicture() throws Exception {
        showSecond();
        Intent send = chosen(click(show, R.id.action_share), "Share Image using");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertStreamsTheShownPicture(send);
    }

    @Test
    public void setWallpaperHandsOnTheShownPicture() throws Exception {
        showSecond();
        click(show, R.id.action_setWallpaper);
        // Only widths are compared: the wallpaper bitmap must be as wide as the second file, which
        // is 1, 2 or 3 depending on listing order.
        assertEquals(ImageIO.read(second).getWidth(),
                shadowOf(WallpaperManager.getInstance(show)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertEquals("Wallpaper Set Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsOffersTheShownPicture() throws Exception {
        showSecond();
        Intent attach = chosen(click(show, R.id.action_setProfile), "Set as:");
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertStreamsTheShownPicture(attach);
    }

    @Test
    public void whatsAppButtonSendsTheShownPictureToWhatsApp() throws Exception {
        showSecond();
        Intent send = click(show, R.id.action_wpStory);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertStreamsTheShownPicture(send);
    }

    @Test
    public void failedBannerHidesTheAdArea() {
        // The flag is static and read at each load, so it is cleared in finally to keep it from
        // leaking into later tests.
        NativeBannerAd.failLoads = true;
        try {
            RecentStoryActivity story = start(RecentStoryActivity.class, null);
            assertEquals(View.GONE, story.findViewById(R.id.txtLoading).getVisibility());
            assertEquals(View.GONE, story.findViewById(R.id.loadFailed).getVisibility());
            // A failed load leaves the container empty and hides both the loading and the failure
            // text.
            assertEquals(0, ((LinearLayout) story.findViewById(R.id.native_ad_container)).getChildCount());
        } finally {
            NativeBannerAd.failLoads = false;
        }
    }
}
