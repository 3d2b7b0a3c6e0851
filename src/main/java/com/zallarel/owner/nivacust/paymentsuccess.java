/*
 * Shows the final result of a payment. statsp reads the "resp" extra. "nonelino" comes with an
 * order id, and checkresp asks statecheck for that order's status; "onBackPressedCancel" shows a
 * cancelled message at once. initViews maps the returned status to an icon and a line of text.
 * Back always opens home, and opayhist opens onlinepayhistacc. Server and network errors show
 * retry dialogs that rerun statsp, which rereads the Intent and queries again.
 */
package com.zallarel.owner.nivacust;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import model.statusModel;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import web.ApiClient;
import web.RequestInterface;

public class paymentsuccess extends AppCompatActivity {
    private ProgressBar progressBar;
    private List<statusModel> statuspay;
    /**
     * Both are copied from the launching Intent by statsp; orderid is set only for "nonelino".
     */
    String orderid,reponse;
    /**
     * Each flag lets one dialog of its kind be open. It is cleared on show and set again by Retry.
     */
    private boolean serverAlertEnabled = true;
    private boolean networkAlertEnabled = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentsuccess);
        progressBar = findViewById(R.id.progressBar15);
        progressBar.setVisibility(View.INVISIBLE);
        statsp();
    }
    /**
     * The "resp" extra must be present, since equals is called on it. Any value other than the two
     * handled here leaves the layout's default image and text.
     */
    public void statsp(){
        Intent i=getIntent();
        reponse=i.getStringExtra("resp");
        if(reponse.equals("nonelino")){
            orderid=i.getStringExtra("orderid");
            checkresp(orderid);
        }
        else if(reponse.equals("onBackPressedCancel")){
            ((ImageView)findViewById(R.id.imageView7)).setImageResource(R.drawable.wrong);
            ((TextView)findViewById(R.id.textView26)).setText("User canceled ");
        }


    }

    /**
     * Matches are exact and case-sensitive, and at most one branch can run. Example: "TXN_FAILURE"
     * shows the wrong icon and "Payment failed !!", while "txn_success" changes nothing.
     */
    public void initViews(String res){
       if (res.equals("TXN_SUCCESS")){
            ((ImageView)findViewById(R.id.imageView7)).setImageResource(R.drawable.wrght);
            ((TextView)findViewById(R.id.textView26)).setText("Payment successful !!");
        }
        if (res.equals("TXN_FAILURE")){
            ((ImageView)findViewById(R.id.imageView7)).setImageResource(R.drawable.wrong);
            ((TextView)findViewById(R.id.textView26)).setText("Payment failed !!");
        }
        if (res.equals("PENDING")){
            ((ImageView)findViewById(R.id.imageView7)).setImageResource(R.drawable.pending);
            ((TextView)findViewById(R.id.textView26)).setText("Payment pending !!");
        }

    }
    /**
     * super is not called, so this screen is not finished; each back press starts home on top of
     * it.
     */
    @Override
    public void onBackPressed(){

       startActivity(new Intent(paymentsuccess.this,home.class));

    }

    public void opayhist(View view){
       startActivity(new Intent(paymentsuccess.this,onlinepayhistacc.class));
    }

    /**
     * Queries the status of orderid with the stored phone and session token. The callback runs on
     * the main thread, so it can update the views directly.
     */
    private void checkresp(String orderid){
        SharedPreferences pref = getSharedPreferences("details", MODE_PRIVATE);
        String token = pref.getString("stoken", "notokken");
        String phone = pref.getString("sphone", "nophone");
        final RequestInterface request = ApiClient.getClient().create((RequestInterface.class));
        final Call<List<statusModel>> state = request.statecheck(phone, token,orderid);
        state.enqueue(new Callback<List<statusModel>>() {
            @Override
            public void onResponse(Call<List<statusModel>> call, Response<List<statusModel>> response) {
                if (response.isSuccess()) {
                    progressBar.setVisibility(View.INVISIBLE);
                    statuspay = response.body();
                    // Only the first element is read. An empty body or a null result leaves the
                    // screen unchanged.
                    if (!statuspay.isEmpty() && statuspay.get(0).getResult()!=null) {
                        String status = statuspay.get(0).getResult().toString();
                        initViews(status);
                    }
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                    // A 401 passes the JSON error body's "aresult" text to loginniva as "errort".
                    // If reading or parsing throws, the exception is only printed and this screen
                    // stays.
                    if (response.code() == 401) {
                        try {
                            JSONObject err = new JSONObject(response.errorBody().string());
                            String error = err.getString("aresult");
                            Log.i("passing", error);
                            Intent i = new Intent(getBaseContext(), loginniva.class);
                            i.putExtra("errort", error);
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }  else {
                        // Any other non-2xx code is treated as a server error.
                        alert();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<statusModel>> call, Throwable t) {
                // No HTTP response arrived, e.g. because there is no connectivity, so the network
                // dialog opens.
                Log.d("Error",String.valueOf(t.getMessage()));
                progressBar.setVisibility(View.INVISIBLE);
                alert2();
            }
        });
    }

    /**
     * The dialog is non-cancelable. Retry reruns statsp, so a "nonelino" launch queries the same
     * order id again. The gate reopens in the same click, before that request can call back.
     */
    public void alert() {
        if (serverAlertEnabled) {
            AlertDialog.Builder builder;
            // API 21 and up get the Material alert theme; older devices get the default.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle("Something went wrong")
                    .setMessage("Something went wrong on server .Click on retry button to try again")
                    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            statsp();
                            serverAlertEnabled = true;
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
            serverAlertEnabled = false;
        }
    }
    /**
     * Same gate and retry as alert, for failures with no response.
     */
    public void alert2() {
        if (networkAlertEnabled) {
            AlertDialog.Builder builder;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle("OOPS !!! NO INTERNET")
                    .setMessage("Please check your network connection . Click on reytry button to try again")
                    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            statsp();
                            networkAlertEnabled = true;
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
            networkAlertEnabled = false;
        }
    }


}
