/*
 * Records which recovery options an account has bound: email, phone and security question. Each is
 * a boolean that starts false.
 */
package com.talvedor.sdk.bean;

/**
 * @Name: XXYSecretManagerBean
 */

public class XXYSecretManagerBean {
    /**
     * 是否绑定了邮箱
     */
    private boolean isBindEmail;
    /**
     * 是否绑定了手机号
     */
    private boolean isBindPhone;
    /**
     * 是否绑定了密保问题
     */
    private boolean isBindQuestion;

    /**
     * The getters keep the is-prefix of the fields while the setters drop it, such as
     * setBindEmail, so the bean property names are bindEmail, bindPhone and bindQuestion.
     */
    public boolean isBindEmail() {
        return isBindEmail;
    }

    public boolean isBindPhone() {
        return isBindPhone;
    }

    public boolean isBindQuestion() {
        return isBindQuestion;
    }

    public void setBindEmail(boolean bindEmail) {
        isBindEmail = bindEmail;
    }

    public void setBindPhone(boolean bindPhone) {
        isBindPhone = bindPhone;
    }

    public void setBindQuestion(boolean bindQuestion) {
        isBindQuestion = bindQuestion;
    }
}
