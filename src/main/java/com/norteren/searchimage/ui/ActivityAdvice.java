/*
 * A feedback screen: submitAdvice starts an AdviceSubmitTask for the text typed into contentInput,
 * and a submitting flag stops a second send while one is in progress. One AdviceClickListener
 * handles clicks, and AdviceTextWatcher observes text changes. The submit button starts gray and
 * disabled in onCreate.
 */
package com.norteren.searchimage.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.image.UiHelper;
import com.umeng.analytics.MobclickAgent;

public class ActivityAdvice extends Activity {

    ImageView backButton;
    TextView submitButton;
    EditText contentInput;
    AdviceSubmitTask submitTask;
    boolean submitting;
    View.OnClickListener clickListener = new AdviceClickListener(this);
    TextWatcher textWatcher = new AdviceTextWatcher(this);

    /**
     * Clears the flag so that a later submit can start, and always returns false.
     */
    static boolean resetSubmitting(ActivityAdvice advice) {
        advice.submitting = false;
        return false;
    }

    // 提交意见，正在提交或内容为空时给出提示
    static void submitAdvice(ActivityAdvice advice) {
        if (advice.submitting) {
            UiHelper.showToast(R.string.advice_send_ing);
        } else if (advice.contentInput.getText().toString().length() == 0) {
            UiHelper.showToast(R.string.advice_text_not_enough);
        } else if (advice.submitTask == null || advice.submitTask.getStatus() == AsyncTask.Status.FINISHED) {
            advice.submitTask = new AdviceSubmitTask(advice);
            advice.submitTask.execute(new String[]{""});
            // Set on the UI thread right after execute, so a second click always sees it before it
            // can start another task.
            advice.submitting = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_advice);
        backButton = (ImageView) findViewById(R.id.advice_iv_back);
        submitButton = (TextView) findViewById(R.id.advice_iv_submit);
        contentInput = (EditText) findViewById(R.id.advice_edittext);
        contentInput.addTextChangedListener(textWatcher);
        backButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        // Starts gray and disabled, whatever the field holds.
        submitButton.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.gray));
        submitButton.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
