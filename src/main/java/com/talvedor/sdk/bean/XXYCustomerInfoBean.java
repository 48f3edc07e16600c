/*
 * Keeps seven strings with a getter and setter for each. Every value starts null, and each setter
 * keeps whatever it is given, including null or empty text, with no format check.
 */
package com.talvedor.sdk.bean;

/**
 * No constructor is declared, so instances come from the implicit no-argument constructor and are
 * filled field by field through the setters.
 */
public class XXYCustomerInfoBean {
    private String serviceAddress;
    private String serviceMail;
    private String serviceQQ;
    private String serviceName;
    private String serviceTime;
    /**
     * serviceTel is a String, not a number, so any text, such as leading zeros or separators, is
     * kept exactly as set.
     */
    private String serviceTel;
    private String serviceWeChat;

    public String getServiceAddress() {
        return serviceAddress;
    }

    public String getServiceMail() {
        return serviceMail;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceQQ() {
        return serviceQQ;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getServiceWeChat() {
        return serviceWeChat;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    public void setServiceMail(String serviceMail) {
        this.serviceMail = serviceMail;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceQQ(String serviceQQ) {
        this.serviceQQ = serviceQQ;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setServiceWeChat(String serviceWeChat) {
        this.serviceWeChat = serviceWeChat;
    }
}
