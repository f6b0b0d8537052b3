/*
 * Checks the saved-pictures side of the app on Robolectric. The album lists what the story screen
 * downloaded, and a tap opens the slider on that picture. Delete, share and repost act on the
 * shown picture, empty show screens fall back to a text and banner, and leaving either pager
 * screen resets two stored flags. Pictures are written with distinct widths so copies can be told
 * apart. Positions are compared through inOrder, since listing follows listFiles order.
 */
package com.zenroro.statusdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SavedTest extends ScreenTest {

    /**
     * Starts the album and opens the slider at the given position; start idles, so the grid is
     * filled before the tap.
     */
    SavedImageShowActivity show(int position) {
        return tap(start(SavedActivity.class, null), position, SavedImageShowActivity.class);
    }

    @Test
    public void listsTheDownloadedPicturesAndTapOpensTheSliderThere() throws Exception {
        picture(saved, "kept.png", 1);
        picture(statuses, "status.jpg", 2);
        // Downloading the first status puts a second file beside kept.png in the saved folder
        // before the album starts.
        click(tap(start(RecentStoryActivity.class, null), 0, RecentImageShowActivity.class), R.id.action_downloads);

        SavedActivity album = start(SavedActivity.class, null);
        assertEquals("Saved Album", album.getSupportActionBar().getTitle());
        assertEquals(inOrder(saved, "kept.png", "status.jpg"), listed(album));
        assertEquals(listed(album).get(1), shown(tap(album, 1, SavedImageShowActivity.class)));
    }

    @Test
    public void deleteRemovesTheShownPictureAndKeepsSlidesInStep() throws Exception {
        // Starting from position 1 and then 2 checks that slides stay in step wherever deletion
        // begins. Each round removes all three files, so the second round writes them afresh.
        for (int start = 1; start <= 2; start++) {
            for (String name : new String[] {"p1.png", "p2.png", "p3.png"}) {
                picture(saved, name, 1);
            }
            SavedImageShowActivity show = show(start);
            for (int left = 2; left >= 0; left--) {
                String shown = shown(show);
                show.findViewById(R.id.action_delete).performClick();
                assertFalse(new File(saved, shown).exists());
                // Counts fall 2, 1, 0, so the last pass deletes the only remaining picture.
                assertEquals(left, saved.list().length);
            }
        }
    }

    @Test
    public void deleteOfTheOnlyPictureToastsAndCloses() throws Exception {
        File only = picture(saved, "only.png", 1);
        SavedImageShowActivity show = show(0);
        show.findViewById(R.id.action_delete).performClick();
        assertFalse(only.exists());
        assertEquals("Successfully Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(show.isFinishing());
    }

    @Test
    public void shareAndRepostSendTheShownPicture() throws Exception {
        picture(saved, "p1.png", 1);
        picture(saved, "p2.png", 2);
        SavedImageShowActivity show = show(1);
        // The album's share and repost carry a plain file URI of the saved picture at position 1.
        Uri shown = Uri.fromFile(new File(saved, inOrder(saved, "p1.png", "p2.png").get(1)));
        Intent share = chosen(click(show, R.id.action_share), "Share images...");
        Intent repost = click(show, R.id.action_repost);
        assertEquals("image/jpg", share.getType());
        assertEquals("com.whatsapp", repost.getPackage());
        for (Intent send : Arrays.asList(share, repost)) {
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(shown, send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void emptyFoldersShowTheEmptyTextAndBanner() {
        // With no pictures and a null intent, the slider hides and the banner still loads into the
        // container.
        for (Class<? extends Activity> screen : Arrays.asList(RecentImageShowActivity.class, SavedImageShowActivity.class)) {
            Activity show = start(screen, null);
            assertEquals(View.GONE, show.findViewById(R.id.slider).getVisibility());
            assertEquals(View.VISIBLE, show.findViewById(R.id.emptyText).getVisibility());
            assertEquals(1, ((LinearLayout) show.findViewById(R.id.native_ad_container)).getChildCount());
        }
    }

    @Test
    public void backAndUpOnBothPagerScreensClearTheFlagsAndFinish() {
        for (Class<? extends Activity> screen : Arrays.asList(RecentStoryActivity.class, SavedActivity.class)) {
            Activity back = start(screen, null);
            Activity up = start(screen, null);
            for (Activity pager : Arrays.asList(back, up)) {
                SharedPreferences flags = pager.getSharedPreferences("PrefData", Context.MODE_PRIVATE);
                // getBoolean defaults to true below, so a screen that merely removed the keys
                // would fail; each must write false.
                flags.edit().putBoolean("checkBox", true).putBoolean("longClickState", true).commit();
                if (pager == back) {
                    pager.onBackPressed();
                } else {
                    assertTrue(pager.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
                }
                assertTrue(pager.isFinishing());
                assertFalse(flags.getBoolean("checkBox", true));
                assertFalse(flags.getBoolean("longClickState", true));
            }
        }
    }
}
