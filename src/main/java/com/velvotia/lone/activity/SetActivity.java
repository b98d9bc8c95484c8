/*
 * Presents a settings screen with a fixed three-row list, a back arrow and an exit button. The
 * adapter draws each row from two parallel arrays indexed by position, and the item listener
 * answers a tap on a row with a toast naming the page that row refers to. The exit button writes
 * null for the stored user id and token in SPutil, opens MainActivity and closes this screen.
 * onCreate binds the views before initData and initListener because both use the bound fields.
 */
package com.velvotia.lone.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.velvotia.lone.R;
import com.velvotia.lone.utils.SPutil;

public class SetActivity extends Activity {


    @InjectView(R.id.lv_set_shuju)
    ListView lvSetShuju;
    @InjectView(R.id.iv_mxx_back)
    ImageView ivMxxBack;
    @InjectView(R.id.tv_public_title)
    TextView tvPublicTitle;
    @InjectView(R.id.btn_set_tuichu)
    Button btnSetTuichu;
    /**
     * Row labels and row icons are parallel arrays: index n of each describes row n, so both must
     * keep the same order and at least as many entries as getCount reports.
     */
    private String[] lv_name_data = {"密码管理", "实名认证", "关于我们"};
    private int[] lv_tupian = {R.mipmap.grzx7, R.mipmap.smrz, R.mipmap.aboutme};


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_activity);
        ButterKnife.inject(this);
        initData();
        initListener();
    }


    private void initData() {
        lvSetShuju.setAdapter(new MyBaseAdapter());

    }

    private void initListener() {
        ivMxxBack.setOnClickListener(new MyOnClickListener());
        lvSetShuju.setOnItemClickListener(new MyOnItemClickListener());

        // A view keeps only one click listener, so this one replaces the MyOnClickListener set
        // above; both finish the activity.
        ivMxxBack.setOnClickListener(new  BackOnClickListener());
        btnSetTuichu.setOnClickListener(new ExitOnClickListener());
    }


    private class BackOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }


    private class MyBaseAdapter extends BaseAdapter {

        private TextView tv_left;
        private TextView tv_right;
        private ImageView tubiao;


        @Override
        public int getCount() {
            // Fixed at three. Positions past 2 would match no case in getView and keep the
            // layout's default text.
            return 3;
        }

        @Override
        public Object getItem(int position) {
            // No item objects or ids are provided; the click listener works from the position
            // alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so the three
            // adapter fields only ever point at the row being built.
            View view = View.inflate(SetActivity.this, R.layout.set_list_item, null);
            tv_right = view.findViewById(R.id.tv_set_list_item_right);
            tv_left = view.findViewById(R.id.tv_set_list_item_left);
            tubiao = view.findViewById(R.id.iv_set_list_item_tubiao);
            Drawable drawableWeiHui = getResources().getDrawable(R.mipmap.address_right);
            // The bounds are needed for setCompoundDrawables to draw the arrow, which sits at the
            // right end of tv_right on every row.
            drawableWeiHui.setBounds(0, 0, 60, 60);
            tv_right.setCompoundDrawables(null, null, drawableWeiHui, null);


            // Example: position 1 gives the label 实名认证, the right text 未验证 and the icon smrz.
            // Position 2 leaves the right text empty, so only the arrow shows.
            switch (position) {
                case 0:
                    tv_left.setText(lv_name_data[position]);
                    tv_right.setText("修改密码");
                    tubiao.setImageResource(lv_tupian[position]);
                    break;
                case 1:
                    tv_left.setText(lv_name_data[position]);
                    tv_right.setText("未验证");
                    tubiao.setImageResource(lv_tupian[position]);
                    break;
                case 2:
                    tv_left.setText(lv_name_data[position]);
                    tv_right.setText("");
                    tubiao.setImageResource(lv_tupian[position]);
                    break;
            }
            return view;
        }
    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each row only shows a toast naming its target page; no screen is opened.
            switch (position) {
                case 0:
                    Toast.makeText(SetActivity.this, "跳转修改密码页面", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(SetActivity.this, "跳转实名验证页面", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(SetActivity.this, "跳转关于我们页面",
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }


    private class ExitOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            //清空用户id和token
            SPutil sPutil = new SPutil();
            // Overwrites userid and token with null before leaving. These are keys read elsewhere
            // for the user's identity; for example, MyXixiActivity reads userid to build its
            // profile request.
            sPutil.putString(SetActivity.this,"userid",null);
            sPutil.putString(SetActivity.this, "token",null);
            Intent intent = new Intent(SetActivity.this, MainActivity.class);
            startActivity(intent);
            // Finishing keeps the settings screen from staying beneath MainActivity in the back
            // stack.
            finish();
        }
    }
}
