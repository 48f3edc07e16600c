package com.talvedor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvedor.sdk.bean.XXYSecretQuestionBean;

import java.util.List;

/**
 * 密保问题选择列表，每行显示一个问题
 */
public class XXYSecretQuestionAdapter extends BaseAdapter {

    private Context context;
    private List<XXYSecretQuestionBean> questionList;

    public XXYSecretQuestionAdapter(Context context, List<XXYSecretQuestionBean> questionList) {
        this.context = context;
        this.questionList = questionList;
    }

    @Override
    public int getCount() {
        return questionList.size();
    }

    @Override
    public Object getItem(int position) {
        return questionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(questionList.get(position).getProblem());
        return convertView;
    }
}
