/*
 * Groups the payment options offered in one response. It holds a single game-currency entry, a
 * list of third-party methods and a list of in-house methods. Each method type nests its own
 * MethodCurcodeBean with the same five fields, but the two are separate classes and cannot be
 * assigned to each other. Every member is a plain field with a getter and setter, so the three
 * top-level parts stay null until set and no value is checked.
 */
package com.talvedor.sdk.bean;

import java.util.List;

/**
 * @Name: XXYPayTypeBean
 * @Desc: 支付渠道 和支付类型
 */
public class XXYPayTypeBean {

    /**
     * A single object rather than a list, so only one game-currency entry is carried per
     * payment-type bean.
     */
    private XyGameMethodBean xyGameMethod;
    /**
     * Both lists are stored and returned by reference and are null until set. Callers should check
     * for null before iterating.
     */
    private List<ThirdPayMethodsBean> thirdPayMethods;
    private List<XyPayMethodsBean> xyPayMethods;

    public List<ThirdPayMethodsBean> getThirdPayMethods() {
        return thirdPayMethods;
    }

    public XyGameMethodBean getXyGameMethod() {
        return xyGameMethod;
    }

    public List<XyPayMethodsBean> getXyPayMethods() {
        return xyPayMethods;
    }

    public void setThirdPayMethods(List<ThirdPayMethodsBean> thirdPayMethods) {
        this.thirdPayMethods = thirdPayMethods;
    }

    public void setXyGameMethod(XyGameMethodBean xyGameMethod) {
        this.xyGameMethod = xyGameMethod;
    }

    public void setXyPayMethods(List<XyPayMethodsBean> xyPayMethods) {
        this.xyPayMethods = xyPayMethods;
    }

    /**
     * Game-currency settings. The Integer methodGameBlv stays null until set, while methodGameCoin
     * and methodGid are kept as text.
     */
    public static class XyGameMethodBean {

        private Integer methodGameBlv;
        private String methodGameCoin;
        private String methodGid;

        public Integer getMethodGameBlv() {
            return methodGameBlv;
        }

        public String getMethodGameCoin() {
            return methodGameCoin;
        }

        public String getMethodGid() {
            return methodGid;
        }

        public void setMethodGameBlv(Integer methodGameBlv) {
            this.methodGameBlv = methodGameBlv;
        }

        public void setMethodGameCoin(String methodGameCoin) {
            this.methodGameCoin = methodGameCoin;
        }

        public void setMethodGid(String methodGid) {
            this.methodGid = methodGid;
        }
    }

    /**
     * One third-party method. It mixes the fields it receives with isSelected, a flag that starts
     * false and that only this class has, so a selection can be tracked on each item.
     */
    public static class ThirdPayMethodsBean {

        private String methodCode;
        /**
         * Typed as ThirdPayMethodsBean.MethodCurcodeBean, the nested class below. An
         * XyPayMethodsBean.MethodCurcodeBean cannot be stored here even though its fields match.
         */
        private MethodCurcodeBean methodCurcode;
        private String methodIcon;
        private Integer methodId;
        private String methodName;
        private boolean isSelected;

        public String getMethodCode() {
            return methodCode;
        }

        public MethodCurcodeBean getMethodCurcode() {
            return methodCurcode;
        }

        public String getMethodIcon() {
            return methodIcon;
        }

        public Integer getMethodId() {
            return methodId;
        }

        public String getMethodName() {
            return methodName;
        }

        /**
         * The getter is named isSelected and the setter setSelected. Under JavaBeans naming the
         * boolean property is therefore "selected", even though the field is isSelected.
         */
        public boolean isSelected() {
            return isSelected;
        }

        public void setMethodCode(String methodCode) {
            this.methodCode = methodCode;
        }

        public void setMethodCurcode(MethodCurcodeBean methodCurcode) {
            this.methodCurcode = methodCurcode;
        }

        public void setMethodIcon(String methodIcon) {
            this.methodIcon = methodIcon;
        }

        public void setMethodId(Integer methodId) {
            this.methodId = methodId;
        }

        public void setMethodName(String methodName) {
            this.methodName = methodName;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * Currency details for a third-party method. The Integer fields curBlv and curId are null
         * until set, so unboxing them before a value is present throws NullPointerException.
         */
        public static class MethodCurcodeBean {

            private Integer curBlv;
            private String curCode;
            private Integer curId;
            private String curName;
            private String curTag;

            public Integer getCurBlv() {
                return curBlv;
            }

            public String getCurCode() {
                return curCode;
            }

            public Integer getCurId() {
                return curId;
            }

            public String getCurName() {
                return curName;
            }

            public String getCurTag() {
                return curTag;
            }

            public void setCurBlv(Integer curBlv) {
                this.curBlv = curBlv;
            }

            public void setCurCode(String curCode) {
                this.curCode = curCode;
            }

            public void setCurId(Integer curId) {
                this.curId = curId;
            }

            public void setCurName(String curName) {
                this.curName = curName;
            }

            public void setCurTag(String curTag) {
                this.curTag = curTag;
            }
        }
    }

    /**
     * One in-house method. Unlike ThirdPayMethodsBean it has no selection flag, and it adds two
     * amount fields and a maximum.
     */
    public static class XyPayMethodsBean {

        /**
         * The amount is held twice: inputAmt as a String and methodAmt as an Integer. Nothing here
         * keeps the two in step, so setting one leaves the other unchanged.
         */
        private String inputAmt;
        private Integer methodAmt;
        private String methodCode;
        private MethodCurcodeBean methodCurcode;
        private String methodIcon;
        private Integer methodId;
        private String methodName;
        /**
         * Boxed, so it is null until set. Comparing it with an int unboxes it and throws
         * NullPointerException if it is still null.
         */
        private Integer tradeMaxAmt;

        public String getInputAmt() {
            return inputAmt;
        }

        public Integer getMethodAmt() {
            return methodAmt;
        }

        public String getMethodCode() {
            return methodCode;
        }

        public MethodCurcodeBean getMethodCurcode() {
            return methodCurcode;
        }

        public String getMethodIcon() {
            return methodIcon;
        }

        public Integer getMethodId() {
            return methodId;
        }

        public String getMethodName() {
            return methodName;
        }

        public Integer getTradeMaxAmt() {
            return tradeMaxAmt;
        }

        public void setInputAmt(String inputAmt) {
            this.inputAmt = inputAmt;
        }

        public void setMethodAmt(Integer methodAmt) {
            this.methodAmt = methodAmt;
        }

        public void setMethodCode(String methodCode) {
            this.methodCode = methodCode;
        }

        public void setMethodCurcode(MethodCurcodeBean methodCurcode) {
            this.methodCurcode = methodCurcode;
        }

        public void setMethodIcon(String methodIcon) {
            this.methodIcon = methodIcon;
        }

        public void setMethodId(Integer methodId) {
            this.methodId = methodId;
        }

        public void setMethodName(String methodName) {
            this.methodName = methodName;
        }

        public void setTradeMaxAmt(Integer tradeMaxAmt) {
            this.tradeMaxAmt = tradeMaxAmt;
        }

        /**
         * Has the same fields as ThirdPayMethodsBean.MethodCurcodeBean but is a separate type, so
         * changing one class does not change the other.
         */
        public static class MethodCurcodeBean {

            private Integer curBlv;
            private String curCode;
            private Integer curId;
            private String curName;
            private String curTag;

            public Integer getCurBlv() {
                return curBlv;
            }

            public String getCurCode() {
                return curCode;
            }

            public Integer getCurId() {
                return curId;
            }

            public String getCurName() {
                return curName;
            }

            public String getCurTag() {
                return curTag;
            }

            public void setCurBlv(Integer curBlv) {
                this.curBlv = curBlv;
            }

            public void setCurCode(String curCode) {
                this.curCode = curCode;
            }

            public void setCurId(Integer curId) {
                this.curId = curId;
            }

            public void setCurName(String curName) {
                this.curName = curName;
            }

            public void setCurTag(String curTag) {
                this.curTag = curTag;
            }
        }
    }
}
