package android.app.wallpaper;

/**
 * Test host fix: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its
 * methods, which SDK 35 lacks, so WallpaperManager cannot load without an empty stand-in for it.
 */
public class WallpaperDescription {
}
