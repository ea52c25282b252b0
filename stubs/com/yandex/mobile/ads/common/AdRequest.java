// Stand-in for the Yandex Mobile Ads SDK (not served by a registry): only the members the app calls; no ad is ever loaded.
package com.yandex.mobile.ads.common;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
