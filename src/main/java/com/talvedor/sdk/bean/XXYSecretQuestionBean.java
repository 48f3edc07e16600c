/*
 * XXYSecretQuestionAdapter shows only the problem text; id is returned as is.
 */
package com.talvedor.sdk.bean;

/**
 * 密保问题
 */
public class XXYSecretQuestionBean {

    private int id;
    private String problem;

    public int getId() {
        return id;
    }

    public String getProblem() {
        return problem;
    }
}
