/*
 * Shows the list returned by the closed-token request in a scrolling list that can be refreshed by
 * pulling down. onCreate binds the toolbar and list, then initViews sets up the RecyclerView and
 * starts the first load. Each load reads the saved token and phone, calls the server, and on
 * success puts a new adapter holding the returned items on the list. A 401 sends the user to login
 * with the server's message, other HTTP errors raise a server retry dialog and failed calls raise
 * a network one, each limited by its flag.
 */
package com.zallarel.owner.nivacust;

import actions.menu_actions;

import adapter.TokencloseAdapter;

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
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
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

public class closedhistory extends AppCompatActivity {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    /**
     * Null until the first successful load; each success replaces it with a new adapter over the
     * latest list.
     */
    private TokencloseAdapter adapter;
    private List<tokensModel> data;
    private boolean serverAlertEnabled = true;
    private boolean networkAlertEnabled = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_closedhistory);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initViews();

        final SwipeRefreshLayout pullToRefresh = findViewById(R.id.pullToRefresh);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadJSON();
                // The swipe spinner is turned off as soon as the request is queued, not when it
                // finishes; the progress bar inside loadJSON shows the wait instead.
                pullToRefresh.setRefreshing(false);
            }
        });


    }
    private void initViews(){
        recyclerView = findViewById(R.id.h_closerecycle);
        // Tells RecyclerView that item changes don't alter its own size, so it can skip some
        // layout passes.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        // No adapter exists yet here, so the list stays empty until loadJSON's success callback
        // sets one.
        recyclerView.setAdapter(adapter);
        loadJSON();
    }
    private void loadJSON(){

        RequestInterface requestInterface = ApiClient.getClient().create(RequestInterface.class);
        SharedPreferences sharedPref = getSharedPreferences("details",closedhistory.MODE_PRIVATE);
        String tokentrn = sharedPref.getString("stoken", "notokken");
        String phone = sharedPref.getString("sphone", "nophone");
        // Looked up on each load and declared final so the anonymous callback can hide it.
        final ProgressBar progressBar = findViewById(R.id.progressBar7);
        progressBar.setVisibility(View.VISIBLE);
        Call<List<tokensModel>> call = requestInterface.getJSONclosedtoken(phone,tokentrn);
        call.enqueue(new Callback<List<tokensModel>>() {
            @Override
            public void onResponse(Call<List<tokensModel>> call, Response<List<tokensModel>> response) {
                if (response.isSuccess()) {
                    progressBar.setVisibility(View.INVISIBLE);
                    data = response.body();
                    // A fresh adapter is built on each success instead of updating the old one, so
                    // a refresh fully replaces the list.
                    adapter = new TokencloseAdapter(data);
                    recyclerView.setAdapter(adapter);
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                    // Only a 401 leads to the login screen, with "aresult" from the JSON error
                    // body as the "errort" extra; a body that can't be parsed or lacks the key is
                    // only printed.
                    if (response.code() == 401){
                        JSONObject jObjError = null;
                        try {
                            jObjError = new JSONObject(response.errorBody().string());
                            String aresult=jObjError.getString("aresult");
                            Log.i("passing", aresult);
                            Intent i2= new Intent(getBaseContext(),loginniva.class);
                            i2.putExtra("errort",aresult);
                            startActivity(i2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                    else {
                        alert();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<tokensModel>> call, Throwable t) {
                Log.d("Error", String.valueOf(t.getMessage()));

                progressBar.setVisibility(View.INVISIBLE);
               alert2();
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_manu, menu);

        menu_actions meact= new menu_actions();
        // menu_actions is set up only when the first item's icon matches the notifi drawable.
        if (menu.getItem(0).getIcon().getConstantState() == this.getResources().getDrawable(R.mipmap.notifi).getConstantState())
        {
            meact.setElemrnts(this,menu);
            meact.check();
        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        menu_actions mac = new menu_actions();
        mac.mainnu(item, this);
        return true;
    }

    public void alert()
    {
        // alert
        if(serverAlertEnabled) {
            AlertDialog.Builder adb;
            // From API 21 the dialog uses the platform Material alert theme; older versions use
            // the default theme.
            if (Build.VERSION.SDK_INT >= 21) {
                adb = new AlertDialog.Builder(closedhistory.this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                adb = new AlertDialog.Builder(closedhistory.this);
            }

            adb.setTitle("Something went wrong");
            adb.setMessage("Something went wrong on server .Click on retry button to try again");
            adb.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    loadJSON();
                    // Set back to true after the reload is queued; the result arrives later, so a
                    // new server error can show the dialog again.
                    serverAlertEnabled = true;

                }
            });


            adb.setIcon(android.R.drawable.ic_dialog_alert);
            adb.setCancelable(false);
            adb.show();
            // Cleared after show, so while this dialog is up further server errors add no second
            // dialog.
            serverAlertEnabled = false;
        }
    }
    public void  alert2()
    {
        // The network flag is separate from the server one, so a server dialog and a network
        // dialog can be on screen at once.
        if(networkAlertEnabled) {
            AlertDialog.Builder adb;
            if (Build.VERSION.SDK_INT >= 21) {
                adb = new AlertDialog.Builder(closedhistory.this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                adb = new AlertDialog.Builder(closedhistory.this);
            }

            adb.setTitle("OOPS !!! NO INTERNET");
            adb.setMessage("Please check your network connection . Click on reytry button to try again");
            adb.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    loadJSON();
                    networkAlertEnabled = true;
                }
            });
            // Non-cancelable, so only Retry closes it and starts the next load.
            adb.setIcon(android.R.drawable.ic_dialog_alert);
            adb.setCancelable(false);
            adb.show();
            networkAlertEnabled = false;
        }
    }
}
