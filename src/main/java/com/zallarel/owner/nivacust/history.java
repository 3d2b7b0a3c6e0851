/*
 * Shows a customer's history for one plan. onCreate reads the "tokkno" and "plan" extras plus the
 * stored token and phone from the "details" preferences, then initViews sets up the RecyclerView
 * and queues independent Retrofit calls: the history list, a cash total, and, only for
 * "GOLDSCHEME", a gold total. Each call sends the same tokk, tokenno and phone. Successful
 * responses replace the list adapter or fill the total TextViews. A 401 opens loginniva with the
 * server's "aresult" text, other error codes open a server retry dialog, and failures open a
 * network retry dialog. Retry and pull-to-refresh both repeat the whole set of requests.
 */
package com.zallarel.owner.nivacust;

import actions.menu_actions;

import adapter.DataAdapter;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import model.AndroidVersion;
import model.totalcashModel;
import model.totalgoldModel;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import web.ApiClient;
import web.RequestInterface;

public class history extends AppCompatActivity {

    private String tokk;
    /**
     * tokenno and phone come from preferences, with "notokken" and "nophone" as defaults when
     * nothing was stored.
     */
    private String tokenno, phone, plantype;
    private Integer upnote;
    private List<AndroidVersion> data;
    private List<totalcashModel> totalcash;
    private List<totalgoldModel> totalgold;
    private DataAdapter adapter;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    /**
     * Each flag is false while its retry dialog is showing. Because the two or three requests fail
     * independently, this keeps a single dialog of each kind instead of one per failed call.
     */
    private boolean serverAlertEnabled = true;
    private boolean networkAlertEnabled = true;
    private Menu menu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        Intent passing = getIntent();
        tokk = passing.getStringExtra("tokkno");
        plantype = passing.getStringExtra("plan");
        Log.i("passed token", tokk);
        Log.i("passed plan", plantype);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        SharedPreferences shp = getSharedPreferences("details", MODE_PRIVATE);
        tokenno = shp.getString("stoken", "notokken");
        phone = shp.getString("sphone", "nophone");
        upnote = shp.getInt("notup", 0);


        initViews();


        final SwipeRefreshLayout pullToRefresh = findViewById(R.id.pullToRefresh);
        // Refresh queues the same requests as initViews without touching the RecyclerView setup.
        // setRefreshing(false) runs as soon as they are queued, so the swipe indicator stops
        // before responses arrive, and only progressBar6 tracks the list load.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadJSON();
                if (plantype.equals("GOLDSCHEME")) {
                    loadJSONtotalcash();
                    loadJSONtotalgold();
                } else {
                    loadJSONtotalcash();
                }
                pullToRefresh.setRefreshing(false);
            }
        });


    }

    private void initViews() {
        recyclerView = findViewById(R.id.card_recycler_view);
        // Fixed size lets the RecyclerView skip relayout of its own bounds when the adapter
        // contents change.
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        // adapter is still null on the first call, so the list is empty until loadJSON's response
        // installs one.
        recyclerView.setAdapter(adapter);

        loadJSON();
        // Requires a non-null "plan" extra. "GOLDSCHEME" adds the gold total, and any other plan
        // shows only the cash total.
        if (plantype.equals("GOLDSCHEME")) {
            loadJSONtotalcash();
            loadJSONtotalgold();
        } else {
            loadJSONtotalcash();
        }

    }


    private void loadJSON() {


        RequestInterface request = ApiClient.getClient().create(RequestInterface.class);
        // Only the list request shows a spinner; the total requests run without one.
        final ProgressBar progressBar = findViewById(R.id.progressBar6);
        progressBar.setVisibility(ProgressBar.VISIBLE);


        Call<List<AndroidVersion>> call = request.getJSON(tokk, tokenno, phone);

        call.enqueue(new Callback<List<AndroidVersion>>() {
            @Override
            public void onResponse(Call<List<AndroidVersion>> call, Response<List<AndroidVersion>> response) {

                if (response.isSuccess()) {
                    progressBar.setVisibility(ProgressBar.INVISIBLE);

                    data = response.body();
                    // A new adapter is built on every successful load, so a refresh replaces the
                    // whole list instead of merging into it.
                    adapter = new DataAdapter(data);
                    recyclerView.setAdapter(adapter);

                } else {
                    progressBar.setVisibility(ProgressBar.INVISIBLE);

                    // On 401 the "aresult" field of the JSON error body is passed to loginniva as
                    // "errort"; a body that fails to parse is only logged.
                    if (response.code() == 401) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            String aresult = (jsonObject.getString("aresult"));
                            Log.i("passing", aresult);

                            Intent loginn = new Intent(getBaseContext(), loginniva.class);
                            loginn.putExtra("errort", aresult);
                            startActivity(loginn);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        alert();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<AndroidVersion>> call, Throwable t) {

                progressBar.setVisibility(ProgressBar.INVISIBLE);
                Log.d("Error", String.valueOf(t.getMessage()));
                alert2();

            }
        });
    }

    private void loadJSONtotalcash() {
        RequestInterface request = ApiClient.getClient().create(RequestInterface.class);

        Call<List<totalcashModel>> call = request.getJSONtotalcash(tokk, tokenno, phone);

        call.enqueue(new Callback<List<totalcashModel>>() {
            @Override
            public void onResponse(Call<List<totalcashModel>> call, Response<List<totalcashModel>> response) {

                if (response.isSuccess()) {

                    totalcash = response.body();
                    Log.i("dsd", Integer.toString(totalcash.size()));

                    String sm = "";
                    // Only the first element's total is read. A null total leaves the TextView
                    // with its earlier text, so a refresh never blanks a value already shown.
                    if (totalcash.get(0).getTotal() != null) {
                        sm = totalcash.get(0).getTotal().toString();
                        TextView totalText = findViewById(R.id.h_totalcash);
                        totalText.setText("TOTAL AMOUNT : " + sm);
                    }

                } else {


                    if (response.code() == 401) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            String aresult = (jsonObject.getString("aresult"));
                            Log.i("passing", aresult);

                            Intent loginn = new Intent(getBaseContext(), loginniva.class);
                            loginn.putExtra("errort", aresult);
                            startActivity(loginn);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        alert();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<totalcashModel>> call, Throwable t) {

                Log.d("Error", String.valueOf(t.getMessage()));
                alert2();
            }
        });
    }

    private void loadJSONtotalgold() {
        RequestInterface request = ApiClient.getClient().create(RequestInterface.class);

        Call<List<totalgoldModel>> call = request.getJSONtotalgold(tokk, tokenno, phone);

        call.enqueue(new Callback<List<totalgoldModel>>() {
            @Override
            public void onResponse(Call<List<totalgoldModel>> call, Response<List<totalgoldModel>> response) {

                if (response.isSuccess()) {

                    totalgold = response.body();

                    String sm = "";
                    // This follows the same rule as the cash total: a null gold total keeps
                    // whatever h_totalgold already displays.
                    if (totalgold.get(0).getTotalgold() != null) {
                        sm = totalgold.get(0).getTotalgold().toString();
                        TextView totalText = findViewById(R.id.h_totalgold);
                        totalText.setText("TOTAL GOLD: " + sm);
                    }


                } else {


                    if (response.code() == 401) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            String aresult = (jsonObject.getString("aresult"));
                            Log.i("passing", aresult);

                            Intent loginn = new Intent(getBaseContext(), loginniva.class);
                            loginn.putExtra("errort", aresult);
                            startActivity(loginn);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any of the three requests can open this same server dialog, but
                        // serverAlertEnabled limits it to one at a time.
                        alert();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<totalgoldModel>> call, Throwable t) {

                Log.d("Error", String.valueOf(t.getMessage()));
                alert2();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        getMenuInflater().inflate(R.menu.main_manu, menu);

        this.menu = menu;

        menu_actions mma = new menu_actions();
        // The first item's icon is compared with the notifi mipmap by ConstantState, and
        // menu_actions gets the activity and menu and runs check only when they match.
        if (menu.getItem(0).getIcon().getConstantState() == getResources().getDrawable(R.mipmap.notifi).getConstantState()) {

            mma.setElemrnts(this, menu);
            mma.check();

        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        menu_actions mma = new menu_actions();
        // Every selection is delegated to a fresh menu_actions; returning true marks each item as
        // handled, so no default handling runs.
        mma.mainnu(item, this);
        return true;
    }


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
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry calls initViews, which resets the layout manager and adapter
                            // and reruns all of the requests, not only the one that failed.
                            initViews();
                            serverAlertEnabled = true;
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
            // Set after show() so later server errors are ignored until Retry re-enables the
            // dialog.
            serverAlertEnabled = false;
        }
    }

    public void alert2() {

        // This uses a separate flag from alert, so a network failure can still show its dialog
        // while a server-error dialog is open.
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
                        @Override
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

}
