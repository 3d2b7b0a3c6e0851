/*
 * Fetches the user's online payment history from the server and shows it in a vertical
 * RecyclerView with pull-to-refresh. onCreate registers the swipe listener and then calls
 * initViews, which sets the layout manager and starts the first loadJSON. loadJSON sends the
 * stored phone and token and, on success, attaches a new adapter built from the response. A 401
 * opens loginniva with the server's "aresult" text, other HTTP errors show a server-error dialog
 * and transport failures show a no-network dialog; a flag per dialog prevents duplicates until
 * Retry. The back button is overridden to start home.
 */
package com.zallarel.owner.nivacust;

import adapter.onlinepayhistAdapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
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

import model.onlinepayhistModel;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import web.ApiClient;
import web.RequestInterface;

public class onlinepayhistacc extends AppCompatActivity {

    private RecyclerView recyclerView;
    private onlinepayhistAdapter adapter;
    private List<onlinepayhistModel> data;
    /**
     * Set false while the server-error dialog is visible and reset by its Retry, so repeated
     * errors do not stack dialogs.
     */
    private boolean serverAlertEnabled = true;
    /**
     * Gates the no-network dialog from alert2 in the same way.
     */
    private boolean networkAlertEnabled = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlinepayhistacc);

        final SwipeRefreshLayout pullToRefresh = findViewById(R.id.pullToRefresh);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadJSON();
                // The swipe indicator is hidden immediately; progressBar13 tracks the actual
                // request.
                pullToRefresh.setRefreshing(false);
            }
        });


        initViews();
    }


    /**
     * No adapter is set here; the list stays empty until loadJSON's success callback attaches one.
     */
    public void initViews() {


        recyclerView = findViewById(R.id.recy_onacc);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);


        loadJSON();

    }



    private void loadJSON() {
        SharedPreferences details = getSharedPreferences("details", MODE_PRIVATE);
        // Absent preferences fall back to "notokken" and "nophone", which are still sent as they
        // are.
        final String token = details.getString("stoken", "notokken");
        final String phone = details.getString("sphone", "nophone");
        RequestInterface request = ApiClient.getClient().create(RequestInterface.class);

        final ProgressBar progressBar = findViewById(R.id.progressBar13);
        progressBar.setVisibility(View.VISIBLE);

        // The argument order is phone, then token. The callback runs on the main thread, so it can
        // update views directly.
        request.getonlinehist(phone, token).enqueue(new Callback<List<onlinepayhistModel>>() {
            @Override
            public void onResponse(Call<List<onlinepayhistModel>> call, Response<List<onlinepayhistModel>> response) {
              if (response.isSuccess()){
                  progressBar.setVisibility(View.INVISIBLE);

                  // Each success replaces the adapter with a new one built from the full response
                  // list, rather than changing the old adapter.
                  data = response.body();
                  adapter = new onlinepayhistAdapter(data);
                  recyclerView.setAdapter(adapter);

              }else {
                  progressBar.setVisibility(View.INVISIBLE);
                  // For a 401, the "aresult" field of the JSON error body is forwarded to the
                  // login screen as the "errort" extra. Any parse or read error is only printed,
                  // and no dialog appears.
                  if (response.code() == 401){
                      try {
                          JSONObject jsonObject = new JSONObject(response.errorBody().string());
                          String errorM= jsonObject.getString("aresult");
                          Log.i("passing",errorM);

                          Intent intent = new Intent(getBaseContext(),loginniva.class);
                          intent.putExtra("errort",errorM);
                          startActivity(intent);

                      }catch (Exception e){
                          e.printStackTrace();

                      }
                  }else {

                      // Any other non-2xx status, such as a 500, shows the server-error dialog.
                      alert();
                  }
              }
            }

            @Override
            public void onFailure(Call<List<onlinepayhistModel>> call, Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);
                Log.d("Error", String.valueOf(t.getMessage()));
                // Reached on a connection failure or an unconvertible response body, and both show
                // the no-network dialog.
                alert2();
            }
        });
    }


    /**
     * The dialog cannot be cancelled, so Retry is its only exit. Retry calls loadJSON again and
     * re-enables the flag before the new callback can arrive.
     */
    public void alert() {
        if (serverAlertEnabled) {
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle("Something went wrong")
                    .setMessage("Something went wrong on server .Click on retry button to try again")
                    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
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


    /**
     * Same as alert, but for failures reported through onFailure, and gated by
     * networkAlertEnabled.
     */
    public void alert2(){
        if (networkAlertEnabled) {
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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

    /**
     * super is not called, so this activity is not finished; a new home activity is started on top
     * of it on every back press.
     */
    @Override
    public void onBackPressed() {

        Intent i = new Intent(this,home.class);
        startActivity(i);
    }
}
