/*
 * Fetches the signed-in user's notification items from the server and shows them in a vertical
 * RecyclerView with pull-to-refresh. onCreate sets up the toolbar and then calls initViews, which
 * prepares the list and starts the first loadJSON; each swipe calls loadJSON again. loadJSON sends
 * the stored phone and token through the Retrofit request interface and, on success, attaches a
 * new adapter built from the response. A 401 opens loginniva with the server's "aresult" message,
 * any other HTTP error shows a server-error dialog, and a transport failure shows a no-network
 * dialog; two flags keep each dialog to a single instance until Retry is pressed.
 */
package com.zallarel.owner.nivacust;

import actions.menu_actions;

import adapter.noteAdapter;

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

import model.notficationModel;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import web.ApiClient;
import web.RequestInterface;

public class offer extends AppCompatActivity {

    private RecyclerView recyclerView;
    private noteAdapter adapter;
    private List<notficationModel> data;
    private Toolbar toolbar;
    /**
     * Starts true; alert sets it false once its dialog is shown and the dialog's Retry sets it
     * back, so further server errors while the dialog is up add no more dialogs.
     */
    private boolean serverAlertEnabled = true;
    /**
     * Gates the no-network dialog from alert2 in the same way serverAlertEnabled gates alert.
     */
    private boolean networkAlertEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // Must follow setContentView, because initViews and loadJSON look up rc_offer and
        // progressBar4 in activity_offer.
        initViews();

        final SwipeRefreshLayout pullToRefresh = findViewById(R.id.pullToRefresh);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadJSON();
                // The swipe spinner is cleared at once, not when the response arrives;
                // progressBar4 shows the request's progress instead.
                pullToRefresh.setRefreshing(false);
            }
        });

    }




    /**
     * The adapter set here is whatever the field holds at that moment; the list only gets items
     * when loadJSON's success branch attaches a newly built adapter.
     */
    private void initViews(){

        recyclerView = findViewById(R.id.rc_offer);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);


        loadJSON();

    }

    /**
     * Missing preference values fall back to "notokken" and "nophone", and these placeholders are
     * still sent, because nothing checks them before the call.
     */
    private void loadJSON() {
        SharedPreferences details = getSharedPreferences("details", MODE_PRIVATE);
        final String token = details.getString("stoken", "notokken");
        final String phone = details.getString("sphone", "nophone");

        Retrofit retrofit = ApiClient.getClient();
        RequestInterface request = retrofit.create(RequestInterface.class);
        // The argument order is phone first, then token.
        Call<List<notficationModel>> call = request.getJSONoffer(phone,token);
        final ProgressBar progressBar = findViewById(R.id.progressBar4);
        progressBar.setVisibility(View.VISIBLE);
        // enqueue runs the request off the main thread, and on Android Retrofit delivers the
        // callbacks on the main thread, so they can change views directly.
        call.enqueue(new Callback<List<notficationModel>>() {
            @Override
            public void onResponse(Call<List<notficationModel>> call, Response<List<notficationModel>> response) {
             if (response.isSuccess()){
                 progressBar.setVisibility(View.INVISIBLE);

                 // Each success builds a new adapter from the whole list instead of updating the
                 // old one; data keeps a reference to the latest list.
                 data = response.body();
                 adapter = new noteAdapter(data);
                 recyclerView.setAdapter(adapter);
             }else {
                 progressBar.setVisibility(View.INVISIBLE);
                 // A 401 error body is parsed as a JSON object and its "aresult" string is passed
                 // on. If the body is missing, is not JSON or has no such key, the exception is
                 // printed, and the user stays on this screen with no dialog.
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

                     // Any other unsuccessful status, for example a 500, goes to the server-error
                     // dialog.
                     alert();
                 }
             }
            }

            @Override
            public void onFailure(Call<List<notficationModel>> call, Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);
                // Retrofit also reports a response it cannot convert through onFailure, so a
                // malformed body shows the no-network dialog too.
                alert2();
                Log.d("Error",String.valueOf(t.getMessage()));
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_manu, menu);

        menu_actions menu_actions  =new menu_actions();

        // Drawables are compared by constant state. menu_actions only gets the menu and runs check
        // when the first item's icon is the notifi mipmap.
        if (menu.getItem(0).getIcon().getConstantState() == getResources().getDrawable(R.mipmap.notifi).getConstantState()) {
            //item is notification icon
            menu_actions.setElemrnts(this,menu);
            menu_actions.check();


        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       menu_actions menu_actions  =new menu_actions();
       // Every item is passed to menu_actions.mainnu and reported as handled; because super is not
       // called, the default AppCompat handling never runs.
       menu_actions.mainnu(item,this);
        return true;
    }
    /**
     * On Lollipop and later the dialog uses the Material alert theme. Because it is not
     * cancelable, back presses and outside taps do not close it, so Retry is the only way out.
     */
    public void alert(){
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
                      // loadJSON only enqueues the request, so the flag is already true again
                      // before that request's callback can run.
                      serverAlertEnabled = true;
                    }
                })

                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .show();
            // Set after show() so that failures arriving while this dialog is open skip the block
            // above.
            serverAlertEnabled = false;
        }
    }
    /**
     * Same structure as alert, but for transport failures, and gated by networkAlertEnabled.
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
}
