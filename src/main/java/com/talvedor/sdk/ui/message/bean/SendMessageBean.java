/*
 * Gson shape of an outgoing chat frame: a Code and a Data object holding the ReadId target, a Type
 * and the message text. The int fields serialize as 0 when they are never set, unlike the Integer
 * fields of the receive bean.
 */
package com.talvedor.sdk.ui.message.bean;

public class SendMessageBean {

    private int Code;
    private Data Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public Data getData() {
        return Data;
    }

    public void setData(Data Data) {
        this.Data = Data;
    }

    public static class Data {

        /**
         * Filled with the fragment's chatTypeId string.
         */
        private String ReadId;
        private int Type;
        private String Message;

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        public String getReadId() {
            return ReadId;
        }

        public void setReadId(String ReadId) {
            this.ReadId = ReadId;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }
    }
}
