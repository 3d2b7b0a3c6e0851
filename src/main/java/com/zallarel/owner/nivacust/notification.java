/*
 * Shows the signed-in user's notifications in a RecyclerView and marks the toolbar's notification
 * icon when the server reports more notifications than were last seen. Both requests send the
 * phone number and token stored under sphone and stoken in the details preferences. loadJSON fills
 * the list: initViews starts it from onCreate, and pull-to-refresh starts it again. check compares
 * the server count with the notup value saved in the same preferences; onCreateOptionsMenu calls
 * it only after storing the menu, which setnoticon needs. Failures raise retry dialogs whose Retry
 * reruns both requests, and Back returns to home.
 */
package com.zallarel.owner.nivacust;

import actions.menu_actions;

import adapter.EmptyAdapter;
import adapter.noteAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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

import model.nofificationcountModel;
import model.notficationModel;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import web.ApiClient;
import web.RequestInterface;

public class notification extends AppCompatActivity {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private noteAdapter adapter;
    private EmptyAdapter adapt;
    private List<notficationModel> data;
    private List<nofificationcountModel> notecount;
    private boolean serverAlertEnabled = true;
    private boolean networkAlertEnabled = true;
    private Menu menu;
    /**
     * Last seen notification count, read from the notup preference, or 0 if it was never saved.
     */
    private Integer upnote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        initViews();
        final SwipeRefreshLayout pullToRefresh = findViewById(R.id.pullToRefresh);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // No list loaded yet (or an empty one): rebuild the views
                if(adapter == null || adapter.getItemCount()==0)
                {
                    Log.i("funny","noooooooooooooooooooooooooooo");
                    initViews();
                    // The refresh spinner stops right away in both branches; progressBar3 shows
                    // the request while it runs.
                    pullToRefresh.setRefreshing(false);
                }
                else
                {
                    // With items already shown, only the data is reloaded and the layout manager
                    // from initViews is kept.
                    Log.i("funny","yesoooooooooooooooooooooooooooo");
                    loadJSON();
                    pullToRefresh.setRefreshing(false);
                }


            }
        });
    }
    /**
     * Attaches a vertical LinearLayoutManager and the current adapter, which is null on the first
     * call, then starts loadJSON. The list fills only once a reply arrives.
     */
    private void initViews() {
        recyclerView = findViewById(R.id.re_note);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        loadJSON();
    }

    public void check()
    {

        SharedPreferences pref = getSharedPreferences("details", Context.MODE_PRIVATE);
        // If nothing was saved, the defaults "notokken" and "nophone" are sent as they are.
        String  stokken = pref.getString("stoken", "notokken"); // getting string

        String sphone= pref.getString("sphone", "nophone"); // getting string
        upnote=pref.getInt("notup",0);

        RequestInterface ri = ApiClient.getClient().create(RequestInterface.class);
        Call<List<nofificationcountModel>> call = ri.getJSONnotecount(sphone,stokken);

        call.enqueue(new Callback<List<nofificationcountModel>>() {
            @Override
            public void onResponse(Call<List<nofificationcountModel>> call, Response<List<nofificationcountModel>> response) {
                if (response.isSuccess()) {
                    notecount = response.body();

                    Integer countnote=notecount.get(0).getNcount();


                    // Only a rise is saved and lights the icon. With notup 3 and a count of 5, the
                    // icon changes and 5 is saved, so a later check that returns 5 leaves
                    // everything alone. A lower count is not saved.
                    if (countnote>upnote)

                    {
                        SharedPreferences preferences = getSharedPreferences("details", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("notup", countnote);
                        editor.apply();
                        setnoticon();


                    }




                } else {
                    // Every non-success code here, 401 included, gets the server dialog.
                    alert();
                }


            }

            @Override
            public void onFailure(Call<List<nofificationcountModel>> call, Throwable t) {
                // Log error here since request failed
                Log.d("Error", String.valueOf(t.getMessage()));
                alert2();
            }
        });

    }

    /**
     * Replaces the icon of the first menu item. It needs menu to have been set by
     * onCreateOptionsMenu, so check must not complete before that callback.
     */
    public void setnoticon()
    {
        MenuItem item = menu.getItem(0);
        Drawable icon= ContextCompat.getDrawable(this, R.mipmap.notifi);
        item.setIcon(icon);

    }

    private void loadJSON()
    {
        SharedPreferences pref = getSharedPreferences("details", Context.MODE_PRIVATE);
        String  stokken = pref.getString("stoken", "notokken"); // getting string

        String sphone= pref.getString("sphone", "nophone"); // getting string


        RequestInterface ri = ApiClient.getClient().create(RequestInterface.class);

        // Looked up on each call and held in a final local so both callbacks can hide it.
        final ProgressBar pbb=findViewById(R.id.progressBar3);
        pbb.setVisibility(View.VISIBLE);
        Call<List<notficationModel>> call = ri.getJSONnote(sphone, stokken);
        call.enqueue(new Callback<List<notficationModel>>() {
            @Override
            public void onResponse(Call<List<notficationModel>> call, Response<List<notficationModel>> response) {
                if (response.isSuccess()) {
                    pbb.setVisibility(View.INVISIBLE);

                    data = response.body();
                    // Each successful reply builds a new noteAdapter and swaps it in, so the list
                    // is replaced rather than appended to. The pull-to-refresh branch also reads
                    // this field.
                    adapter = new noteAdapter(data);
                    recyclerView.setAdapter(adapter);
                } else {
                    pbb.setVisibility(View.INVISIBLE);
                    // A 401 reply's JSON error body has its aresult field sent to loginniva as
                    // errort; a parse failure is only printed.
                    if (response.code() == 401) {
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            String aresult = jObjError.getString("aresult");
                            Log.i("passing", aresult);
                            Intent intent = new Intent(getBaseContext(), loginniva.class);
                            intent.putExtra("errort", aresult);
                            startActivity(intent);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        alert();
                    }
                }


            }

            @Override
            public void onFailure(Call<List<notficationModel>> call, Throwable t) {
                pbb.setVisibility(View.INVISIBLE);
                // Log error here since request failed
                Log.d("Error", String.valueOf(t.getMessage()));
                // No response arrived, so the network dialog offers a retry.
                alert2();
            }
        });


    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_manu, menu);
        // The menu is stored before check runs, because a successful count reply may call
        // setnoticon, which reads it.
        this.menu=menu;
        check();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
// Handle item selection
        menu_actions action =new menu_actions();
        // Every selection is passed to menu_actions.mainnu with this activity, and the event is
        // reported as handled whatever was picked.
        action.mainnu(item,notification.this);
        return true;
    }
    /**
     * Non-cancelable server-error dialog, opened by a failure in either loadJSON or check;
     * serverAlertEnabled blocks a second copy until Retry.
     */
    public void alert()
    {
        if (serverAlertEnabled) {

            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(notification.this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(notification.this);
            }
            builder.setTitle("Something went wrong")
                    .setMessage("Something went wrong on server .Click on retry button to try again")
                    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry reruns both the list request and the count request, whichever
                            // one failed.
                            loadJSON();
                            check();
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
     * Network-failure counterpart of alert, gated by networkAlertEnabled and also rerunning both
     * requests.
     */
    public void alert2()
    {
        if (networkAlertEnabled) {

            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(notification.this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(notification.this);
            }
            builder.setTitle("OOPS !!! NO INTERNET")
                    .setMessage("Please check your network connection . Click on reytry button to try again")
                    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            loadJSON();
                            check();
                            networkAlertEnabled = true;

                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
            networkAlertEnabled = false;
        }
    }
    @Override
    public void onBackPressed() {
        // Back goes to home instead of the previous screen. FLAG_ACTIVITY_CLEAR_TOP with
        // SINGLE_TOP reuses a home already in the task and closes the activities above it. super
        // is not called, so pressing Back does not finish this activity by itself.
        Intent intent = new Intent(this, home.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

}
