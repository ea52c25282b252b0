// Stand-in for the AppMetrica analytics SDK: nothing is reported to any server, so the API key is not kept.
package io.appmetrica.analytics;

public final class AppMetricaConfig {
    private AppMetricaConfig() {
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public AppMetricaConfig build() {
            return new AppMetricaConfig();
        }
    }
}
