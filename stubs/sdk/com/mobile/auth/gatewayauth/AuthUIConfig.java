/*
 * Stand-in for the Aliyun one-click login SDK (number authentication): the look of its
 * authorisation page, of which the login screen sets two switches.
 */
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {
    private boolean switchAccHidden;
    private boolean statusBarHidden;

    public static class Builder {
        private final AuthUIConfig config = new AuthUIConfig();

        public Builder setSwitchAccHidden(boolean hidden) {
            config.switchAccHidden = hidden;
            return this;
        }

        public Builder setStatusBarHidden(boolean hidden) {
            config.statusBarHidden = hidden;
            return this;
        }

        public AuthUIConfig create() {
            return config;
        }
    }
}
