package com.zallarel.owner.nivacust;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows only the static app-info layout. No extras or data are read.
 */
public class appinfo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appinfo);
    }
}
