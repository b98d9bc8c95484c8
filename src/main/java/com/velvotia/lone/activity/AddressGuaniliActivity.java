/*
 * Shows the current user's shipping-address list. onCreate looks up the title, the back image and
 * the RecyclerView, then initData sets the title and sends an asynchronous GET for that user's
 * addresses. Only a successful response leads, through paraAddressData and setrecyclerView, to the
 * RecyclerView getting a layout manager and a HomeAdapter. On failure the list is left without an
 * adapter. HomeAdapter reports five rows, marks the first with the xuanze image, shows a toast
 * with a row's position when it is tapped, and the back image finishes the activity.
 */
package com.velvotia.lone.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.velvotia.lone.R;
import com.velvotia.lone.utils.SPutil;

public class AddressGuaniliActivity extends Activity{

    private RecyclerView list;
    private int weizhi;
    private TextView title;
    private ImageView back;
    private HomeAdapter myAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

super.onCreate(savedInstanceState);
        setContentView(R.layout.address_activity);

        // Views must be looked up before initData and initListener run, since both dereference
        // title and back.
        list = findViewById(R.id.lv_address_list);
        title = findViewById(R.id.tv_public_title);
        back = findViewById(R.id.iv_mxx_back);




        initData();
        initListener();
    }



    private void initData() {
        title.setText("收货地址");
        // The user id stored under the key userid is concatenated into the query as is, with flag
        // fixed at 0.
        String userid = SPutil.getString(this, "userid");
        String get_address = "https://ssl.shop.example/xicha_ios.php?action=get_address&user_id="
                + userid +
                "&flag=0";

        HttpUtils httpUtils = new HttpUtils();
        // send returns at once, so the list is only set up later, when a callback arrives.
        httpUtils.send(HttpRequest.HttpMethod.GET, get_address, new RequestCallBack<String>() {


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The response body is only logged; paraAddressData receives nothing from it, so
                // the rows do not depend on the reply.
                Log.e("成功",responseInfo.result);
                paraAddressData();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Only the message is logged here, so the RecyclerView never gets an adapter and
                // shows no rows.
                Log.e("失败",s);
            }
        });
    }

    private void paraAddressData() {
        setrecyclerView();
    }

    private void setrecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);



        // A new adapter replaces any earlier one each time this runs, which is once per successful
        // response.
        myAdapter = new HomeAdapter();
        list.setAdapter(myAdapter);
//设置增加或者删除条目的动画
        list.setItemAnimator(new DefaultItemAnimator());


    }

    private void initListener() {

        back.setOnClickListener(new BackOnClickListener());
    }

    private class BackOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * Fixed-size adapter whose rows are built from address_list_item; it implements
     * AdapterView.OnItemClickListener so every row click goes through one handler.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder>
    implements AdapterView.OnItemClickListener{
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself; passing parent
            // still lets the row's layout params be resolved.
            return new MyViewHolder(LayoutInflater.from(AddressGuaniliActivity.this).inflate(R.layout.address_list_item, parent,false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Only position 0 is made to show the xuanze image; other positions leave it as the
            // layout sets it.
            if(position == 0){
                holder.xuanze.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when the row was bound and is passed both as
                    // position and as id; parent is null because no AdapterView is involved.
                    onItemClick(null, v, position, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Always five rows, independent of the address response.
            return 5;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The toast text is only the position, so tapping the third row shows 2.
            Toast.makeText(AddressGuaniliActivity.this, position + "", Toast.LENGTH_SHORT).show();
        }

        class MyViewHolder extends RecyclerView.ViewHolder{
            ImageView bianji;
            ImageView xuanze;
            TextView xingming;
            TextView dizhi;

            /**
             * Looks up the four child views once per inflated row, so binding does not search the
             * row again.
             */
            public MyViewHolder(View itemView) {
                super(itemView);
                bianji = itemView.findViewById(R.id.iv_address_list_item_bianji);
                xuanze = itemView.findViewById(R.id.iv_address_list_item_xuanze);
                xingming = itemView.findViewById(R.id.tv_address_list_item_xingming);
                dizhi = itemView.findViewById(R.id.tv_address_list_item_dizhi);
            }
        }
    }
}
