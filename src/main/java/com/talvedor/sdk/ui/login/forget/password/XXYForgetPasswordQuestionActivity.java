/*
 * Verifies an account with a security question and answer (secretType 3), then continues to
 * password reset or deletes the user. initData asks the presenter for the question list, and the
 * success callback fills secretQuestionBeans, which backs the list in a bottom dialog; picking an
 * entry sets the question text and questionId. afterTextChanged enables the reset button only when
 * the account, answer and question text are all non-empty. A click validates again, then chains
 * checkIsBindSecret and, in its success callback, checkSecretQuestion. When the answer is
 * accepted, isdeleteuser chooses between deleteUser and opening XXYForgetPasswordActivity.
 */
package com.talvedor.sdk.ui.login.forget.password;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvedor.sdk.adapter.XXYSecretQuestionAdapter;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYSecretQuestionBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.ForgetPasswordQuestionPresenter;
import com.talvedor.sdk.ui.mine.XXYDeleteUserActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.ForgetPasswordQuestionView;
import com.talvedor.sdk.widget.bottomdialog.BottomDialog;

import java.util.ArrayList;
import java.util.List;

public class XXYForgetPasswordQuestionActivity extends BaseActivity<ForgetPasswordQuestionPresenter, XXYSdkModel> implements ForgetPasswordQuestionView, TextWatcher {
    private TextView xxy_forget_password_title;
    private ImageView xxy_forget_password_question_back;
    private ImageView xxy_forget_password_question_close;
    private EditText xxy_forget_password_question_account;
    private EditText xxy_forget_password_question_answer;
    private TextView xxy_forget_password_question;
    private TextView xxy_forget_password_question_reset;

    /**
     * Appended to rather than replaced, and used both by the dialog's adapter and for index
     * lookups on item click.
     */
    private List<XXYSecretQuestionBean> secretQuestionBeans = new ArrayList<>();

    private String account;
    /**
     * Set only by picking an item in the question dialog; until then it is null and the reset
     * click stops at the question check.
     */
    private String questionId;
    private String answer;
    /**
     * Read from the Intent; it switches the title, the prefilled account, the button label and the
     * action taken after the answer is accepted.
     */
    private boolean isdeleteuser;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_forget_password_question");
    }

    @Override
    protected void initView() {

        initWindow();
        xxy_forget_password_title = findViewById(MResource.getViewId("xxy_forget_password_title"));
        xxy_forget_password_question_back = findViewById(MResource.getViewId("xxy_forget_password_question_back"));
        xxy_forget_password_question_close = findViewById(MResource.getViewId("xxy_forget_password_question_close"));
        xxy_forget_password_question_account = findViewById(MResource.getViewId("xxy_forget_password_question_account"));
        xxy_forget_password_question_answer = findViewById(MResource.getViewId("xxy_forget_password_question_answer"));
        xxy_forget_password_question = findViewById(MResource.getViewId("xxy_forget_password_question"));
        xxy_forget_password_question_reset = findViewById(MResource.getViewId("xxy_forget_password_question_reset"));
        xxy_forget_password_question_account.addTextChangedListener(this);
        xxy_forget_password_question_answer.addTextChangedListener(this);
        xxy_forget_password_question.addTextChangedListener(this);
        xxy_forget_password_question_back.setOnClickListener(this);
        xxy_forget_password_question_close.setOnClickListener(this);
        xxy_forget_password_question.setOnClickListener(this);
        xxy_forget_password_question_reset.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_forget_password_question_back")) {
            finish();
        } else if (v.getId() == MResource.getViewId("xxy_forget_password_question_close")) {
            finish();
        } else if (v.getId() == MResource.getViewId("xxy_forget_password_question")) {
            showSecretQuestion();
        } else if (v.getId() == MResource.getViewId("xxy_forget_password_question_reset")) {
            account = xxy_forget_password_question_account.getText().toString().trim();
            if (MyUtil.isEmpty(account)) {
                ToastUtils.showToast(mContext, "请输入账号");
                return;
            }
            // The question is checked through questionId, not the visible text, because only a
            // dialog pick sets the id.
            if (MyUtil.isEmpty(questionId)) {
                ToastUtils.showToast(mContext, "请输入密保问题");
                return;
            }
            // The answer is read only after the account and question checks pass, and is kept for
            // checkSecretQuestionSuccess to pass on.
            answer = xxy_forget_password_question_answer.getText().toString().trim();
            if (MyUtil.isEmpty(answer)) {
                ToastUtils.showToast(mContext, "请输入密保答案");
                return;
            }
            // secret type 3: security question
            mPresenter.checkIsBindSecret(account, 3);

        }
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        isdeleteuser = getIntent().getBooleanExtra("isdeleteuser", false);
        if (isdeleteuser) {
            // This setText takes a string resource id, so the title text is resolved from
            // resources.
            xxy_forget_password_title.setText(MResource.getStringId("xxy_used_secret_question_delete_user"));
            xxy_forget_password_question_account.setText(AppConfig.getNickName());
            xxy_forget_password_question_account.setFocusable(false);
            xxy_forget_password_question_reset.setText(MResource.getStringId("xxy_delete_user_sure"));
        }
        // Loaded once at startup; a dialog opened before the response arrives shows an empty list.
        mPresenter.getSecretQuestion();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String account = xxy_forget_password_question_account.getText().toString().trim();
        String answers = xxy_forget_password_question_answer.getText().toString().trim();
        String question = xxy_forget_password_question.getText().toString().trim();
        // Runs after any of the three watched fields changes; the question field counts because
        // the dialog pick calls setText on it.
        if (!MyUtil.isEmpty(account) && !MyUtil.isEmpty(answers) && !MyUtil.isEmpty(question)) {
            xxy_forget_password_question_reset.setEnabled(true);
        } else {
            xxy_forget_password_question_reset.setEnabled(false);
        }
    }


    @Override
    public void getSecretQuestionSuccess(List<XXYSecretQuestionBean> questions) {
        // Each success appends, so a second successful response would show its questions twice.
        secretQuestionBeans.addAll(questions);
    }

    @Override
    public void getSecretQuestionFail(String errorStr) {
        ToastUtils.showToast(mContext, errorStr);
    }

    private void showSecretQuestion() {
        BottomDialog.create(getFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        // The list is looked up in the dialog's own layout, given by setLayoutRes
                        // below.
                        ListView listView = v.findViewById(MResource.getViewId("xxy_pop_forget_password_question_listView"));
                        listView.setAdapter(new XXYSecretQuestionAdapter(mContext, secretQuestionBeans));
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // position indexes secretQuestionBeans directly, which holds
                                // because the same list backs the adapter.
                                xxy_forget_password_question.setText(secretQuestionBeans.get(position).getProblem());
                                // The numeric id is converted to a String, which is how
                                // checkSecretQuestion and the reset screen receive it.
                                questionId = String.valueOf(secretQuestionBeans.get(position).getId());
                                // Closes the dialog through BottomDialog's static cancel.
                                BottomDialog.cancel();
                            }
                        });
                    }
                })
                .setLayoutRes(MResource.getLayoutId("xxy_pop_selected_secret_question"))
                .setDimAmount(0.7f)
                .show();
    }

    @Override
    public void checkIsBindSecretSuccess(Object object) {
        // Second step of the chain, using the account, questionId and answer captured by the last
        // reset click.
        mPresenter.checkSecretQuestion(account, questionId, answer);
    }

    @Override
    public void checkIsBindSecretFail(String errorStr) {
        ToastUtils.showToast(mContext, errorStr);
    }

    @Override
    public void checkSecretQuestionSuccess(Object object) {
        // Delete-user mode calls deleteUser directly; otherwise the reset screen receives type 3
        // with questionId and answer, and no phone, email or code.
        if (isdeleteuser) {
            mPresenter.deleteUser();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            bundle.putString("questionId", questionId);
            bundle.putString("answer", answer);
            bundle.putInt("secretType", 3);
            readyGo(XXYForgetPasswordActivity.class, bundle);
        }
    }

    @Override
    public void checkSecretQuestionFail(String errorStr) {
        ToastUtils.showToast(mContext, errorStr);
    }

    @Override
    public void deleteUserSuccess(Object object) {
        // Reached only after the answer was accepted and deleteUser reported success.
        readyGo(XXYDeleteUserActivity.class);
    }

    @Override
    public void deleteUserFail(String errorStr) {
        ToastUtils.showToast(mContext, errorStr);
    }
}
