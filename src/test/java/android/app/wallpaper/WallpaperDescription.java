package android.app.wallpaper;

/**
 * Empty, for the tests only: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class,
 * which android-all 15 lacks, so WallpaperManager would not load at sdk 35 without it.
 */
public final class WallpaperDescription {
}
