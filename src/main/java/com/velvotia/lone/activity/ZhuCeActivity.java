/*
 * Drives a screen where the user requests a code for a phone number taken from the intent, types
 * it into four short fields and moves on once the server accepts it. Tapping the timer label
 * starts a 60-second countdown and a GET request; the JSON answer stores the expected code in
 * yanzhengmaCode. The mBtZhuce button joins the four fields and compares them locally, and only on
 * a match sends a second GET. That answer either yields a token, which is saved before
 * MainActivity opens, or a message, which is shown as a toast. Text watchers on the fields hand
 * focus from one field to the next, and onCreate wires the views before initData and initListener
 * use them.
 */
package com.velvotia.lone.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.velvotia.lone.R;
import com.velvotia.lone.bean.DengLuBean;
import com.velvotia.lone.bean.YanZhengMaBean;
import com.velvotia.lone.utils.SPutil;

public class ZhuCeActivity extends Activity {

    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.tv_zhuce_shoujihao)
    TextView mTvZhuceShoujihao;
    @InjectView(R.id.tv_zhuce_shijian)
    TextView mTvZhuceShijian;
    @InjectView(R.id.et_login_one)
    EditText mEtLoginOne;
    @InjectView(R.id.et_login_two)
    EditText mEtLoginTwo;
    @InjectView(R.id.et_login_three)
    EditText mEtLoginThree;
    @InjectView(R.id.et_login_four)
    EditText mEtLoginFour;
    @InjectView(R.id.bt_zhuce)
    Button mBtZhuce;
    @InjectView(R.id.tv_xieyi)
    TextView mTvXieyi;

    /**
     * Phone number from the "phone" intent extra; it is shown in the header and sent in both
     * request URLs.
     */
    private String phone;
    private HttpUtils httpUtils;
    private YanZhengMaBean yanZhengMaBean;
    private String yanzhengma;
    private SPutil sPutil;
    private DengLuBean dengLuBean;
    /**
     * Holds the code from the last successful code request; it stays null until one arrives, so
     * the mBtZhuce button rejects every entry before then.
     */
    private String yanzhengmaCode = null;
    /**
     * Shared by the timer label's listener, which starts it, and onDestroy, which cancels it.
     */
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features such as the no-title request above must be set before setContentView;
        // Android throws if they come later.
        setContentView(R.layout.zhuce_activity);
        // Injection must follow setContentView so the ids resolve, and must precede initData and
        // initListener, which dereference the injected fields.
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer does not keep updating the label of a destroyed
        // activity.
        myCountDownTimer.cancel();
    }

    private void initData() {
        phone = getIntent().getStringExtra("phone");
        httpUtils = new HttpUtils();

        String st = "注册既表示你已阅读，并同意<font color='#0F80EA'>《用户注册协议》</font>";
        mTvXieyi.setTextSize(14);
        // Html.fromHtml turns the font tag into a colored span, so only the bracketed part appears
        // in that color.
        mTvXieyi.setText(Html.fromHtml(st));

        mTvZhuceShoujihao.setText(phone);
    }

    private void initListener() {
        mIvBack.setOnClickListener(new BackOnClickListener());
        // 60000 ms in steps of 1000 ms, so the label counts down through roughly sixty one-second
        // ticks.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
        mTvZhuceShijian.setOnClickListener(new YanzhengmaOnClickListener(myCountDownTimer));
        mBtZhuce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilt from the fields at click time, so "1", "2", "3", "4" gives "1234"; an
                // empty field only shortens the string, which then cannot equal a longer stored
                // code.
                yanzhengma = mEtLoginOne.getText().toString() + mEtLoginTwo.getText().toString() + mEtLoginThree.getText().toString() + mEtLoginFour.getText().toString();
                // The null check covers a click before any code response; equals requires an
                // exact, case-sensitive match.
                if (yanzhengmaCode != null && yanzhengmaCode.equals(yanzhengma)) {
                    String xc_user_reg = "https://api.example/xicha_ios.php?action=xc_user_reg&phone=" + phone + "&code=" + yanzhengma;
                    httpUtils.send(HttpRequest.HttpMethod.GET, xc_user_reg, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.e("成功登陆", String.valueOf(responseInfo.statusCode));
                            paraDengLuGson(responseInfo.result);
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            Log.e("失败登陆", s);
                            Toast.makeText(ZhuCeActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // Clearing each field fires its text watcher, whose afterTextChanged pushes
                    // focus down the chain toward the fourth field, which is why focus is pulled
                    // back to the first field only after all four are cleared.
                    mEtLoginOne.setText("");
                    mEtLoginTwo.setText("");
                    mEtLoginThree.setText("");
                    mEtLoginFour.setText("");
                    // The watcher may have made this field unfocusable, so both flags are restored
                    // before requestFocus.
                    mEtLoginOne.setFocusable(true);
                    mEtLoginOne.setFocusableInTouchMode(true);
                    mEtLoginOne.requestFocus();
                    Toast.makeText(ZhuCeActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The fourth field needs no click listener because no watcher ever makes it unfocusable.
        mEtLoginOne.setOnClickListener(new OneOnClickListener());
        mEtLoginTwo.setOnClickListener(new TwoOnClickListener());
        mEtLoginThree.setOnClickListener(new ThreeOnClickListener());
        // Each of the first three watchers moves focus to the next field; the fourth only
        // assembles the entered value.
        mEtLoginOne.addTextChangedListener(new OneTextWatcher());
        mEtLoginTwo.addTextChangedListener(new TwoTextWatcher());
        mEtLoginThree.addTextChangedListener(new ThreeTextWatcher());
        mEtLoginFour.addTextChangedListener(new FourTextWatcher());
    }

    private void paraDengLuGson(String result) {
        Gson gson = new Gson();
        dengLuBean = gson.fromJson(result, DengLuBean.class);
        // The server checks the typed code; an answer without a token is its refusal.
        if (dengLuBean.token == null) {
            // With no token, the server's message is shown and the user stays on this screen with
            // the fields as typed.
            Toast.makeText(this, dengLuBean.message, Toast.LENGTH_SHORT).show();
            return;
        }
        // With a token, it is written under the key "token" through SPutil before MainActivity
        // starts, and finish removes this screen so pressing back does not return here.
        Intent intent = new Intent(this, MainActivity.class);
        sPutil = new SPutil();
        sPutil.putString(ZhuCeActivity.this, "token", dengLuBean.token);
        startActivity(intent);
        finish();
    }

    private void paraYanzhengmaGson(String result) {
        Gson gson = new Gson();
        yanZhengMaBean = gson.fromJson(result, YanZhengMaBean.class);
        // A later successful request overwrites this value, so only the newest code is accepted.
        yanzhengmaCode = yanZhengMaBean.code;
    }


    private class BackOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Opens LoginActivity explicitly instead of relying on the back stack, then closes
            // this screen.
            Intent intent = new Intent(ZhuCeActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Runs on every tick and keeps the label unclickable, so no second request can be sent
            // while the countdown shows; with l = 59500, integer division prints 59.
            mTvZhuceShijian.setClickable(false);
            mTvZhuceShijian.setText("(" + l / 1000 + "秒)");
        }

        @Override
        public void onFinish() {
            mTvZhuceShijian.setText("获取验证码");
            // The label text and clickability come back only when the full countdown ends; cancel
            // in onDestroy skips this callback.
            mTvZhuceShijian.setClickable(true);
        }
    }

    private class YanzhengmaOnClickListener implements View.OnClickListener {

        private final MyCountDownTimer myCountDownTimer;

        public YanzhengmaOnClickListener(MyCountDownTimer myCountDownTimer) {
            this.myCountDownTimer = myCountDownTimer;
        }

        @Override
        public void onClick(View view) {
            // The countdown starts before the request and whatever its outcome, so a failed
            // request still locks the label until the timer ends.
            myCountDownTimer.start();
            String url = "https://api.example/xicha_ios.php?action=play_wd&phone=" + phone;
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.e("成功验证码", String.valueOf(responseInfo.statusCode));
                    // Success only stores the code; nothing is shown to the user here.
                    paraYanzhengmaGson(responseInfo.result);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Log.e("失败", s);
                    Toast.makeText(ZhuCeActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private class FourTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Acts only when the fourth field holds exactly one character; the mBtZhuce click
            // rebuilds the value from the fields on its own.
            if (charSequence.length() == 1) {
                // the entered code is the four single-digit fields joined
                yanzhengma = mEtLoginOne.getText().toString() + mEtLoginTwo.getText().toString() + mEtLoginThree.getText().toString() + mEtLoginFour.getText().toString();

            }
        }

        @Override
        public void afterTextChanged(Editable editable) {


        }
    }

    private class ThreeTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // One character makes this field unfocusable and the next one focusable;
            // setFocusable(false) also clears focusable-in-touch-mode, so editing this field again
            // goes through ThreeOnClickListener.
            if (charSequence.length() == 1) {
                mEtLoginThree.setFocusable(false);
                mEtLoginFour.setFocusable(true);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // afterTextChanged runs on every change, deletions included, so emptying the third
            // field also moves focus to the fourth.
            mEtLoginFour.setFocusable(true);
            mEtLoginFour.setFocusableInTouchMode(true);
            mEtLoginFour.requestFocus();
        }
    }

    private class TwoTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Same handoff as the third field's watcher, from the second field to the third.
            if (charSequence.length() == 1) {
                mEtLoginTwo.setFocusable(false);
                mEtLoginThree.setFocusable(true);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after deletions too, moving focus on to the third field.
            mEtLoginThree.setFocusable(true);
            mEtLoginThree.setFocusableInTouchMode(true);
            mEtLoginThree.requestFocus();
        }
    }

    private class OneTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Same handoff, from the first field to the second.
            if (charSequence.length() == 1) {
                mEtLoginOne.setFocusable(false);
                mEtLoginTwo.setFocusable(true);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after deletions too, moving focus on to the second field.
            mEtLoginTwo.setFocusable(true);
            mEtLoginTwo.setFocusableInTouchMode(true);
            mEtLoginTwo.requestFocus();
        }
    }

    private class ThreeOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Restores both focus flags that the watcher removed, then requests focus, so tapping
            // a filled field makes it editable again.
            mEtLoginThree.setFocusable(true);
            mEtLoginThree.setFocusableInTouchMode(true);
            mEtLoginThree.requestFocus();
        }
    }

    private class TwoOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Same restoration for the second field.
            mEtLoginTwo.setFocusable(true);
            mEtLoginTwo.setFocusableInTouchMode(true);
            mEtLoginTwo.requestFocus();
        }
    }

    private class OneOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Same restoration for the first field.
            mEtLoginOne.setFocusable(true);
            mEtLoginOne.setFocusableInTouchMode(true);
            mEtLoginOne.requestFocus();
        }
    }
}
