/*
 * Lists secret-question texts in the platform's one-line list item, one question per row.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvedor.sdk.bean.XXYSecretQuestionBean;

import java.util.List;

/**
 * 密保问题选择列表，每行显示一个问题
 */
public class XXYSecretQuestionAdapter extends XXYListAdapter<XXYSecretQuestionBean> {

    public XXYSecretQuestionAdapter(Context context, List<XXYSecretQuestionBean> questionList) {
        super(context, questionList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is itself a TextView, which is why convertView is
            // cast straight to TextView below without a lookup.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(data.get(position).getProblem());
        return convertView;
    }
}
