/*
 * Hosts a three-page tab screen: a NoScrollViewPager shows HomePager, DingdanPager and
 * MyCenterPager, and a RadioGroup of three buttons picks the page. onCreate stores the host
 * activity, onCreateView inflates the layout and binds the views through ButterKnife, and
 * onActivityCreated runs initData. initData sizes the tab icons, builds the page list and adapter,
 * checks the home button, and only then attaches the listener. Picking the third tab also reads
 * the stored userid and, when it is empty, opens LoginActivity and finishes the host.
 */
package com.velvotia.lone.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.velvotia.lone.R;
import com.velvotia.lone.activity.LoginActivity;
import com.velvotia.lone.pager.BasePager;
import com.velvotia.lone.pager.DingdanPager;
import com.velvotia.lone.pager.HomePager;
import com.velvotia.lone.pager.MyCenterPager;
import com.velvotia.lone.utils.SPutil;
import com.velvotia.lone.view.NoScrollViewPager;

import java.util.ArrayList;

public class ContentFargment extends Fragment {


    @InjectView(R.id.rb_content_home)
    RadioButton rbContentHome;
    @InjectView(R.id.rb_content_dingdan)
    RadioButton rbContentDingdan;
    @InjectView(R.id.rb_content_my)
    RadioButton rbContentMy;
    @InjectView(R.id.rg_content_grop)
    RadioGroup rgContentGrop;
    @InjectView(R.id.content)
    NoScrollViewPager content;
    /**
     * Captured in onCreate; onCreateView and every pager built in initData use it, so it must be
     * set before they run.
     */
    private Activity mActivity;
    /**
     * Raw list kept in tab order: 0 home, 1 Dingdan, 2 MyCenter. The adapter casts each element
     * back to BasePager, and the indexes must match those in the listener.
     */
    private ArrayList pagerlist;
    private SPutil sPutil;
    private String userid;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the stored activity and no parent, so layout params on the layout's root
        // element are not applied.
        View view = View.inflate(mActivity, R.layout.content_fragment, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData needs the views bound in onCreateView, which runs before this callback.
        initData();
    }

    private void initListener() {
        //初始化点击
        rgContentGrop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Maps each button id to its page index; any other id leaves the page as it is.
                switch (checkedId) {
                    case R.id.rb_content_home:
                        content.setCurrentItem(0);
                        break;
                    case R.id.rb_content_dingdan:
                        content.setCurrentItem(1);
                        break;
                    case R.id.rb_content_my:
                        content.setCurrentItem(2);
                        // Only the third tab checks the login, and only after switching, so the
                        // MyCenter page is already selected when a redirect happens.
                        getToken();
                        break;
                }
            }
        });
    }

    private void initData() {
        Drawable drawableWeiHui = getResources().getDrawable(R.drawable.sy3x_selector);
        // setCompoundDrawables draws nothing without bounds, so each icon gets a fixed 69x69 pixel
        // box.
        drawableWeiHui.setBounds(0, 0, 69, 69);
        rbContentHome.setCompoundDrawables(null, drawableWeiHui, null, null);
        Drawable drawableAdd = getResources().getDrawable(R.drawable.jiam3x_selector);
        drawableAdd.setBounds(0, 0, 69, 69);
        rbContentDingdan.setCompoundDrawables(null, drawableAdd, null, null);
        Drawable drawableRight = getResources().getDrawable(R.drawable.ger3x_selector);
        drawableRight.setBounds(0, 0, 69, 69);
        rbContentMy.setCompoundDrawables(null, drawableRight, null, null);
        // Each pager builds its view in its constructor, so all three pages are built here at
        // once; HomePager's constructor already starts its network request.
        pagerlist = new ArrayList();
        pagerlist.add(new HomePager(mActivity));
        pagerlist.add(new DingdanPager(mActivity));
        pagerlist.add(new MyCenterPager(mActivity));
        content.setAdapter(new MyPagerAdapter());
        //初始化界面选中
        rgContentGrop.check(R.id.rb_content_home);

        initListener();

    }

    /**
     * Returns nothing. TextUtils.isEmpty treats null and "" alike, so either one starts
     * LoginActivity and finishes the host activity.
     */
    public void getToken() {
        sPutil = new SPutil();
        userid = sPutil.getString(mActivity, "userid");
        if (TextUtils.isEmpty(userid)) {

            Intent intent1=new Intent(mActivity, LoginActivity.class);
            mActivity.startActivity(intent1);
            mActivity.finish();
        }
    }


    /**
     * Serves the prebuilt root views of the pagers. The key object for each item is the view
     * itself, and isViewFromObject matches it by identity.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pagerlist.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BasePager pager = (BasePager) pagerlist.get(position);
            View rootview = pager.rootview;
            // The same view is added again whenever its page is re-instantiated; destroyItem has
            // removed it from the container by then, so it has no parent when added.
            container.addView(rootview);
            return rootview;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
