/*
 * Shows the chongzhi_activity layout and nothing else: no views, listeners or data are set up
 * beyond setContentView.
 */
package com.velvotia.lone.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.velvotia.lone.R;

public class ChongZhiActivity extends Activity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chongzhi_activity);


    }
}
