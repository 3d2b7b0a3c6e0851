/*
 * Fetches one agent profile from the server and shows its name, phone number and user id, and lets
 * a view open the dialer on that number. onCreate reads the username from the launching intent,
 * binds the views and starts the request. The callback fills the fields and views on success, or
 * sends the user to the login screen with the server's message on a 401. Other errors show one of
 * two retry dialogs, each limited by its flag to one on screen at a time.
 */
package com.zallarel.owner.nivacust;

import actions.menu_actions;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import model.agentprofileModel;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import web.ApiClient;
import web.RequestInterface;

public class agentprofile extends AppCompatActivity {
    /**
     * Set from the "username" intent extra and sent as the first request parameter; it stays null
     * if the launcher did not supply that extra.
     */
    private String username;
    private TextView tname,tphone,tuserid;
    private Toolbar toolbar;
    /**
     * Filled only by a successful response whose first profile has a non-null username; tocall
     * dials phone.
     */
    private String name,phone,userid;
    private List<agentprofileModel> profiles;
    private ProgressBar progressBar;
    /**
     * True while no server-error dialog is showing; alert clears it after showing one and that
     * dialog's Retry sets it back. networkAlertEnabled plays the same role for alert2.
     */
    private boolean serverAlertEnabled = true;
    private boolean networkAlertEnabled = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agentprofile);
        username = getIntent().getStringExtra("username");


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tname = findViewById(R.id.a_name);
        tphone = findViewById(R.id.a_phone);
        tuserid = findViewById(R.id.a_id);
        progressBar =findViewById(R.id.progressBar12);
        loadJSONprogile();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_manu, menu);

        menu_actions meact= new menu_actions();
        // The notification setup runs only when the first menu item's icon has the same constant
        // state as the notifi drawable.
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
        // Every selection is handed to menu_actions, and the method always returns true, so the
        // event counts as handled here.
        mac.mainnu(item, this);
        return true;
    }


    private void loadJSONprogile() {
        RequestInterface requestInterface = ApiClient.getClient().create(RequestInterface.class);
        SharedPreferences sharedPref =  getSharedPreferences("details",agentprofile.MODE_PRIVATE);
        // The token and phone come from the private "details" preferences; if a key is missing,
        // its default text is sent to the server as is.
        String tokentr = sharedPref.getString("stoken", "notokken");
        String phone_h = sharedPref.getString("sphone", "nophone");

        progressBar.setVisibility(View.VISIBLE);
        Call<List<agentprofileModel>> call = requestInterface.getJSONaprofile( username,phone_h,tokentr);
        // enqueue returns at once and delivers onResponse or onFailure later, so the progress bar
        // shown above stays up until one of them hides it.
        call.enqueue(new Callback<List<agentprofileModel>>() {
            @Override
            public void onResponse(Call<List<agentprofileModel>> call, Response<List<agentprofileModel>> response) {
                if (response.isSuccess()) {
                    progressBar.setVisibility(View.INVISIBLE);
                    profiles = response.body();
                    // An empty list leaves the views blank, and only the first element is read
                    // even if more come back.
                    if (profiles.size() != 0) {
                       if(profiles.get(0).getUsername()!=null) {
                          name = profiles.get(0).getName().toString();
                           phone = profiles.get(0).getPhoneno().toString();
                           userid= profiles.get(0).getUsername().toString();

                          tname.setText(name);
                           tphone.setText(phone);
                           tuserid.setText(userid);
                       }

                    }



                } else {
                    progressBar.setVisibility(View.INVISIBLE);;
                    // A 401 error body is parsed as JSON, and its "aresult" string goes to the
                    // login screen as the "errort" extra; if the body can't be read or lacks the
                    // key, the exception is printed and the user stays here.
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
            public void onFailure(Call<List<agentprofileModel>> call, Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);
                Log.d("Error", String.valueOf(t.getMessage()));
                alert2();
            }
        });

    }
    public void alert()
    {
        // alert
        if(serverAlertEnabled) {
            AlertDialog.Builder adb;
            if (Build.VERSION.SDK_INT >= 21) {
                adb = new AlertDialog.Builder(agentprofile.this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                adb = new AlertDialog.Builder(agentprofile.this);
            }

            adb.setTitle("Something went wrong");
            adb.setMessage("Something went wrong on server .Click on retry button to try again");
            adb.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The flag is reset after the reload is queued; the callback arrives later on
                    // the main thread, so a new error finds it true and can show a fresh dialog.
                    loadJSONprogile();
                    serverAlertEnabled = true;

                }
            });


            adb.setIcon(android.R.drawable.ic_dialog_alert);
            // Not cancelable, so back presses and outside taps don't dismiss it; Retry is the only
            // way out.
            adb.setCancelable(false);
            adb.show();
            serverAlertEnabled = false;
        }
    }
    public void alert2()
    {
        // alert2
        if(networkAlertEnabled) {
            AlertDialog.Builder adb;
            if (Build.VERSION.SDK_INT >= 21) {
                adb = new AlertDialog.Builder(agentprofile.this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                adb = new AlertDialog.Builder(agentprofile.this);
            }

            adb.setTitle("OOPS !!! NO INTERNET");
            adb.setMessage("Please check your network connection . Click on reytry button to try again");
            adb.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    loadJSONprogile();
                    networkAlertEnabled = true;
                }
            });
            adb.setIcon(android.R.drawable.ic_dialog_alert);
            adb.setCancelable(false);
            adb.show();
            networkAlertEnabled = false;
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in rather than placing the call. The
     * public View signature lets a layout view invoke it.
     */
    public void tocall(View view)
    {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }
}
