/*
 * Stand-in for the Aliyun one-click login SDK (number authentication): its log switch.
 */
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    private boolean loggerEnable;

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }
}
