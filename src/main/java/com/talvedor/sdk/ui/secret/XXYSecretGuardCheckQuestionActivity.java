/*
 * Runs the screen that checks an account's security-question answer. initData reads the account
 * from the Intent and asks the presenter for the list of questions, and getSecretQuestionSuccess
 * stores that list. Tapping the question text opens a bottom dialog that fills in the chosen
 * question and its id. The finish button is enabled only while both the question and the answer
 * are non-blank. Tapping finish sends the account, question id and answer to the presenter. The
 * presenter's callbacks show a toast, and on success the screen returns result 1006 and closes.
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
import com.talvedor.sdk.presenter.SecretGuardCheckQuestionPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.SecretGuardCheckQuestionView;
import com.talvedor.sdk.widget.bottomdialog.BottomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 密保验证问题
 */

public class XXYSecretGuardCheckQuestionActivity extends BaseActivity<SecretGuardCheckQuestionPresenter, XXYSdkModel> implements SecretGuardCheckQuestionView, TextWatcher {


    private ImageView xxy_secret_check_question_back;
    private TextView xxy_secret_check_question;
    private EditText xxy_secret_check_question_answer;
    private TextView xxy_secret_check_question_finish_auth;

    /**
     * Filled only by getSecretQuestionSuccess and shown by the dialog. It is empty until the load
     * returns, so a dialog opened before that has no rows.
     */
    private List<XXYSecretQuestionBean> secretQuestionBeans = new ArrayList<>();
    /**
     * Taken from the "account" Intent extra and sent unchanged with the check. It is null if the
     * caller did not pass that extra.
     */
    private String account;
    /**
     * Set only when a dialog row is picked. It holds that bean's id as a string, for example id 3
     * becomes "3".
     */
    private String questionId;


    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_secret_guard_check_question");
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE,true);
        account = getIntent().getStringExtra("account");
        mPresenter.getSecretQuestion();
    }

    @Override
    protected void initView() {


        xxy_secret_check_question_back = findViewById(MResource.getViewId("xxy_secret_check_question_back"));
        xxy_secret_check_question = findViewById(MResource.getViewId("xxy_secret_check_question"));
        xxy_secret_check_question_answer = findViewById(MResource.getViewId("xxy_secret_check_question_answer"));
        xxy_secret_check_question_finish_auth = findViewById(MResource.getViewId("xxy_secret_check_question_finish_auth"));


        // The question TextView is watched as well as the answer, so filling it from the dialog
        // also re-runs afterTextChanged. If the user types the answer first and then picks a
        // question, the button is still enabled.
        xxy_secret_check_question.addTextChangedListener(this);
        xxy_secret_check_question_answer.addTextChangedListener(this);
        xxy_secret_check_question_back.setOnClickListener(this);
        xxy_secret_check_question.setOnClickListener(this);
        xxy_secret_check_question_finish_auth.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == MResource.getViewId("xxy_secret_check_question_back")) {
            finish();
        } else if (id == MResource.getViewId("xxy_secret_check_question")) {
            showSecretQuestion();
        } else if (id == MResource.getViewId("xxy_secret_check_question_finish_auth")) {
            // Leading and trailing spaces are dropped, so "  cat " is sent as "cat".
            String answer = xxy_secret_check_question_answer.getText().toString().trim();
            //账号、问题id、答案
            mPresenter.checkSecretQuestion(account, questionId, answer);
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
                // The adapter wraps this same list, so the clicked position indexes the bean that
                // row shows.
                listView.setAdapter(new XXYSecretQuestionAdapter(mContext, secretQuestionBeans));
                listView.setOnItemClickListener((parent, view1, position, id) -> {
                    xxy_secret_check_question.setText(secretQuestionBeans.get(position).getProblem());
                    // The shown text and the stored id come from the same bean, so the question on
                    // screen always matches the id that is sent.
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
        // Both fields are trimmed first, so an answer of "   " counts as empty and keeps the
        // button disabled. Before any text changes, the button keeps whatever enabled state the
        // layout gives it.
        if (MyUtil.isEmpty(xxy_secret_check_question.getText().toString().trim()) ||
                MyUtil.isEmpty(xxy_secret_check_question_answer.getText().toString().trim())) {
            xxy_secret_check_question_finish_auth.setEnabled(false);
        } else {
            xxy_secret_check_question_finish_auth.setEnabled(true);
        }
    }

    @Override
    public void checkSecretQuestionSuccess(Object data) {
        ToastUtils.showToast(mContext, "认证成功");
        // Returns result code 1006 to the starting activity with no data Intent, then closes.
        setResult(1006);
        finish();
    }

    @Override
    public void checkSecretQuestionFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void getSecretQuestionSuccess(List<XXYSecretQuestionBean> secretQuestionBeans) {
        // This appends to the list rather than replacing it. The list starts empty and is loaded
        // only from initData.
        this.secretQuestionBeans.addAll(secretQuestionBeans);
    }

    @Override
    public void getSecretQuestionFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }
}
