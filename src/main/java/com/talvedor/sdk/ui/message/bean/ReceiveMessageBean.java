/*
 * Gson target for frames that arrive over the socket. A frame is a Code plus a Data object holding
 * the message text, sender name, image and id, the ReadId target, a type and a send time. Field
 * names start with a capital letter so that, under Gson's default field naming, they match
 * capitalized JSON keys, while messageType maps to a lowercase key. All fields use wrapper types,
 * so a key missing from the frame stays null instead of becoming 0.
 */
package com.talvedor.sdk.ui.message.bean;

public class ReceiveMessageBean {

    /**
     * The fragment acts only on frames whose Code is 1.
     */
    private Integer Code;
    private DataBean Data;

    public Integer getCode() {
        return Code;
    }

    public void setCode(Integer Code) {
        this.Code = Code;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {

        private String Message;
        private Integer Type;
        private String SendName;
        private String SendImg;
        /**
         * The chat type id the message belongs to; the fragment converts it to a string and
         * compares it with its own chatTypeId.
         */
        private Integer ReadId;
        private Integer SendId;
        private String SendTime;
        /**
         * This field alone is lowercase, so it reads a JSON key spelled messageType.
         */
        private Integer messageType;

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        public Integer getType() {
            return Type;
        }

        public void setType(Integer Type) {
            this.Type = Type;
        }

        public String getSendName() {
            return SendName;
        }

        public void setSendName(String SendName) {
            this.SendName = SendName;
        }

        public String getSendImg() {
            return SendImg;
        }

        public void setSendImg(String SendImg) {
            this.SendImg = SendImg;
        }

        public Integer getReadId() {
            return ReadId;
        }

        public void setReadId(Integer ReadId) {
            this.ReadId = ReadId;
        }

        public Integer getSendId() {
            return SendId;
        }

        public void setSendId(Integer SendId) {
            this.SendId = SendId;
        }

        public String getSendTime() {
            return SendTime;
        }

        public void setSendTime(String SendTime) {
            this.SendTime = SendTime;
        }

        public Integer getMessageType() {
            return messageType;
        }

        public void setMessageType(Integer messageType) {
            this.messageType = messageType;
        }
    }
}
