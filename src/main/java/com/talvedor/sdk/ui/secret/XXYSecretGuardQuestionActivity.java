/*
 * Binds or unbinds a security question for the current account. The isBind and secretType extras
 * choose the title, the prompt, the button label and whether the button calls bindSecretGuard or
 * unBindSecretGuard. initData also loads the list of questions, and the user picks one from a
 * bottom dialog that stores its text and id. The confirm button is enabled only while both the
 * question and the answer are non-blank. Either success shows a toast and finishes, and the
 * settings screen then reloads its status in its own onStart; a failure only shows the message.
 */
package com.talvedor.sdk.ui.secret;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvedor.sdk.adapter.XXYSecretQuestionAdapter;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYSecretQuestionBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.GuardQuestionPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.GuardQuestionView;
import com.talvedor.sdk.widget.bottomdialog.BottomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 密保问题
 */

public class XXYSecretGuardQuestionActivity extends BaseActivity<GuardQuestionPresenter, XXYSdkModel> implements GuardQuestionView, TextWatcher {


    private ImageView xxy_back;
    private TextView xxy_contentTitle;
    private TextView xxy_accountBindSecret;
    private TextView xxy_secret_question;
    private EditText xxy_secret_question_answer;
    private TextView xxy_bindSecret;
    /**
     * True means this screen unbinds. A missing extra reads as false, so the screen binds.
     */
    private boolean isBind;
    /**
     * Passed unchanged to the presenter. The settings screen sends 3, and a missing extra gives 0.
     */
    private int secretType;
    /**
     * Filled by getSecretQuestionSuccess and read by position in the dialog, so it stays empty if
     * the load fails.
     */
    private List<XXYSecretQuestionBean> secretQuestionBeans = new ArrayList<>();
    /**
     * Holds the id of the picked bean as a string.
     */
    private String questionId;
    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_secret_guard_question");
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE,true);
        isBind = getIntent().getBooleanExtra("isBind", false);
        secretType = getIntent().getIntExtra("secretType", 0);
        // Taken from preferences, not the intent, and used only in the message text. A missing
        // value reads as an empty string.
        String account = PreferenceUtil.getString(mContext, "account");

        if (isBind) {
            xxy_contentTitle.setText("解除密保");
            // For example, with isBind true and the account "abc", the prompt reads
            // "即将为账号abc解除密保".
            xxy_accountBindSecret.setText(String.format("即将为账号%s解除密保", account));
            xxy_bindSecret.setText("确认解绑");
        } else {
            xxy_contentTitle.setText("绑定密保");
            xxy_accountBindSecret.setText(String.format("即将为账号%s绑定密保", account));
            xxy_bindSecret.setText("确认绑定");
        }

        //获取密保问题列表
        mPresenter.getSecretQuestion();
    }

    @Override
    protected void initView() {
        xxy_back = findViewById(MResource.getViewId("xxy_back"));
        xxy_contentTitle = findViewById(MResource.getViewId("xxy_contentTitle"));
        xxy_accountBindSecret = findViewById(MResource.getViewId("xxy_accountBindSecret"));
        xxy_secret_question = findViewById(MResource.getViewId("xxy_secret_question"));
        xxy_secret_question_answer = findViewById(MResource.getViewId("xxy_secret_question_answer"));
        xxy_bindSecret = findViewById(MResource.getViewId("xxy_bindSecret"));
        xxy_back.setOnClickListener(this);
        xxy_secret_question.setOnClickListener(this);
        xxy_bindSecret.setOnClickListener(this);

        // The question TextView is watched too, so a question picked from the dialog re-checks the
        // button as well as typed answers do.
        xxy_secret_question.addTextChangedListener(this);
        xxy_secret_question_answer.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == MResource.getViewId("xxy_back")) {
            finish();
        } else if (id == MResource.getViewId("xxy_secret_question")) {
            showSecretQuestion();
        } else if (id == MResource.getViewId("xxy_bindSecret")) {
            // The answer is trimmed before sending, so "  cat " becomes "cat".
            String answer = xxy_secret_question_answer.getText().toString().trim();
            if (isBind) {
                // The three nulls stand for the phone, email and code fields, which this question
                // type does not use. questionId is null if no question was picked.
                mPresenter.unBindSecretGuard(secretType, null, null, null, questionId, answer);
            } else {
                mPresenter.bindSecretGuard(secretType, null, null, null, questionId, answer);
            }
        }
    }

    /**
     * 选择密保问题
     */
    private void showSecretQuestion() {
        BottomDialog.create(getFragmentManager()).setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View view) {
                ListView listView = view.findViewById(MResource.getViewId("xxy_pop_forget_password_question_listView"));
                // The adapter shares this list, so the clicked position maps to the bean shown in
                // that row.
                listView.setAdapter(new XXYSecretQuestionAdapter(mContext, secretQuestionBeans));
                listView.setOnItemClickListener((parent, view1, position, id) -> {
                    xxy_secret_question.setText(secretQuestionBeans.get(position).getProblem());
                    // The text and the id come from the same bean, so the question shown and the
                    // id sent always match.
                    questionId = String.valueOf(secretQuestionBeans.get(position).getId());
                    BottomDialog.cancel();
                });
            }

        }).setLayoutRes(MResource.getLayoutId("xxy_pop_selected_secret_question"))
                .setDimAmount(0.7f).show();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both fields are trimmed, so blank spaces alone leave the button disabled. Until the
        // first text change, the button keeps the layout's enabled state.
        if (MyUtil.isEmpty(xxy_secret_question.getText().toString().trim()) ||
                MyUtil.isEmpty(xxy_secret_question_answer.getText().toString().trim())) {
            xxy_bindSecret.setEnabled(false);
        } else {
            xxy_bindSecret.setEnabled(true);
        }
    }

    @Override
    public void bindSecretGuardSuccess(Object data) {
        ToastUtils.showToast(mContext, "密保绑定成功");
        // Finishes without setting a result code.
        finish();
    }

    @Override
    public void bindSecretGuardFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }


    @Override
    public void unBindSecretGuardSuccess(Object data) {
        ToastUtils.showToast(mContext, "密保解绑成功");
        // Finishes without setting a result code; the settings screen shows the new state through
        // its onStart reload.
        finish();
    }

    @Override
    public void unBindSecretGuardFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void getSecretQuestionSuccess(List<XXYSecretQuestionBean> secretQuestionBeans) {
        // This appends rather than replaces; the list starts empty and is loaded only from
        // initData.
        this.secretQuestionBeans.addAll(secretQuestionBeans);
    }

    @Override
    public void getSecretQuestionFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }
}
