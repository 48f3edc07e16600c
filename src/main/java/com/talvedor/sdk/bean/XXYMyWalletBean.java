/*
 * Stores five values for one record, two strings, one long and two booleans, each exposed through
 * a plain getter and setter with no checks.
 */
package com.talvedor.sdk.bean;

public class XXYMyWalletBean {
        private String currencyId;
        private boolean isSupportTransfer;
        /**
         * currencyAmt is a long, so amounts above 2147483647 fit; it reads 0 until set, and the
         * setter accepts negative values too.
         */
        private long currencyAmt;
        private boolean isSupportRecharge;
        private String currencyName;

        public long getCurrencyAmt() {
            return currencyAmt;
        }

        public String getCurrencyId() {
            return currencyId;
        }

        public String getCurrencyName() {
            return currencyName;
        }

        public boolean isSupportRecharge() {
            return isSupportRecharge;
        }

        public boolean isSupportTransfer() {
            return isSupportTransfer;
        }

        public void setCurrencyAmt(long currencyAmt) {
            this.currencyAmt = currencyAmt;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }

        public void setCurrencyName(String currencyName) {
            this.currencyName = currencyName;
        }

        /**
         * The parameter drops the "is" prefix, so the bare assignment targets the field, as in
         * setSupportTransfer below.
         */
        public void setSupportRecharge(boolean supportRecharge) {
            isSupportRecharge = supportRecharge;
        }

        public void setSupportTransfer(boolean supportTransfer) {
            isSupportTransfer = supportTransfer;
        }
    }
