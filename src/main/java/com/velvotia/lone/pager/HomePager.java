/*
 * Builds the home page. initView inflates home_pager, makes the host window's status and
 * navigation bars translucent, and finds the views. initData sizes three icon drawables and
 * requests the home activity JSON, and initlistener opens CaptureActivity when the scan text is
 * tapped. The answer is parsed with Gson into HomeHuoodngBean and checked for act keys 2→3 and
 * 3→4. Only then is it copied into two title, intro and image groups, with each image loaded by
 * BitmapUtils from a fixed host prefix plus act_img. BasePager's constructor runs all three steps,
 * so the request starts as soon as the page is built.
 */
package com.velvotia.lone.pager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.velvotia.lone.R;
import com.velvotia.lone.bean.HomeHuoodngBean;
import com.velvotia.lone.zxing.android.CaptureActivity;

/**
 * 首页fragment
 */
public class HomePager extends BasePager {

    private static final int REQUEST_CODE_SCAN = 0;//扫码
    private TextView tv_shangou;
    private TextView tv_saoma;
    private TextView tv_faxian;
    private ImageView xinrenzc;
    private TextView shouchong_title;
    private TextView shouchong_neirong;
    private ImageView shouchongtu;
    private TextView bangong_title;
    private TextView bangong_neirong;
    private ImageView bangongtu;
    private HttpUtils httpUtils;
    /**
     * Its =null initializer runs only after BasePager's constructor has already called initData;
     * paraHomeHuodong stores the parsed answer here.
     */
    private HomeHuoodngBean homeHuoodngBean=null;

    public HomePager(Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        rootview = View.inflate(mActivity, R.layout.home_pager, null);//初始化界面
        // Both flags are set on the host activity's window, so they affect the whole screen for
        // the activity's life, not just this page.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//半透明电池条
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);//半透明导航栏


        // Must follow the inflate above, since every lookup searches rootview.
        initFind();
    }

    private void initFind() {
        //上购，扫码，访现
        tv_shangou = rootview.findViewById(R.id.tv_home_shangou);
        tv_saoma = rootview.findViewById(R.id.tv_home_saoma);
        tv_faxian = rootview.findViewById(R.id.tv_home_faxian);
        xinrenzc = rootview.findViewById(R.id.iv_home_1);

        shouchong_title = rootview.findViewById(R.id.tv_home_shouchong_title);
        shouchong_neirong = rootview.findViewById(R.id.tv_home_shouchong_neirong);
        shouchongtu = rootview.findViewById(R.id.iv_home_shouchong_tupian);
        bangong_title = rootview.findViewById(R.id.tv_home_bangong_title);
        bangong_neirong = rootview.findViewById(R.id.tv_home_bangong_neirong);
        bangongtu = rootview.findViewById(R.id.iv_home_bangong_tupian);

    }

    @Override
    public void initData() {
        // Both calls use views that initFind found, and BasePager runs initView before initData.
        dingyiPhoto();
        HomeHuoodng();

    }

    @Override
    public void initlistener() {
        //扫码
        tv_saoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with startActivity, so no scan result comes back to this page.
                Intent intent = new Intent(mActivity, CaptureActivity.class);
                mActivity.startActivity(intent);


            }
        });

    }

    //定义首页图片大小
    private void dingyiPhoto() {
        Drawable drawableWeiHui = mActivity.getResources().getDrawable(R.drawable.hmd);
        // The middle icon gets 130x130 pixel bounds and the other two get 150x150;
        // setCompoundDrawables draws nothing without bounds.
        drawableWeiHui.setBounds(0, 0, 150, 150);
        tv_shangou.setCompoundDrawables(null, drawableWeiHui, null, null);
        Drawable drawableAdd = mActivity.getResources().getDrawable(R.drawable.hms);
        drawableAdd.setBounds(0, 0, 130, 130);
        tv_saoma.setCompoundDrawables(null, drawableAdd, null, null);
        Drawable drawableRight = mActivity.getResources().getDrawable(R.drawable.hmf);
        drawableRight.setBounds(0, 0, 150, 150);
        tv_faxian.setCompoundDrawables(null, drawableRight, null, null);
    }
//首页活动
    private void HomeHuoodng(){
        String get_home_act="https://api.shop.example/app_ios.php?action=get_home_act";
        httpUtils=new HttpUtils();
        // On failure only the message is logged, and the views keep the text from their layout.
        httpUtils.send(HttpRequest.HttpMethod.GET, get_home_act, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("成功",responseInfo.result);
                // The raw body goes straight to parsing; its status field is not checked first.
                paraHomeHuodong(responseInfo.result);

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("失败",s);
            }
        });
    }

    private void paraHomeHuodong(String result){
        Gson gson=new Gson();
        // A key left out of the JSON leaves the matching bean field null. An answer that isn't
        // such JSON, or lacks act 2→3 or 3→4, is only logged, as a failure is.
        try {
            homeHuoodngBean = gson.fromJson(result, HomeHuoodngBean.class);
        } catch (JsonParseException e) {
            homeHuoodngBean = null;
        }
        // Example: Gson returns null for an empty body, and a body like {"act":{"2":{"3":{}}}} has
        // no "3" key, which leaves act.third null; both cases log and return before any view is
        // filled.
        HomeHuoodngBean.ActBean act = homeHuoodngBean == null ? null : homeHuoodngBean.act;
        if (act == null || act.second == null || act.second.third == null || act.third == null || act.third.fourth == null) {
            Log.e("失败", result);
            return;
        }
        setViewData();
    }
    private void setViewData(){
        // Reads act keys 2→3 and 3→4, which paraHomeHuodong has found present.
        shouchong_title.setText(homeHuoodngBean.act.second.third.act_title);
        Log.e("shouchong_title",homeHuoodngBean.act.second.third.act_title);
        shouchong_neirong.setText(homeHuoodngBean.act.second.third.act_intro);
        // One BitmapUtils loads both images. Each URL is the fixed host string followed by
        // act_img, so an act_img of "/a.png" loads that host plus "/a.png".
        BitmapUtils bitmapUtils = new BitmapUtils(mActivity);
        bitmapUtils.display(shouchongtu,"https://img.shop.example"+homeHuoodngBean.act.second.third.act_img);
        // Key 3→4 fills the bangong group, just as key 2→3 filled the shouchong group above.
        bangong_title.setText(homeHuoodngBean.act.third.fourth.act_title);
        bangong_neirong.setText(homeHuoodngBean.act.third.fourth.act_intro);
        bitmapUtils.display(bangongtu,"https://img.shop.example"+homeHuoodngBean.act.third.fourth.act_img);

    }
}
