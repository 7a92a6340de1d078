// Stand-in for the ad network's banner loader: the ad network is not rebuilt here, so this
// loads and shows no ad and leaves the banner area empty.
package com.elnorix.PugHDWallpapersG;

import android.app.Activity;
import android.widget.LinearLayout;

final class AdBannerLoader {
    private AdBannerLoader() {
    }

    static void loadBanner(Activity activity, LinearLayout adLayout) {
    }
}
