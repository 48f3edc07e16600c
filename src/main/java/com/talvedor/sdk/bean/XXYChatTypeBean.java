/*
 * Stores three independent values, two ints and a string, each through one getter and one setter
 * with no checks; the ints read 0 and the string reads null until set.
 */
package com.talvedor.sdk.bean;

public class XXYChatTypeBean {

        private int chatType;
        private String chatTypeName;
        private int chatTypeId;

        public int getChatType() {
            return chatType;
        }

        public int getChatTypeId() {
            return chatTypeId;
        }

        public String getChatTypeName() {
            return chatTypeName;
        }

        public void setChatType(int chatType) {
            this.chatType = chatType;
        }

        public void setChatTypeId(int chatTypeId) {
            this.chatTypeId = chatTypeId;
        }

        public void setChatTypeName(String chatTypeName) {
            this.chatTypeName = chatTypeName;
        }
    }
