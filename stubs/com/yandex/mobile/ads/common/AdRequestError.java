// Stand-in for the Yandex Mobile Ads SDK (not served by a registry): only the members the app calls; no ad is ever loaded.
package com.yandex.mobile.ads.common;

/** Only a type in the listeners' signatures: the app reads nothing from it. */
public class AdRequestError {
}
