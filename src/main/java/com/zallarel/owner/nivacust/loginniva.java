/*
 * Runs the login screen. loginclick sends the typed username and password; a "passwordcurrect"
 * result in the first response item opens otplogin with the returned phone and token, and any
 * other result shows a warning. The login button is disabled while a request is pending and
 * re-enabled in every callback branch. Server and network failures open retry dialogs guarded by
 * flags, as on the home screen. When started or re-delivered with an "errort" extra of "logout",
 * sugnoutfun wipes the stored details and shows a session-expired dialog.
 */
package com.zallarel.owner.nivacust;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import model.loginModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import web.ApiClient;
import web.RequestInterface;

public class loginniva extends AppCompatActivity {

    private EditText username;
    private EditText password;
    /**
     * Captured when the button is tapped; the retry dialogs resend these stored values, not what
     * is typed at that moment.
     */
    private String userString,passwordString;
    private TextView warning;
    private ProgressBar progressBar;
    /**
     * Replaced by each successful response; only its first element is read.
     */
    private List<loginModel> loginlist;
    /**
     * Set by the first back press and cleared 2000 ms later; a second press within that window
     * exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    // true while the matching alert dialog may be shown again
    private Button b_blogin;private boolean serverAlertEnabled = true;
    private boolean networkAlertEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginniva);
        // Checks the launching intent for a logout extra before the views are looked up; it only
        // touches preferences and shows a dialog.
        sugnoutfun();

        username=findViewById(R.id.h_username);
        password=findViewById(R.id.h_otpotp);
        progressBar=findViewById(R.id.progressBar8);
        // Hidden until a request starts.
        progressBar.setVisibility(View.INVISIBLE);
        b_blogin=findViewById(R.id.b_login);
        warning=findViewById(R.id.w_warnuser);

    }

    /**
     * Captures both fields, clears any previous warning and disables the button, so a second tap
     * cannot send a parallel request before a callback re-enables it.
     */
    public void loginclick(View view){
        userString=username.getText().toString();
        passwordString=password.getText().toString();
        warning.setText("");
        b_blogin.setEnabled(false);



        loadloginJSON();

    }
    /**
     * Opens mobilepage for registration.
     */
    public void regclick(View view){


        Intent intent=new Intent(this,mobilepage.class);
        startActivity(intent);
    }





    private void loadloginJSON() {



        RequestInterface requestInterface = ApiClient.getClient().create(RequestInterface.class);
         // Looks up the same progress bar again before showing it.
         progressBar=findViewById(R.id.progressBar8);
         progressBar.setVisibility(View.VISIBLE);

        // Sends the captured strings as typed; empty fields are not checked here.
        Call<List<loginModel>> call = requestInterface.getJSONlogin(userString,passwordString);
        call.enqueue(new Callback<List<loginModel>>() {
            @Override
            public void onResponse(Call<List<loginModel>> call, Response<List<loginModel>> response) {
                if (response.isSuccess()) {
                    b_blogin.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);
                    loginlist = response. body();



                    // Login succeeds only when the first item's result string is exactly
                    // "passwordcurrect".
                    if(loginlist.get(0).getResult().toString().equals("passwordcurrect"))
                    {
                        // The token and phone go to otplogin as the "tokken" and "phoneno" extras;
                        // nothing is saved to preferences here.
                        String tokenn=loginlist.get(0).getToken().toString();
                        String phonenon=loginlist.get(0).getPhone().toString();
                        Log.i("status","password currect");

    Intent intent = new Intent(loginniva.this, otplogin.class);
    intent.putExtra("phoneno", phonenon);
    intent.putExtra("tokken", tokenn);
    // This activity is not finished, so it stays on the back stack below otplogin.
    startActivity(intent);

                    }
                    else
                    {
                        // Shows the warning while leaving the fields as typed, so the user can
                        // correct them and tap again.
                        b_blogin.setEnabled(true);
                        Log.i("status","password wrong");
                        warning.setText("Wrong Username or Password");
                    }

                }
                else {
                    b_blogin.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);

                        // Every non-2xx code, including 401, shows the server alert here, unlike
                        // the home screen.
                        alert();


                }
            }

            @Override
            public void onFailure(Call<List<loginModel>> call, Throwable t) {
                b_blogin.setEnabled(true);
                Log.d("Error",String.valueOf(t.getMessage()));
                progressBar.setVisibility(View.INVISIBLE);
                // A transport or conversion failure shows the network alert.
                alert2();

            }
        });

    }


    //making alerts


    public void alert(){
        // Shows the dialog only while the flag is true and clears it right after show; the dialog
        // cannot be cancelled, so only Retry restores the flag.
        if(serverAlertEnabled){
            AlertDialog.Builder alertDialogBuilder = null;
            // Uses the Material alert theme on API 21 and above and the default dialog theme
            // below.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                alertDialogBuilder = new AlertDialog.Builder(loginniva.this, android.R.style.Theme_Material_Dialog_Alert);
            }
            else{
                alertDialogBuilder =new AlertDialog.Builder(loginniva.this);
            }
            alertDialogBuilder.setTitle("Something went wrong");
            alertDialogBuilder
                    .setMessage("Something went wrong on server .Click on retry button to try again")
                    .setNegativeButton("Retry" , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            loadloginJSON();    // retry the login request
                            // Restored after the request is queued; the callback runs later, so a
                            // fresh failure can show the dialog again.
                            serverAlertEnabled = true;

                        }
                    })

                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
            serverAlertEnabled = false;

        }

    }




    public void alert2(){
        // Same pattern as alert, with its own flag for call failures, so a server dialog and a
        // network dialog can both be open.
        if(networkAlertEnabled){
            AlertDialog.Builder alertDialogBuilder = null;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                alertDialogBuilder = new AlertDialog.Builder(loginniva.this, android.R.style.Theme_Material_Dialog_Alert);
            }
            else{
                alertDialogBuilder =new AlertDialog.Builder(loginniva.this);
            }
            alertDialogBuilder.setTitle("OOPS !!! NO INTERNET");
            alertDialogBuilder
                    .setMessage("Please check your network connection . Click on reytry button to try again")
                    .setNegativeButton("Retry" , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            loadloginJSON();    // retry the login request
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
        if (doubleBackToExitPressedOnce) {
            // Finishes this activity and all activities below it in the task that share its
            // affinity.
            finishAffinity();

            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);

    }

    public void forclick(View view){
        Intent intent = new Intent(this, forgotpass.class);
        startActivity(intent);
    }
    /**
     * Runs when an existing instance receives a new intent. setIntent must come first so that
     * getIntent in sugnoutfun sees the new extras rather than the original ones.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        sugnoutfun();

        Log.i("ggg","ggggggggggg");
    }
    /**
     * Acts only when the intent carries extras and its "errort" value is exactly "logout"; then it
     * clears storage and shows the expiry dialog.
     */
    public void sugnoutfun(){
        Intent intent = getIntent();
        if(intent.getExtras()!=null  ) {
            String signout=intent.getStringExtra("errort");
            if (signout.equals("logout")) {
                clearall();
                alert3("Please Login","Your Session Has Expired Please Login Again","Ok");
            }
        }}



    /**
     * A one-button dialog whose button just closes it. Unlike alert and alert2 it is cancelable
     * and has no flag, so repeated calls can stack dialogs.
     */
    public void alert3(String title,String message,String button) {

            AlertDialog.Builder alertDialogBuilder = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alertDialogBuilder = new AlertDialog.Builder(loginniva.this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                alertDialogBuilder = new AlertDialog.Builder(loginniva.this);
            }
            alertDialogBuilder.setTitle(title);
            alertDialogBuilder
                    .setMessage(message)
                    .setPositiveButton(button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {}
                    })

                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();

    }

    /**
     * Overwrites the five stored keys with "empty" rather than removing them, so home's loadJSON
     * reads "empty" instead of its defaults. apply saves in memory at once and writes to disk in
     * the background.
     */
    public void clearall(){
        SharedPreferences sharedpreferences=getSharedPreferences("details", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();

        editor.putString("stoken","empty");
        editor.putString("sphone","empty");
        editor.putString("susername","empty");
        editor.putString("saddress","empty");
        editor.putString("sname","empty");
        editor.apply();

    }

}
