/*
 * Shows the user's profile: it lays out the screen, puts an icon beside each row label, fetches
 * the profile over HTTP using the user id and phone kept in SPutil, and fills the value fields
 * from the JSON reply. onCreate fixes the order: window feature, layout, view binding, then data
 * and listeners, since both later steps use the bound fields. The reply arrives through a callback
 * that parses it with Gson into GeRenBean and writes its fields to the views. The address row
 * leaves for the address management screen, and the back arrow closes this one.
 */
package com.velvotia.lone.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.velvotia.lone.R;
import com.velvotia.lone.bean.GeRenBean;
import com.velvotia.lone.utils.SPutil;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class MyXixiActivity extends Activity {

    @InjectView(R.id.iv_mxx_back)
    ImageView ivMxxBack;
    @InjectView(R.id.tv_mxx_touxiang)
    TextView tvMxxTouxiang;
    @InjectView(R.id.iv_mxx_touxiang)
    ImageView ivMxxTouxiang;
    @InjectView(R.id.tv_mxx_nicheng_title)
    TextView tvMxxNichengTitle;
    @InjectView(R.id.tv_mxx_nicheng_neirong)
    TextView tvMxxNichengNeirong;
    @InjectView(R.id.tv_mxx_xingbie_title)
    TextView tvMxxXingbieTitle;
    @InjectView(R.id.tv_mxx_xingbie_neirong)
    TextView tvMxxXingbieNeirong;
    @InjectView(R.id.tv_mxx_shengri_title)
    TextView tvMxxShengriTitle;
    @InjectView(R.id.tv_mxx_shengri_neirong)
    TextView tvMxxShengriNeirong;
    @InjectView(R.id.tv_mxx_youxiang_title)
    TextView tvMxxYouxiangTitle;
    @InjectView(R.id.tv_mxx_youxiang_neirong)
    TextView tvMxxYouxiangNeirong;
    @InjectView(R.id.tv_mxx_shouji_title)
    TextView tvMxxShoujiTitle;
    @InjectView(R.id.tv_mxx_shouji_neirong)
    TextView tvMxxShoujiNeirong;
    @InjectView(R.id.mxx_rl_dizhi )
    PercentRelativeLayout mxxRlDizhi;
    @InjectView(R.id.tv_mxx_bangzhu)
    TextView tvMxxBangzhu;
    @InjectView(R.id.tv_mxx_jianyi)
    TextView tvMxxJianyi;
    @InjectView(R.id.tv_mxx_dizhiguanli)
    TextView tvMxxDizhiguanli;
    /**
     * The shared page title view, looked up directly with findViewById instead of through
     * injection.
     */
    private TextView title;
    /**
     * Replaced with a new instance on each getUserData call.
     */
    private HttpUtils httpUtils;
    /**
     * Holds the most recently parsed profile; it stays null until a request succeeds.
     */
    private GeRenBean geRenBean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.myxinxi_activity );
        title = findViewById(R.id.tv_public_title);
        // Fills the annotated fields; initData and initListener dereference them, so they must run
        // after this call.
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    private void initData() {
        title.setText("个人信息");
        setleftImage();
        // Starts an asynchronous request; the value fields keep their layout text until the reply
        // is parsed.
        getUserData();


    }


    private void initListener() {
        ivMxxBack.setOnClickListener(new BackOnClickListener());
        mxxRlDizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyXixiActivity.this, AddressGuaniliActivity.class);
                startActivity(intent);
                // Finishing here removes this screen from the back stack, so going back from the
                // address screen does not return to it.
                finish();
            }
        });
    }

    private void setleftImage() {
        Drawable drawableWeiHui = getResources().getDrawable(R.mipmap.grzx1);
        // setCompoundDrawables draws a drawable within its own bounds, so each icon needs explicit
        // 60 by 60 pixel bounds or it would not appear. The same three steps repeat for all nine
        // labels.
        drawableWeiHui.setBounds(0, 0, 60, 60);
        tvMxxTouxiang.setCompoundDrawables(drawableWeiHui, null, null, null);

        Drawable drawableAdd = getResources().getDrawable(R.mipmap.grzx2);
        drawableAdd.setBounds(0, 0, 60, 60);
        tvMxxNichengTitle.setCompoundDrawables(drawableAdd, null, null, null);

        Drawable drawableRight = getResources().getDrawable(R.mipmap.grzx3);
        drawableRight.setBounds(0, 0, 60, 60);
        tvMxxXingbieTitle.setCompoundDrawables(drawableRight, null, null, null);

        Drawable drawablesr = getResources().getDrawable(R.mipmap.grzx4);
        drawablesr.setBounds(0, 0, 60, 60);
        tvMxxShengriTitle.setCompoundDrawables(drawablesr, null, null, null);

        Drawable drawableyx = getResources().getDrawable(R.mipmap.grzx5);
        drawableyx.setBounds(0, 0, 60, 60);
        tvMxxYouxiangTitle.setCompoundDrawables(drawableyx, null, null, null);

        Drawable drawablesj = getResources().getDrawable(R.mipmap.grzx6);
        drawablesj.setBounds(0, 0, 60, 60);
        tvMxxShoujiTitle.setCompoundDrawables(drawablesj, null, null, null);

        Drawable drawabledz = getResources().getDrawable(R.mipmap.grzx8);
        drawabledz.setBounds(0, 0, 60, 60);
        tvMxxDizhiguanli.setCompoundDrawables(drawabledz, null, null, null);

        Drawable drawablebz = getResources().getDrawable(R.mipmap.grzx9);
        drawablebz.setBounds(0, 0, 60, 60);
        tvMxxBangzhu.setCompoundDrawables(drawablebz, null, null, null);

        Drawable drawablejy = getResources().getDrawable(R.mipmap.grzx10);
        drawablejy.setBounds(0, 0, 60, 60);
        tvMxxJianyi.setCompoundDrawables(drawablejy, null, null, null);
    }

    //获取用户信息
    public void getUserData(){
        // Both values come from SPutil. The userid key is the one SetActivity's exit button
        // overwrites with null. Both are placed into the query string exactly as read, with no
        // encoding.
        String userid = SPutil.getString(this, "userid");
        String phone = SPutil.getString(this, "phone");
        String get_userinfo = "https://shop.example/api.php?action=get_userinfo&user_id=" + userid + "&phone=" + phone;
        httpUtils  = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET,get_userinfo,new RequestCallBack<String>(){
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("成功",responseInfo.result);
                // The body is parsed only on success; onFailure just logs the message and leaves
                // the screen unfilled.
                paraGeRenBean(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("失败",s);
            }
        });
    }

    //解析个人信息
    private void paraGeRenBean(String  result) {
        Gson gson = new Gson();
        // Gson maps the JSON reply onto GeRenBean by field name. headimg, linkman, sex, birthday,
        // email and phone are the fields read below.
        geRenBean = gson.fromJson(result, GeRenBean.class);
        BitmapUtils bitmapUtils = new BitmapUtils(this);
        // BitmapUtils loads the image at the headimg address into the avatar view, while the text
        // rows below are set directly.
        bitmapUtils.display(ivMxxTouxiang,geRenBean.headimg);
        tvMxxNichengNeirong.setText(geRenBean.linkman);
        tvMxxXingbieNeirong.setText(geRenBean.sex);
        tvMxxShengriNeirong.setText(geRenBean.birthday);
        tvMxxYouxiangNeirong.setText(geRenBean.email);
        tvMxxShoujiNeirong.setText(geRenBean.phone);
    }

    /**
     * Used by the back arrow; it closes the screen and does nothing else.
     */
    private class BackOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
