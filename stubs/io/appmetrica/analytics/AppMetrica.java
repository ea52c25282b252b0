// Stand-in for the AppMetrica analytics SDK: activation does nothing and nothing is sent.
package io.appmetrica.analytics;

import android.content.Context;

public final class AppMetrica {
    private AppMetrica() {
    }

    public static void activate(Context context, AppMetricaConfig config) {
    }
}
