package com.elnorix.PugHDWallpapersG;

import android.app.Activity;
import android.content.Intent;

final class ActivityNavigator {
    private ActivityNavigator() {
    }

    /** Starts the screen that the intent names. */
    static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
