/*
 * Binds ContentFargment's five annotated view fields to views in its inflated layout, and clears
 * them again. inject looks up each id in source through the finder and casts the view to the
 * field's type; reset sets the same five fields back to null.
 */
package com.velvotia.lone.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.velvotia.lone.R;
import com.velvotia.lone.view.NoScrollViewPager;

public class ContentFargment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ContentFargment target, Object source) {
    View view;
    // The text passed in names the field in the error findRequiredView raises when the id is
    // absent; a view of the wrong type fails at the cast instead.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (NoScrollViewPager) view;
    view = finder.findRequiredView(source, R.id.rb_content_home, "field 'rbContentHome'");
    target.rbContentHome = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_content_dingdan, "field 'rbContentDingdan'");
    target.rbContentDingdan = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_content_my, "field 'rbContentMy'");
    target.rbContentMy = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rg_content_grop, "field 'rgContentGrop'");
    target.rgContentGrop = (RadioGroup) view;
  }

  /**
   * Leaves the target in the state it had before inject.
   */
  public static void reset(ContentFargment target) {
    target.content = null;
    target.rbContentHome = null;
    target.rbContentDingdan = null;
    target.rbContentMy = null;
    target.rgContentGrop = null;
  }
}
