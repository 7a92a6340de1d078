package com.elnorix.PugHDWallpapersG;

import android.app.Activity;
import android.content.Intent;

/** What setAsWallpaper may use beside WallpaperManager. */
final class WallpaperIntentHelper {
    private WallpaperIntentHelper() {
    }

    /** ACTION_ATTACH_DATA, the "Set as" intent, exists on every API level. */
    static boolean supportsSetAsIntent() {
        return true;
    }

    /**
     * False: where no app takes "Set as", the caller sets the photo itself through
     * WallpaperManager, which showFallback's picker could not do for this photo.
     */
    static boolean hasFallback() {
        return false;
    }

    /** Opens the platform's wallpaper picker. */
    static void showFallback(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
