/*
 * Binds the views of ZhuCeActivity's layout to its annotated fields, and later releases them.
 * inject looks up each of the nine ids in source through the finder, casts each view to its
 * field's declared type and assigns it onto target. reset sets the same nine fields back to null.
 * The target fields are package-visible, so this class in the same package can write them
 * directly.
 */
package com.velvotia.lone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvotia.lone.R;

public class ZhuCeActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from source, so
   * a layout missing any of these ids stops injection at that view.
   */
  public static void inject(ButterKnife.Finder finder, final com.velvotia.lone.activity.ZhuCeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
    target.mIvBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_zhuce_shoujihao, "field 'mTvZhuceShoujihao'");
    target.mTvZhuceShoujihao = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_zhuce_shijian, "field 'mTvZhuceShijian'");
    target.mTvZhuceShijian = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_login_one, "field 'mEtLoginOne'");
    target.mEtLoginOne = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_login_two, "field 'mEtLoginTwo'");
    target.mEtLoginTwo = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_login_three, "field 'mEtLoginThree'");
    target.mEtLoginThree = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_login_four, "field 'mEtLoginFour'");
    target.mEtLoginFour = (EditText) view;
    view = finder.findRequiredView(source, R.id.bt_zhuce, "field 'mBtZhuce'");
    target.mBtZhuce = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_xieyi, "field 'mTvXieyi'");
    target.mTvXieyi = (TextView) view;
  }

  /**
   * Clears every field that inject set, so the activity no longer holds these view objects.
   */
  public static void reset(com.velvotia.lone.activity.ZhuCeActivity target) {
    target.mIvBack = null;
    target.mTvZhuceShoujihao = null;
    target.mTvZhuceShijian = null;
    target.mEtLoginOne = null;
    target.mEtLoginTwo = null;
    target.mEtLoginThree = null;
    target.mEtLoginFour = null;
    target.mBtZhuce = null;
    target.mTvXieyi = null;
  }
}
