package com.zallarel.owner.nivacust;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows only the static return, refund and cancellation layout. No extras or data are read.
 */
public class refund extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
    }
}
