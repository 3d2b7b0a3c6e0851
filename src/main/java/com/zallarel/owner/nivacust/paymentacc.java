/*
 * Shows a list of tokensModel entries that getJSONtoken returns for the phone and session token
 * stored in the "details" preferences. onCreate wires swipe-to-refresh and calls initViews, which
 * sets up the list and starts loadJSON. Every successful load replaces the adapter with one built
 * from the new body. A 401 sends the server's "aresult" text to loginniva, other HTTP errors open
 * alert, and failures with no response open alert2; both dialogs retry by calling loadJSON.
 */
package com.zallarel.owner.nivacust;

import adapter.PaymentaccAdapter;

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
import android.widget.ProgressBar;

import java.util.List;

import model.tokensModel;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import web.ApiClient;
import web.RequestInterface;

public class paymentacc extends AppCompatActivity {

    private RecyclerView recyclerView;
    private PaymentaccAdapter adapter;
    private List<tokensModel> data;
    /**
     * Each flag allows one open dialog of its kind. It is cleared on show and set again by Retry,
     * so failures arriving meanwhile add no dialog.
     */
    private boolean serverAlertEnabled = true;
    private boolean networkAlertEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentacc);
        final SwipeRefreshLayout pullToRefresh = findViewById(R.id.pullToRefresh);
        // The swipe spinner is stopped right after the request is queued; progressBar13 shows the
        // load instead.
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
     * No adapter is attached here, so the list stays empty until the first successful response
     * sets one.
     */
    public void initViews() {
        recyclerView = findViewById(R.id.recy_acc);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        loadJSON();
    }

    private void loadJSON() {
        // Preferences are read on every load, so a token saved after this screen opened is used by
        // the next refresh or retry. Missing keys are sent as "notokken" and "nophone".
        SharedPreferences pref = getSharedPreferences("details", MODE_PRIVATE);
        String token = pref.getString("stoken", "notokken");
        String phone = pref.getString("sphone", "nophone");

        RequestInterface request = ApiClient.getClient().create((RequestInterface.class));
        final ProgressBar progressBar = findViewById(R.id.progressBar13);
        progressBar.setVisibility(View.VISIBLE);
        final Call<List<tokensModel>> call = request.getJSONtoken(phone, token);
        call.enqueue(new Callback<List<tokensModel>>() {
            @Override
            public void onResponse(Call<List<tokensModel>> call, Response<List<tokensModel>> response) {
                // Only a 2xx status replaces data and the adapter; on any failure the last list
                // stays on screen.
                if (response.isSuccess()) {
                    progressBar.setVisibility(View.INVISIBLE);
                    data = response.body();
                    adapter = new PaymentaccAdapter(data);
                    recyclerView.setAdapter(adapter);

                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                    // A rejected session: the JSON error body's "aresult" text is passed to
                    // loginniva as "errort". A read or parse failure is only printed, leaving the
                    // user here.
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
                        // Any other non-2xx code, e.g. 500, counts as a server error.
                        alert();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<tokensModel>> call, Throwable t) {
                // Reached when no HTTP response arrived, such as with no connectivity.
                progressBar.setVisibility(View.INVISIBLE);
                Log.d("Error",String.valueOf(t.getMessage()));
                alert2();
            }
        });
    }

    public void alert() {
        if (serverAlertEnabled) {
            AlertDialog.Builder builder;
            // API 21 and up use the Material alert theme; older devices use the default.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle("Something went wrong")
                    .setMessage("Something went wrong on server .Click on retry button to try again")
                    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        // Retry calls loadJSON directly, so the list setup in initViews is not
                        // redone. The gate reopens before the reload can call back.
                        public void onClick(DialogInterface dialog, int which) {
                            loadJSON();
                            serverAlertEnabled = true;
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
            serverAlertEnabled = false;
        }
    }
    public void alert2() {
        // Uses the same gate and retry pattern as alert, for failures with no response.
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
                            loadJSON();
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
