package com.elnorix.PugHDWallpapersG;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

final class ThemeResolver {
    private ThemeResolver() {
    }

    /** The theme resource id that the screen runs with: its own in the manifest, else the app's. */
    static int resolveTheme(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return context.getApplicationInfo().theme;
    }
}
