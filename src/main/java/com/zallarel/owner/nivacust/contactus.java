package com.zallarel.owner.nivacust;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows only the static contact-us layout. No extras or data are read.
 */
public class contactus extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);
    }
}
