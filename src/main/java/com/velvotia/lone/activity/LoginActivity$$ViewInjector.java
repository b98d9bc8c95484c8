/*
 * Binds LoginActivity's seven annotated view fields. inject looks each one up by id in the given
 * source and casts it to the field's type, while reset sets all seven back to null. The field
 * names passed as strings are used only to describe a view that cannot be found.
 */
package com.velvotia.lone.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.velvotia.lone.R;

/** Injector for com.velvotia.lone.activity.LoginActivity */
public class LoginActivity$$ViewInjector {
  /**
   * findRequiredView fails rather than returning null when an id is absent from source, so every
   * field is non-null after a successful call; a view of the wrong type makes the cast throw.
   */
  public static void inject(ButterKnife.Finder finder, final com.velvotia.lone.activity.LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_login_one, "field 'mEtLoginOne'");
    target.mEtLoginOne = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_login_two, "field 'mEtLoginTwo'");
    target.mEtLoginTwo = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_login_three, "field 'mEtLoginThree'");
    target.mEtLoginThree = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_login_four, "field 'mEtLoginFour'");
    target.mEtLoginFour = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_login_yanzhengma, "field 'mIvLoginYanzhengma'");
    target.mIvLoginYanzhengma = (ImageView) view;
    view = finder.findRequiredView(source, R.id.et_login_phone, "field 'etLoginPhone'");
    target.etLoginPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_login_shuaxin, "field 'ivLoginShuaxin'");
    target.ivLoginShuaxin = (ImageView) view;
  }

  public static void reset(com.velvotia.lone.activity.LoginActivity target) {
    target.mEtLoginOne = null;
    target.mEtLoginTwo = null;
    target.mEtLoginThree = null;
    target.mEtLoginFour = null;
    target.mIvLoginYanzhengma = null;
    target.etLoginPhone = null;
    target.ivLoginShuaxin = null;
  }
}
