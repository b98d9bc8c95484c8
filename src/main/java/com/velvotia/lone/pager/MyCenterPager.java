/*
 * Builds the personal-center page: a header that shows the user's money figures and a fixed
 * five-row menu list. The figures arrive through two chained GET requests. jiekouData sends the
 * stored token, paraToken parses the reply and saves userid and phone, and then GetUsrjiner asks
 * for the balance by that userid. paraUsrjiner fills the header text views from that reply. The
 * fields httpUtils and tokenBijiaoBean are set by the first step and read by the second, so the
 * calls only work in that order.
 */
package com.velvotia.lone.pager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.velvotia.lone.R;
import com.velvotia.lone.activity.ChongZhiActivity;
import com.velvotia.lone.activity.MyXixiActivity;
import com.velvotia.lone.activity.SetActivity;
import com.velvotia.lone.bean.TokenBijiao;
import com.velvotia.lone.bean.UserMeonyBean;
import com.velvotia.lone.utils.SPutil;

/*
 *
 * 介绍：个人中心页面
 *
 */
public class MyCenterPager extends BasePager implements View.OnClickListener {


    /**
     * Filled only by paraUsrjiner, each with an amount followed by a unit and a label on a new
     * line.
     */
    private TextView shouyi;
    private TextView hongbao;
    private TextView dongjie;
    private ImageView rentou;
    private ImageView set;
    /**
     * Set in initData from jiner and later replaced by the user_money field of the balance reply.
     */
    private TextView jinqian;
    private TextView tixian;
    private TextView chongzhi;
    private ListView lv_liebiao;
    /**
     * Balance taken from the gettoken reply in paraToken.
     */
    private String jiner;
    private TokenBijiao tokenBijiaoBean;
    /**
     * Created in jiekouData and reused by GetUsrjiner for the second request.
     */
    private HttpUtils httpUtils;
    private UserMeonyBean userMeonyBean;
    private SPutil sPutil;

    public MyCenterPager(Activity activity) {
        super(activity);
    }

    /**
     * Indexed together with tupian: both hold five entries, matching the adapter's count and the
     * click positions 0 to 4.
     */
    public String[] xinxi=new String[]{
      "收货地址","交易明细","我的客服","欢迎评分","加盟合作"
    };
    public int[] tupian=new int[]{
            R.mipmap.meaddress,R.mipmap.grjymx,R.mipmap.mekf,R.mipmap.mepf,R.mipmap.mehez
    };

    @Override
    public void initView() {
        // initData and initlistener use the views found here, so this must run before them.
        rootview = View.inflate(mActivity, R.layout.mycentent_pager, null);
        lv_liebiao = rootview.findViewById(R.id.lv_mycenter_liebiao);
        set = rootview.findViewById(R.id.iv_mycenter_set);
        rentou = rootview.findViewById(R.id.iv_mycenter_rentou);
        jinqian = rootview.findViewById(R.id.tv_mycenter_jinqian);
        tixian = rootview.findViewById(R.id.tv_mycenter_tixian);
        chongzhi = rootview.findViewById(R.id.tv_mycenter_chongzhi);

        shouyi = rootview.findViewById(R.id.tv_mycentet_shouyi);
        hongbao = rootview.findViewById(R.id.tv_mycentet_hongbao);
        dongjie = rootview.findViewById(R.id.tv_mycentet_dongjie);

    }

    @Override
    public void initData() {
        lv_liebiao.setAdapter(new listBaseAdapter());
        // Only starts the asynchronous request chain and returns right away; the header figures
        // are filled later by paraUsrjiner.
        jiekouData();
        jinqian.setText(jiner);
    }

    @Override
    public void initlistener() {
        rentou.setOnClickListener(this);
        set.setOnClickListener(this);
        tixian.setOnClickListener(this);
        chongzhi.setOnClickListener(this);

        lv_liebiao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of xinxi; every row only shows a toast.
                switch (position){
                    case 0:
                        Toast.makeText(mActivity,"收货地址点击了",Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toast.makeText(mActivity,"交易明细点击了",Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(mActivity,"我的客服点击了",Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(mActivity,"欢迎评分点击了",Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        Toast.makeText(mActivity,"加盟合作点击了",Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }
    //根据uid获取登陆人余额
    private void GetUsrjiner() {
        // Needs tokenBijiaoBean from paraToken, so this runs only from inside that callback.
        String get_user_money = "https://api.server.example/xicha_ios.php?action=get_user_money&user_id=" + tokenBijiaoBean.userid;
        httpUtils.send(HttpRequest.HttpMethod.GET, get_user_money,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("成功GetUsrjiner",responseInfo.result);
                paraUsrjiner(responseInfo.result);
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // Failure is only logged; the header views keep whatever text they had.
                Log.e("失败",s);
            }
        });



    }
    //解析用户金额
    private  void paraUsrjiner(String result){
        Gson gson = new Gson();
        // Each field is joined with a unit and a label, e.g. an income of "12.5" is shown as
        // "12.5元\n收益".
        userMeonyBean = gson.fromJson(result, UserMeonyBean.class);
        dongjie.setText(userMeonyBean.freeze_money+"元\n冻结资金");
        shouyi.setText(userMeonyBean.income+"元\n收益");
        jinqian.setText(userMeonyBean.user_money);
        hongbao.setText(userMeonyBean.red_packet_nums+"个\n红包");

    }


    /**
     * 调用接口：gettoken
     */
    private void jiekouData() {
        sPutil = new SPutil();
        // Reads the token through SPutil's static method under the key "token".
        String token = SPutil.getString(mActivity, "token");
        // With a null or empty token no request is sent, httpUtils stays null and the header keeps
        // its layout text.
        if (!TextUtils.isEmpty(token)) {
            String gettoken = "https://api.server.example/xicha_ios.php?action=gettoken&token=" + token;
            httpUtils = new HttpUtils();

            httpUtils.send(HttpRequest.HttpMethod.GET, gettoken,new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.e("成功Token",responseInfo.result);
                    paraToken(responseInfo.result);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Log.e("失败",s);
                }
            });
        }
    }

    /**
     * 解析token
     */
    private void paraToken(String result) {
        Gson gson = new Gson();
        // The userid and phone read from this reply are saved to preferences so other screens can
        // read them by key.
        tokenBijiaoBean = gson.fromJson(result, TokenBijiao.class);
        //存uid
        SPutil.putString(mActivity,"userid",tokenBijiaoBean.userid);
        //存储手机号
        SPutil.putString(mActivity,"phone",tokenBijiaoBean.phone);

        jiner=tokenBijiaoBean.user_money;
        //调用根据uid获取登陆人余额
        GetUsrjiner();
    }

    //菜单点击事件
    @Override
    public void onClick(View v) {
        // Dispatches on view id. The avatar, settings and recharge views open activities; the
        // withdraw view only shows a toast.
        switch (v.getId()) {
            case R.id.iv_mycenter_rentou:
                Intent intent = new Intent(mActivity, MyXixiActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.iv_mycenter_set:
                Intent intenta = new Intent(mActivity, SetActivity.class);
                mActivity.startActivity(intenta);
                break;
            case R.id.tv_mycenter_tixian:
                Toast.makeText(mActivity,"提现点击了",Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_mycenter_chongzhi:
                Intent intentb = new Intent(mActivity, ChongZhiActivity.class);
                mActivity.startActivity(intentb);
                break;

        }


    }

    // 菜单列表适配器
    private class listBaseAdapter extends BaseAdapter {
        /**
         * One holder field is shared by every getView call and reassigned on each call before it
         * is used.
         */
        private ViewHolder viewHolder;

        @Override
        public int getCount() {
            // Fixed at five to match the lengths of tupian and xinxi, which getView indexes by
            // position.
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
            // A recycled row already has its holder in the tag, so the layout is inflated and
            // searched only for new rows.
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.mycenter_lv_item, null);
                viewHolder = new ViewHolder();
                viewHolder.iv_mycentet_lv_item_tupian = convertView.findViewById(R.id.iv_mycentet_lv_item_tupian);
                viewHolder.tv_mycentet_lv_item_xinxi = convertView.findViewById(R.id.tv_mycentet_lv_item_xinxi);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Image and text must be set on every call, because a recycled row still shows the
            // data of its previous position.
            viewHolder.iv_mycentet_lv_item_tupian.setImageResource(tupian[position]);
            viewHolder.tv_mycentet_lv_item_xinxi.setText(xinxi[position]);
            return convertView;
        }
    }
    /**
     * Caches a row's two child views so they are looked up only once per inflated row.
     */
    public class ViewHolder{
        public ImageView iv_mycentet_lv_item_tupian;
        public TextView tv_mycentet_lv_item_xinxi;
    }

}
