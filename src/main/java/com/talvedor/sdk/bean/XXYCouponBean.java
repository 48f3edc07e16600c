/*
 * A plain container for six values, two strings and four ints, each with its own getter and setter
 * and no logic linking them.
 */
package com.talvedor.sdk.bean;

public class XXYCouponBean {

    /**
     * discodeCode and discodeName are the only reference fields, so they are the only ones that
     * can be null; they start that way.
     */
    private String discodeCode;
    private int discodeBlv;
    private String discodeName;
    private int discodeId;
    private int discodeType;
    /**
     * discodeMoney and the other int fields are 32-bit, so they hold at most 2147483647 and read 0
     * until set. The setters accept any int, including negatives.
     */
    private int discodeMoney;

    public int getDiscodeBlv() {
        return discodeBlv;
    }

    public String getDiscodeCode() {
        return discodeCode;
    }

    public int getDiscodeId() {
        return discodeId;
    }

    public int getDiscodeMoney() {
        return discodeMoney;
    }

    public String getDiscodeName() {
        return discodeName;
    }

    public int getDiscodeType() {
        return discodeType;
    }

    public void setDiscodeBlv(int discodeBlv) {
        this.discodeBlv = discodeBlv;
    }

    public void setDiscodeCode(String discodeCode) {
        this.discodeCode = discodeCode;
    }

    public void setDiscodeId(int discodeId) {
        this.discodeId = discodeId;
    }

    public void setDiscodeMoney(int discodeMoney) {
        this.discodeMoney = discodeMoney;
    }

    public void setDiscodeName(String discodeName) {
        this.discodeName = discodeName;
    }

    public void setDiscodeType(int discodeType) {
        this.discodeType = discodeType;
    }
}
