/*
 * Binds the seventeen annotated view fields of MyXixiActivity to views looked up by resource id,
 * and clears them again. inject is what ButterKnife.inject(this) in the activity relies on, so
 * every listener and text update there goes through the fields set here. reset undoes the binding
 * by dropping each reference.
 */
package com.velvotia.lone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvotia.lone.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * 可以将某个类中的控件注入到，某个对象中，认为：带有注解的控件变量就是要注入的
 */
public class MyXixiActivity$$ViewInjector {

    /**
     * 将找到的控件注入到变量中
     * @param finder View注入器，帮助我们完成将控件找到的过程
     * @param target 被注入的类的变量，本质是Activity
     * @param source 找View的资源（layout）所在的位置
     */
    public static void inject(ButterKnife.Finder finder,final  MyXixiActivity target, Object source) {
        // Each lookup passes the same source to the finder and reuses one scratch variable. The
        // quoted field description is what the finder reports when an id is missing, so a layout
        // lacking any of these ids fails here rather than later with a null field.
        View view;
        view = finder.findRequiredView(source, R.id.iv_mxx_back, "field 'ivMxxBack'");
        // The cast is only checked at run time: if the layout puts a different widget type under
        // this id, a ClassCastException is thrown at this point.
        target.ivMxxBack = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_mxx_touxiang, "field 'tvMxxTouxiang'");
        target.tvMxxTouxiang = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_mxx_touxiang, "field 'ivMxxTouxiang'");
        target.ivMxxTouxiang = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_mxx_nicheng_title, "field 'tvMxxNichengTitle'");
        target.tvMxxNichengTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_mxx_nicheng_neirong, "field 'tvMxxNichengNeirong'");
        target.tvMxxNichengNeirong = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_mxx_xingbie_title, "field 'tvMxxXingbieTitle'");
        target.tvMxxXingbieTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_mxx_xingbie_neirong, "field 'tvMxxXingbieNeirong'");
        target.tvMxxXingbieNeirong = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_mxx_shengri_title, "field 'tvMxxShengriTitle'");
        target.tvMxxShengriTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_mxx_shengri_neirong, "field 'tvMxxShengriNeirong'");
        target.tvMxxShengriNeirong = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_mxx_youxiang_title, "field 'tvMxxYouxiangTitle'");
        target.tvMxxYouxiangTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_mxx_youxiang_neirong, "field 'tvMxxYouxiangNeirong'");
        target.tvMxxYouxiangNeirong = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_mxx_shouji_title, "field 'tvMxxShoujiTitle'");
        target.tvMxxShoujiTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_mxx_shouji_neirong, "field 'tvMxxShoujiNeirong'");
        target.tvMxxShoujiNeirong = (TextView) view;
        view = finder.findRequiredView(source, R.id.mxx_rl_dizhi, "field 'mxxRlDizhi'");
        // This is the only id bound to a PercentRelativeLayout rather than a text or image view;
        // the activity makes it the clickable row that opens the address screen.
        target.mxxRlDizhi = (PercentRelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_mxx_bangzhu, "field 'tvMxxBangzhu'");
        target.tvMxxBangzhu = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_mxx_jianyi, "field 'tvMxxJianyi'");
        target.tvMxxJianyi = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_mxx_dizhiguanli, "field 'tvMxxDizhiguanli'");
        target.tvMxxDizhiguanli = (TextView) view;
    }

    /**
     * Sets back to null every field that inject assigns, in the same order, so after it runs the
     * activity holds no reference to these views.
     */
    public static void reset(MyXixiActivity target) {
        target.ivMxxBack = null;
        target.tvMxxTouxiang = null;
        target.ivMxxTouxiang = null;
        target.tvMxxNichengTitle = null;
        target.tvMxxNichengNeirong = null;
        target.tvMxxXingbieTitle = null;
        target.tvMxxXingbieNeirong = null;
        target.tvMxxShengriTitle = null;
        target.tvMxxShengriNeirong = null;
        target.tvMxxYouxiangTitle = null;
        target.tvMxxYouxiangNeirong = null;
        target.tvMxxShoujiTitle = null;
        target.tvMxxShoujiNeirong = null;
        target.mxxRlDizhi = null;
        target.tvMxxBangzhu = null;
        target.tvMxxJianyi = null;
        target.tvMxxDizhiguanli = null;
    }
}
