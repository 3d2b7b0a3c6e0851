/*
 * Shows one transaction's details by copying five string extras, "txnid", "bnkid", "oid", "pmd"
 * and "txndat", from the launching Intent into matching text views.
 */
package com.zallarel.owner.nivacust;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.widget.TextView;

public class paytransdetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytransdetails);
        // A missing extra gives null, which setText shows as empty text.
        Intent intent=getIntent();
        TextView txnid = findViewById(R.id.txnid);
        String datatxn = intent.getStringExtra("txnid");
        txnid.setText(datatxn);
        // Lets a long transaction id scroll inside its text view instead of being cut off.
        txnid.setMovementMethod(new ScrollingMovementMethod());
        Log.i("tnx tid",datatxn);
        TextView bnkid=findViewById(R.id.bnktxnid);
        bnkid.setText(intent.getStringExtra("bnkid"));
        TextView oid=findViewById(R.id.oid);
        oid.setText(intent.getStringExtra("oid"));
        TextView pmd=findViewById(R.id.paymode);
        pmd.setText(intent.getStringExtra("pmd"));
        TextView txndat=findViewById(R.id.txndate);
        txndat.setText(intent.getStringExtra("txndat"));


    }
}
