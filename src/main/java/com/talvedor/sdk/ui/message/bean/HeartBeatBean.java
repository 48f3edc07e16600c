/*
 * Write-only holder for the identity frame: an int Code plus a nested Data carrying token, uid and
 * account, each filled through its own setter; neither class declares getters.
 */
package com.talvedor.sdk.ui.message.bean;

/**
 * 连接后发送的身份帧：Code 为 0，Data 带 token、uid 与账号。字段名即 JSON 键名。
 */
public class HeartBeatBean {

    private int Code;
    private Data Data;

    public void setCode(int Code) {
        this.Code = Code;
    }

    public void setData(Data Data) {
        this.Data = Data;
    }

    /**
     * Nested payload; the outer bean's Data stays null until setData is called with an instance.
     */
    public static class Data {

        private String Token;
        private String Uid;
        private String Account;

        public void setToken(String Token) {
            this.Token = Token;
        }

        public void setUid(String Uid) {
            this.Uid = Uid;
        }

        public void setAccount(String Account) {
            this.Account = Account;
        }
    }
}
