/*
 * A mutable record of nine values with one getter and one setter per field; the fields are
 * independent, and nothing is validated or derived.
 */
package com.talvedor.sdk.bean;

public class XXYChatMessageBean {

    private String sendImg;
    private int type;
    private int messageType;
    /**
     * sendId is a boxed Integer, unlike the int fields, so it can be null; getSendId returns null
     * until it is set, and unboxing that result into an int throws NullPointerException.
     */
    private Integer sendId;
    private String message;
    /**
     * receiveId is a String while sendId is an Integer, so comparing the two ids needs a
     * conversion first; calling equals between them directly always returns false.
     */
    private String receiveId;
    private int chatType;
    private String sendName;
    private String sendTime;

    public int getChatType() {
        return chatType;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public Integer getSendId() {
        return sendId;
    }

    public String getSendImg() {
        return sendImg;
    }

    public String getSendName() {
        return sendName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public int getType() {
        return type;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public void setSendId(Integer sendId) {
        this.sendId = sendId;
    }

    public void setSendImg(String sendImg) {
        this.sendImg = sendImg;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setType(int type) {
        this.type = type;
    }

}
