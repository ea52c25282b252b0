// Stand-in for the Yandex Mobile Ads SDK (not served by a registry): only the members the app calls; no ad is ever loaded.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public final class BannerAdSize {
    private BannerAdSize() {
    }

    /** A banner as wide as the given width in dp; no banner is drawn, so the width is not kept. */
    public static BannerAdSize stickySize(Context context, int width) {
        return new BannerAdSize();
    }
}
