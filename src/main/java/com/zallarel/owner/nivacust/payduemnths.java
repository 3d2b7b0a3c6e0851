/*
 * Lists the due months of one plan account and gates the move to the payment screen. onCreate
 * takes the account token and plan from the launching Intent and the session token and phone from
 * the "details" preferences. initViews and swipe-to-refresh both reach loadJSON, which fills the
 * list from getduepay. The pay button runs recpay, which chains two server checks before opening
 * receivepayment. Every request sends a 401 to loginniva with the server's "aresult" text, shows
 * alert for other HTTP errors and shows alert2 when no response arrives.
 */
package com.zallarel.owner.nivacust;

import adapter.paydueAdapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.List;

import model.AndroidVersion;
import model.otpverifyModel;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import web.ApiClient;
import web.RequestInterface;

public class payduemnths extends AppCompatActivity{

    private RecyclerView recyclerView;
    /**
     * tokk and plantype come from the Intent; tokenno and phone come from preferences, falling
     * back to "notokken" and "nophone".
     */
    private String tokenno,phone,tokk,plantype;
    private paydueAdapter adapter;
    /**
     * Last body from getduepay. It is null until a load succeeds, and recpay refuses to pay while
     * it is null or empty.
     */
    private List<AndroidVersion> data;
    /**
     * Holds the body of whichever eligibility check in recpay answered last.
     */
    private List<otpverifyModel> dataverify;
    /**
     * Each flag keeps its dialog to one at a time: it is cleared when the dialog opens and set
     * again by its Retry button, so failures arriving meanwhile add no second dialog.
     */
    private boolean serverAlertEnabled = true;
    private boolean networkAlertEnabled = true;
    private boolean payLimitAlertEnabled = true;
    private boolean pendingAlertEnabled = true;
    Button pay;
    private Integer upnote;

    @Override
    public void onResume(){
        super.onResume();
        Log.i("resume","resume");
        pay.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payduemnths);

        // The launcher must supply "tokkno" and "plan". tokkno is sent with every request, and
        // both are forwarded to receivepayment.
        Intent i=getIntent();
        tokk=i.getStringExtra("tokkno");
        plantype=i.getStringExtra("plan");
        Log.i("passed token",tokk);
        Log.i("passed plan",plantype);
        SharedPreferences pref = getSharedPreferences("details", MODE_PRIVATE);
        tokenno = pref.getString("stoken", "notokken");
        phone = pref.getString("sphone", "nophone");
        upnote=pref.getInt("notup",0);
        pay=findViewById(R.id.button4);
        pay.setEnabled(true);
        final SwipeRefreshLayout pullToRefresh = findViewById(R.id.pullToRefresh);
        // The swipe spinner is stopped as soon as the request is queued; progressBar14 shows the
        // actual load.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadJSON();
                pullToRefresh.setRefreshing(false);
            }


        });

        initViews();



    }

    /**
     * On the first call adapter is still null, so the list stays empty until loadJSON's response
     * installs a new one. On Retry the previous adapter is reattached until then.
     */
    private void initViews() {
        recyclerView = findViewById(R.id.duemnths_recycler);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        loadJSON();
    }

    /**
     * Requests the due months for tokk with tokenno and phone. The callback runs on the main
     * thread. Only a 2xx status replaces data and the adapter, so any failure keeps the last list.
     */
    private void loadJSON() {

     RequestInterface request = ApiClient.getClient().create((RequestInterface.class));
        final ProgressBar progressBar = findViewById(R.id.progressBar14);
        progressBar.setVisibility(View.VISIBLE);

        final Call<List<AndroidVersion>> call = request.getduepay(tokk,tokenno,phone);
        call.enqueue(new Callback<List<AndroidVersion>>() {
            @Override
            public void onResponse(Call<List<AndroidVersion>> call, Response<List<AndroidVersion>> response) {
                if (response.isSuccess()) {
                    progressBar.setVisibility(View.INVISIBLE);
                    data = response.body();
                    adapter = new paydueAdapter(data);
                    recyclerView.setAdapter(adapter);

                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                    // A 401 means the session was rejected: the error body is read as JSON and its
                    // "aresult" text goes to loginniva as "errort". If reading or parsing throws,
                    // the exception is only printed and the user stays here.
                    if (response.code()==401){
                        try {
                            JSONObject err=new JSONObject(response.errorBody().string());
                            String error= err.getString("aresult");
                            Log.i("passing",error);
                            Intent i=new Intent(getBaseContext(),loginniva.class);
                            i.putExtra("errort",error);
                            startActivity(i);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        // Any other non-2xx code, e.g. 500, is treated as a server error.
                        alert();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<AndroidVersion>> call, Throwable t) {
                // Reached when no HTTP response arrived at all, such as with no connectivity or a
                // timeout.
                progressBar.setVisibility(View.INVISIBLE);
                Log.d("Error",String.valueOf(t.getMessage()));
                alert2();
            }
        });
    }
    /**
     * The dialog is non-cancelable, so Retry is the only way out. The gate is reopened in the same
     * click, before the queued reload can call back, so a repeat failure can show the dialog
     * again.
     */
    public void alert() {
        if (serverAlertEnabled) {
            AlertDialog.Builder builder;
            // API 21 and up get the platform Material alert theme; older devices get the default
            // dialog theme.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle("Something went wrong")
                    .setMessage("Something went wrong on server .Click on retry button to try again")
                    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            initViews();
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
     * Uses the same gate pattern as alert, for transport failures; Retry reloads through
     * initViews.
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
                            initViews();
                            networkAlertEnabled = true;
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
            networkAlertEnabled = false;
        }
    }

    /**
     * Shown when the monthly count is 2 or more. Retry reloads nothing: it reopens the gate and
     * re-enables the pay button so recpay can run again.
     */
    public void alert3() {
        if (payLimitAlertEnabled) {
            AlertDialog.Builder builder;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle("SAVINGS PLAN ALERT")
                    .setMessage("CX can only pay 2 payments/month. Already 2 payments done for this month")
                    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            payLimitAlertEnabled = true;
                            pay.setEnabled(true);
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
            payLimitAlertEnabled = false;
        }
    }

    /**
     * Shown when the pending check returns a nonzero result. Retry only reopens the gate, and the
     * pay button stays disabled until onResume.
     */
    public void alert4() {
        if (pendingAlertEnabled) {
            AlertDialog.Builder builder;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle("SAVINGS PLAN ALERT")
                    .setMessage("CX have a pending transaction.Please wait for 3-5 days from last transaction")
                    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            pendingAlertEnabled = true;
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
            pendingAlertEnabled = false;
        }
    }

    /**
     * Runs two checks in sequence, starting the second only from the first one's success callback.
     * getmnthpaychk returns a count that is compared against 2, then getrepaymnth returns a value
     * that is compared against 0. Only a count below 2 followed by 0 opens receivepayment. The
     * button is disabled first and stays disabled on every path except alert3's Retry.
     */
    public void recpay(View view){
       pay.setEnabled(false);
       // With data null or empty, only a toast is shown.
       if (data != null && !data.isEmpty()) {
            RequestInterface request = ApiClient.getClient().create((RequestInterface.class));
            final ProgressBar progressBar = findViewById(R.id.progressBar14);
            progressBar.setVisibility(View.VISIBLE);
            final Call<List<otpverifyModel>> cal = request.getmnthpaychk(tokk, tokenno);
            cal.enqueue(new Callback<List<otpverifyModel>>() {
                @Override
                public void onResponse(Call<List<otpverifyModel>> call, Response<List<otpverifyModel>> response) {
                    if (response.isSuccess()) {
                        progressBar.setVisibility(View.INVISIBLE);
                        dataverify = response.body();
                        // The first element's result must be an integer string. Example: "1" gives
                        // 1 < 2 and moves on to the pending check; "2" is not below 2, so alert3
                        // is shown.
                        if (Integer.parseInt(dataverify.get(0).getResult())<2)
                        {
                            RequestInterface request1 = ApiClient.getClient().create((RequestInterface.class));
                            final ProgressBar prog = findViewById(R.id.progressBar14);
                            prog.setVisibility(View.VISIBLE);
                            final Call<List<otpverifyModel>> caly = request1.getrepaymnth(tokk, tokenno);
                            caly.enqueue(new Callback<List<otpverifyModel>>() {
                                @Override
                                public void onResponse(Call<List<otpverifyModel>> calls, Response<List<otpverifyModel>> resp) {
                                    if (resp.isSuccess()) {
                                        prog.setVisibility(View.INVISIBLE);
                                        dataverify = resp.body();
                                        // Same as comparing the parsed int with 0: "0" opens
                                        // receivepayment with account, plan and phone, while "1"
                                        // or any other number shows alert4.
                                        if(Integer.valueOf(Integer.parseInt(dataverify.get(0).getResult())).equals(0)) {
                                            // receivepayment gets the keys "splan" and "custnumb",
                                            // which differ from the "plan" key read here.
                                            Intent i = new Intent(payduemnths.this, receivepayment.class);
                                            i.putExtra("tokkno", tokk);
                                            i.putExtra("splan", plantype);
                                            i.putExtra("custnumb", phone);
                                            startActivity(i);
                                        }
                                        else {
                                            alert4();
                                        }
                                    } else {
                                        prog.setVisibility(View.INVISIBLE);
                                        // Same 401 and error handling as the first check.
                                        if (resp.code() == 401) {
                                            try {
                                                JSONObject err = new JSONObject(resp.errorBody().string());
                                                String error = err.getString("aresult");
                                                Log.i("passing", error);
                                                Intent i = new Intent(getBaseContext(), loginniva.class);
                                                i.putExtra("errort", error);
                                                startActivity(i);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            alert();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<List<otpverifyModel>> calls, Throwable t) {
                                    prog.setVisibility(View.INVISIBLE);
                                    Log.d("Error", String.valueOf(t.getMessage()));
                                    alert2();
                                }
                            });


                        }

                        else {
                            alert3();
                        }

                    } else {
                        progressBar.setVisibility(View.INVISIBLE);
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
                        } else {
                            alert();
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<otpverifyModel>> call, Throwable t) {
                    progressBar.setVisibility(View.INVISIBLE);
                    Log.d("Error", String.valueOf(t.getMessage()));
                    alert2();
                }
            });
        }
      else
       {
           Toast.makeText(payduemnths.this,"No payments due",Toast.LENGTH_SHORT).show();
       }
    }
}
