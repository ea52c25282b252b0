// Stand-in for the Yandex Mobile Ads SDK (not served by a registry): only the members the app calls; no ad is ever loaded.
package com.yandex.mobile.ads.common;

/** Only a type in the listener's signature: no ad is ever shown, so none is made. */
public class AdError {
}
