/*
 * Shows the static payment-failed layout; the activity has no logic beyond inflating it.
 */
package com.zallarel.owner.nivacust;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class paymentfailed extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentfailed);


    }
}
