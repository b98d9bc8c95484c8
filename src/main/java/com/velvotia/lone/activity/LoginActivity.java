/*
 * Runs a phone-plus-code check before registration. A code from CodeUtils is drawn as a bitmap;
 * the user types into the phone field and then one character into each of four boxes. Text
 * watchers pass focus from box to box, and when the fourth box gets a character the four are
 * joined and compared with the stored code. A match opens ZhuCeActivity with the phone text as the
 * phone extra and closes this screen, while a mismatch clears the boxes and shows a toast. The
 * refresh image draws a new code.
 */
package com.velvotia.lone.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.velvotia.lone.R;
import com.velvotia.lone.utils.CodeUtils;

public class LoginActivity extends Activity{
    @InjectView(R.id.et_login_one)
    EditText mEtLoginOne;
    @InjectView(R.id.et_login_two)
    EditText mEtLoginTwo;
    @InjectView(R.id.et_login_three)
    EditText mEtLoginThree;
    @InjectView(R.id.et_login_four)
    EditText mEtLoginFour;
    @InjectView(R.id.iv_login_yanzhengma)
    ImageView mIvLoginYanzhengma;
    @InjectView(R.id.et_login_phone)
    EditText etLoginPhone;
    @InjectView(R.id.iv_login_shuaxin)
    ImageView ivLoginShuaxin;

    /**
     * Current code text, set by loading and read by FourTextWatcher, so it must be assigned before
     * any box can be completed.
     */
    private String code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android only accepts window features before the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_activity);
        // Binds the @InjectView fields from the layout just set, so it has to follow
        // setContentView and precede any use of those fields.
        ButterKnife.inject(this);

        initData();
        initListener();
    }

    private void initData() {
        // Shows the first code as soon as the screen opens, which also makes code non-null before
        // any input arrives.
        mIvLoginYanzhengma.setImageBitmap(loading());
    }

    private void initListener() {
        // The phone field and the first three boxes get click listeners; each makes its box
        // focusable again, since the text watchers switch filled boxes to unfocusable.
        ivLoginShuaxin.setOnClickListener(new ShuaxinOnClickListener());
        etLoginPhone.setOnClickListener(new PhoneOnClickListener());
        mEtLoginOne.setOnClickListener(new OneOnClickListener());
        mEtLoginTwo.setOnClickListener(new TwoOnClickListener());
        mEtLoginThree.setOnClickListener(new ThreeOnClickListener());



        etLoginPhone.addTextChangedListener(new PhoneTextWatcher());
        mEtLoginOne.addTextChangedListener(new OneTextWatcher());
        mEtLoginTwo.addTextChangedListener(new TwoTextWatcher());
        mEtLoginThree.addTextChangedListener(new ThreeTextWatcher());
        mEtLoginFour.addTextChangedListener(new FourTextWatcher());
    }





    /**
     * Generates a new code, stores it in code and returns its image; each call replaces the
     * previous code, so text already typed is checked against the new one.
     */
    private Bitmap loading(){
//        获取验证码工具实例
        CodeUtils codeUtils = CodeUtils.getInstance();
//        创建验证码
         code = codeUtils.createCode();
//        生成图片
        return codeUtils.createBitmap(code);
    }

    private class OneOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            mEtLoginOne.setFocusable(true);
            mEtLoginOne.setFocusableInTouchMode(true);
            mEtLoginOne.requestFocus();
        }
    }

    private class ThreeOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            mEtLoginThree.setFocusable(true);
            mEtLoginThree.setFocusableInTouchMode(true);
            mEtLoginThree.requestFocus();
        }
    }

    private class TwoOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            mEtLoginTwo.setFocusable(true);
            mEtLoginTwo.setFocusableInTouchMode(true);
            mEtLoginTwo.requestFocus();
        }
    }

    private class ShuaxinOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            mIvLoginYanzhengma.setImageBitmap(loading());
            
        }
    }

    private class PhoneOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            etLoginPhone.setFocusable(true);
            etLoginPhone.setFocusableInTouchMode(true);
            etLoginPhone.requestFocus();
        }
    }

    private class PhoneTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An 11-character entry makes the phone field unfocusable and the first box focusable,
            // but focus itself is not moved here.
            if (s.length() == 11) {
                etLoginPhone.setFocusable(false);
                mEtLoginOne.setFocusable(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class OneTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Once a box holds exactly one character it stops being focusable and the next box may
            // take focus.
            if (s.length() == 1) {
                mEtLoginOne.setFocusable(false);
                mEtLoginTwo.setFocusable(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after any edit to the first box, deletion included, and moves focus to the
            // second box; the second box's watcher does the same towards the third.
            mEtLoginTwo.setFocusable(true);
            mEtLoginTwo.setFocusableInTouchMode(true);
            mEtLoginTwo.requestFocus();
        }
    }

    private class TwoTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (s.length() == 1) {
                mEtLoginTwo.setFocusable(false);
                mEtLoginThree.setFocusable(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            mEtLoginThree.setFocusable(true);
            mEtLoginThree.setFocusableInTouchMode(true);
            mEtLoginThree.requestFocus();
        }
    }

    private class ThreeTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (s.length() == 1) {
                mEtLoginThree.setFocusable(false);
                mEtLoginFour.setFocusable(true);
            }
        }

        /**
         * Unlike the first two boxes, nothing here requests focus on the fourth box.
         */
        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class FourTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The check runs only when the fourth box holds exactly one character; clearing it to
            // empty does not trigger it.
            if (s.length() == 1) {
                // Joins the four boxes in order: A, 7, k and 2 give "A7k2". equals is
                // case-sensitive, so the same letters in a different case count as a mismatch.
                String yanzhengma = "" + mEtLoginOne.getText().toString() + mEtLoginTwo.getText().toString() + mEtLoginThree.getText().toString() + mEtLoginFour.getText().toString();
                if (code.equals(yanzhengma)) {
                    Intent intent = new Intent(LoginActivity.this, ZhuCeActivity.class);
                    intent.putExtra("phone", etLoginPhone.getText().toString());
                    startActivity(intent);
                    // finish removes this screen, so going back from registration does not return
                    // to code entry.
                    finish();
                } else {
                    // Each setText fires that box's watcher. Clearing the first two boxes runs
                    // their afterTextChanged and pushes focus forward, and clearing the fourth
                    // re-enters this method with length 0, which skips the check. That is why
                    // focus is pulled back to the first box only after all four are cleared.
                    mEtLoginOne.setText("");
                    mEtLoginTwo.setText("");
                    mEtLoginThree.setText("");
                    mEtLoginFour.setText("");
                    mEtLoginOne.setFocusable(true);
                    mEtLoginOne.setFocusableInTouchMode(true);
                    mEtLoginOne.requestFocus();
                    Toast.makeText(LoginActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
