/*
 * Builds the order page: a ViewPager of four tabs whose titles appear in a TabPageIndicator, with
 * a ListView in each tab. BasePager's constructor runs initView, which finds the indicator and
 * pager, and then initData, which sets the adapter and binds the indicator to it. Each time a tab
 * is instantiated, setList sends an order request for the stored userid, whose answer is only
 * logged. The list then shows five placeholder rows when the "lvflog" flag read through SPutil is
 * true, and is hidden otherwise.
 */
package com.velvotia.lone.pager;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.velvotia.lone.R;
import com.velvotia.lone.utils.SPutil;
import com.viewpagerindicator.TabPageIndicator;

public class DingdanPager extends BasePager {
    /**
     * Filled inside getPageTitle each time it is called, so it stays null until a title is first
     * asked for.
     */
    private String[] yeqian_title;
    /**
     * Points at the ListView of the tab instantiated most recently; setList works on this field,
     * so the field must be set just before setList is called.
     */
    private ListView list;

    public DingdanPager(Activity activity) {
        super(activity);
    }

    private TabPageIndicator yeqian;
    private ViewPager lunbotu;
    private HttpUtils httpUtils;

    public void initView() {
        rootview = View.inflate(mActivity, R.layout.dingdan_pager, null);//初始化界面

        yeqian = rootview.findViewById(R.id.tpi_dingdan_yeqian);
        lunbotu = rootview.findViewById(R.id.vp_dingdan_content);
    }

    //初始化数据
    @Override
    public void initData() {
        lunbotu.setAdapter(new PagerAdapter() {

            @Override
            public CharSequence getPageTitle(int position) {
                // Rebuilt on every call; valid positions run 0 to 3, matching the count of 4.
                yeqian_title = new String[]{"全部", "购买", "充值", "退款/售后"};
                return yeqian_title[position];
            }

            @Override
            public int getCount() {
                // Must equal the length of the title array in getPageTitle.
                return 4;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int Vpposition) {

                View view = View.inflate(mActivity, R.layout.dingdan_viewpager_item, null);
                list = view.findViewById(R.id.lv_dingdan_vp_item_list);
                // Runs after list has been pointed at this tab's ListView. The position picks the
                // row layout, and tab 2 uses dd_listview_item2.
                setList(Vpposition);
                container.addView(view);

                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // setViewPager reads its titles from the adapter, so it must follow setAdapter.
        yeqian.setViewPager(lunbotu);
    }

    private void setList(int vpposition) {
       // The request runs asynchronously and its answer is only logged, so the visibility decision
       // below depends only on the stored flag.
       getListItemData();
        // Only a true lvflog shows the list; otherwise GONE hides it and takes up no space.
        if (SPutil.getBoolean(mActivity, "lvflog")) {
            list.setVisibility(View.VISIBLE);
            list.setAdapter(new lisOneBaseAdapter(vpposition));
        }else {
            list.setVisibility(View.GONE);
        }
    }
    public void getListItemData(){
        SPutil sPutil = new SPutil();
        String userid = sPutil.getString(mActivity, "userid");
        // The URL is built before the check, but it is sent only when userid is non-empty, so a
        // missing user sends no request.
        String get_all_order = "https://api.shop.example/app_ios.php?action=get_all_order&user_id=" + userid;
        if (!TextUtils.isEmpty(userid)){
            httpUtils = new HttpUtils();
            // Each call makes a new HttpUtils and a fresh GET, so every tab instantiation repeats
            // the request.
            httpUtils.send(HttpRequest.HttpMethod.GET, get_all_order, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.e("成功用户订单", responseInfo.result);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Log.e("失败", s);
                }
            });

        }
    }

    /**
     * Gives five rows with no data: getItem returns null and every id is 0.
     */
    private class lisOneBaseAdapter extends BaseAdapter {
        private final int vpposition;

        public lisOneBaseAdapter(int vpposition) {

            this.vpposition = vpposition;
        }

        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Tab 2 uses the second row layout and every other tab uses the first. A recycled
            // convertView is reused as it is, which works because one adapter instance always
            // inflates one layout.
            if (vpposition == 2) {
                if (convertView == null) {
                    convertView = View.inflate(mActivity, R.layout.dd_listview_item2, null);
                }

            } else {
                if (convertView == null) {

                    convertView = View.inflate(mActivity, R.layout.dd_listview_item, null);
                }

            }
            return convertView;
        }

    }


    public class ViewHolder {
    }

}
