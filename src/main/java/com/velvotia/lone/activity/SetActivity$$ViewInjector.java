/*
 * Binds SetActivity's list, back arrow, title and exit button fields to views found by id in the
 * given source. reset clears those same four fields.
 */
package com.velvotia.lone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvotia.lone.R;

/**
 * 可以将某个类中的控件注入到，某个对象中，认为：带有注解的控件变量就是要注入的
 */
public class SetActivity$$ViewInjector {

    /**
     * 将找到的控件注入到变量中
     * @param finder View注入器，帮助我们完成将控件找到的过程
     * @param target 被注入的类的变量，本质是Activity
     * @param source 找View的资源（layout）所在的位置
     */

    public static void inject(ButterKnife.Finder finder,final  SetActivity target, Object source) {
        // A missing id makes the finder fail with the listed field name, and a view of another
        // type fails the cast. iv_mxx_back is the same id the profile screen uses for its back
        // arrow.
        View view;
        view = finder.findRequiredView(source, R.id.lv_set_shuju, "field 'lvSetShuju'");
        target.lvSetShuju = (ListView) view;
        view = finder.findRequiredView(source, R.id.iv_mxx_back, "field 'ivMxxBack'");
        target.ivMxxBack = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_public_title, "field 'tvPublicTitle'");
        target.tvPublicTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.btn_set_tuichu, "field 'btnSetTuichu'");
        target.btnSetTuichu = (Button) view;
    }

    public static void reset(SetActivity target) {
        target.lvSetShuju = null;
        target.ivMxxBack = null;
        target.tvPublicTitle = null;
        target.btnSetTuichu = null;
    }
}
