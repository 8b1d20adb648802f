// Stand-in for the hCaptcha Android SDK (com.hcaptcha.sdk); not hCaptcha's code. Written from this
// app's calls: no challenge service is reachable in this process, so every verification ends in a
// failure (never a token), reported through the failure listeners on the main looper.
package com.hcaptcha.sdk;

/** What to verify with: site key, script endpoint and widget size. */
public class HCaptchaConfig {
    private final String siteKey;
    private final String apiEndpoint;
    private final HCaptchaSize size;

    private HCaptchaConfig(Builder builder) {
        siteKey = builder.siteKey;
        apiEndpoint = builder.apiEndpoint;
        size = builder.size;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String siteKey;
        private String apiEndpoint;
        private HCaptchaSize size = HCaptchaSize.NORMAL;

        public Builder siteKey(String siteKey) {
            this.siteKey = siteKey;
            return this;
        }

        public Builder apiEndpoint(String apiEndpoint) {
            this.apiEndpoint = apiEndpoint;
            return this;
        }

        public Builder size(HCaptchaSize size) {
            this.size = size;
            return this;
        }

        public HCaptchaConfig build() {
            return new HCaptchaConfig(this);
        }
    }
}
