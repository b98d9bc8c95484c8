/*
 * Base for the pages shown in ContentFargment. The Activity constructor stores the activity, then
 * calls initView, initData and initlistener in that order, so an override builds rootview before
 * data and listeners use it.
 */
package com.velvotia.lone.pager;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velvotia.lone.R;

public class BasePager {
    public Activity mActivity;
    public View rootview;//当前页面布局对象
    public TextView ceshi;




    /**
     * These overrides run before the subclass's own field initializers, which run afterwards and
     * can overwrite fields these calls have set.
     */
    public BasePager(Activity activity) {

        mActivity = activity;
        initView();//初始化界面
        initData();
        initlistener();

    }

    /**
     * Leaves mActivity and rootview null; none of the init methods run.
     */
    public BasePager(){
    }


    public void initlistener() {
    }

    //初始化界面
    public void initView() {
        rootview = View.inflate(mActivity, R.layout.ceshi,null);
        ceshi = rootview.findViewById(R.id.tv_ceshi);
    }
    //初始化数据
    public void initData() {


    }
}
