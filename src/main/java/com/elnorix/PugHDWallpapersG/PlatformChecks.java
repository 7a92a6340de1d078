package com.elnorix.PugHDWallpapersG;

import android.os.Build;

/** Facts about the platform that need no Context. */
final class PlatformChecks {
    private PlatformChecks() {
    }

    /** True on Amazon's Fire devices, whose launcher does not let apps set the wallpaper. */
    static boolean isWallpaperRestricted() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
