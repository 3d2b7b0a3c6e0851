/*
 * Runs a sign-up screen for a phone number and token handed in by the launching screen. Text
 * watchers check the username length, the password length and whether the repeated password
 * matches. Each check sets a flag and then calls buttoncheck, which enables the register button
 * only when all three fields are filled and all flags hold. Pressing the button (okclick) requires
 * the terms box, asks the server whether the username is taken, and only if it is not sends the
 * registration. A 401 from either call opens loginniva with the server's "aresult" text; other
 * HTTP errors and transport failures show retry dialogs that go back through okclick.
 */
package com.zallarel.owner.nivacust;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import model.usercheckModel;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import web.ApiClient;
import web.RequestInterface;

public class register extends AppCompatActivity {

    private EditText usernameEdit, passwordEdit, rpasswordEdit;
    private Button registerButton;
    private TextView usernameWarning, passwordWarning, rpasswordWarning, termsTextView;
    private ProgressBar progressBar;
    /**
     * Overwritten by every availability or registration response; only element 0 is ever read.
     */
    private List<usercheckModel> userCheckList;
    /**
     * userString caches the username from the last edit of the field, and the availability checks
     * send this cached value rather than reading the field again.
     */
    private String userString, passwordString, rpasswordString, token, phoneNumber;
    /**
     * The three validation flags start true, so until each watcher first runs, buttoncheck depends
     * only on its empty-field test. The two alert flags stop a second dialog of the same kind from
     * stacking on one that is already showing.
     */
    private boolean serverAlertEnabled = true, networkAlertEnabled = true,passmatch=true,passlengt =true,userlength=true;

	/**
	 * Set by the first back press and cleared by a delayed task 2000 ms later.
	 */
	boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        registerButton = findViewById(R.id.b_regg);
        // Stays disabled until buttoncheck finds every field filled and every flag true.
        registerButton.setEnabled(false);

        usernameWarning = findViewById(R.id.w_userlo);
        passwordWarning = findViewById(R.id.w_passwlo);
        rpasswordWarning = findViewById(R.id.w_rpasslo);
		
		termsTextView = findViewById(R.id.textView36);
		termsTextView.setText("Terms & Conditions");
        progressBar = findViewById(R.id.progressBar2) ;
        // This spinner is shown only during the registration call; the availability checks use a
        // separate spinner next to the username.
        progressBar.setVisibility(View.INVISIBLE);
        Intent intent = getIntent();
        // Both extras are sent unchanged with the registration request and are null if the
        // launching intent did not supply them.
        phoneNumber = intent.getStringExtra("phoneno");
        token = intent.getStringExtra("tokken");


        usernameEdit = findViewById(R.id.h_otpotp);
        passwordEdit = findViewById(R.id. ww_password);
        rpasswordEdit =findViewById(R.id.w_rpassword);

        // Leaving the username field starts a server availability check that only updates the icon
        // and warning.
        usernameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkUsername();
                }
            }
        });

        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit reruns the length rule, which rewrites the icon and warning and so
                // replaces any earlier "already exists" message.
                userString = usernameEdit.getText().toString();
                userlength();
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Both fields are read here because the cached repeat value could be stale after
                // edits to the repeat field.
                passwordString = passwordEdit.getText().toString();
                rpasswordString =rpasswordEdit.getText().toString();
                passwordlength();

                // The match test is skipped while the repeat field is empty, so typing the first
                // password does not flag a mismatch too early. buttoncheck keeps the button off
                // anyway while that field is empty.
                if(!rpasswordString.isEmpty())
                    passwordmatch();

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        rpasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                rpasswordString = rpasswordEdit.getText().toString();
                // Unlike the password watcher, this one always compares, even when the repeat
                // field has just been emptied.
                passwordmatch();

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {


            }
        });

    }

    public void okclick(View view){

        final CheckBox checkbox=findViewById(R.id.checkBox);
        // The checkbox is read only at click time; ticking it does not affect buttoncheck.
        if(checkbox.isChecked())
        {
            checkUsernameThenRegister();

        }

        else {

            Toast.makeText(this,"Please Accept The Terms and Conditions",Toast.LENGTH_LONG).show();

        }

    }


    public void termsclick(View view){

        Intent intent=new Intent(this,termscondition.class);
        startActivity(intent);


    }



    private void loadjsonreg(){

        // The fields are read again at send time so the request uses what is on screen now.
        userString=usernameEdit.getText().toString();
        passwordString=passwordEdit.getText().toString();
        // Arguments go in the order phone number, username, password, token, matching getJSONreg's
        // parameters.
        Call<List<usercheckModel>> call = ApiClient.getClient().create(RequestInterface.class).getJSONreg(phoneNumber,userString,passwordString,token);

        progressBar.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<List<usercheckModel>>() {
            @Override
            public void onResponse(Call<List<usercheckModel>> call, Response<List<usercheckModel>> response) {
                // isSuccess is true for a 2xx status; the body is then the parsed list.
                if (response.isSuccess())
                {
                    userCheckList = response.body();
                    progressBar.setVisibility(View.INVISIBLE);
                    String result = userCheckList.get(0).getResult().toString();
                    progressBar.setVisibility(View.INVISIBLE);
                    // A "fail" result is only logged, and no dialog is shown. Any other result
                    // string counts as a successful registration.
                    if (result.equals("fail")) {
                        Log.i("rrrrrrrrrrrrrrr", "faildddd");
                    } else {
                        Log.i("rrrrrrrrrrrrrrr", "registerd");
                        alert3();

                    }
                }

                else {
                    progressBar.setVisibility(View.INVISIBLE);
                    // On 401 the error body is parsed as JSON and its "aresult" text is passed to
                    // loginniva as "errort". If reading or parsing throws, the stack trace is
                    // printed and no navigation happens.
                    if(response.code() == 401) {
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
                    }else {

                        // Any other non-2xx status opens the server-error dialog.
                        alert();
                    }

                }
            }

            @Override
            public void onFailure(Call<List<usercheckModel>> call, Throwable t) {

                // onFailure covers cases where no HTTP response was used, such as a network error,
                // and leads to the no-internet dialog.
                Log.d("Error",String.valueOf(t.getMessage()));
                progressBar.setVisibility(View.INVISIBLE);
                alert2();
            }
        });
    }

    private void checkUsernameThenRegister(){

        // Sends the cached userString, so the username checked is the one from the last edit of
        // the field.
        Call<List<usercheckModel>> call = ApiClient.getClient().create(RequestInterface.class).getJSONusercheck(userString);

        // This local spinner shadows the field, and it and the icon belong to the username row.
        // The icon is hidden while the check runs.
        final ProgressBar progressBar = findViewById(R.id.progressBar);
        final ImageView img = findViewById(R.id.w_wor);
        img.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<List<usercheckModel>>() {
            @Override
            public void onResponse(Call<List<usercheckModel>> call, Response<List<usercheckModel>> response) {
                if (response.isSuccess())
                {
                    userCheckList = response.body();
                    String result = userCheckList.get(0).getResult().toString();
                    progressBar.setVisibility(View.INVISIBLE);
                    img.setVisibility(View.VISIBLE);
                    // "found" means the name is taken and registration stops. Any other result
                    // marks the name free and calls loadjsonreg, which is the only place
                    // registration starts.
                    if (result.equals("found"))
                    {

                        ((ImageView)findViewById(R.id.w_wor)).setImageResource(R.mipmap.wrongg);
                        usernameWarning.setText("Username Already Exists");//username already taken
                    }

                    else
                    {
                        ((ImageView)findViewById(R.id.w_wor)).setImageResource(R.mipmap.wright);
                        usernameWarning.setText("");
                        loadjsonreg();

                    }
                }

               else {
                        progressBar.setVisibility(View.INVISIBLE);
                        img.setVisibility(View.VISIBLE);
                        // Same 401 handling as in loadjsonreg: the server's "aresult" message is
                        // forwarded to loginniva.
                        if(response.code() == 401) {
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
                        }else {

                            alert();
                        }

                }
            }

            @Override
            public void onFailure(Call<List<usercheckModel>> call, Throwable t) {

                Log.d("Error",String.valueOf(t.getMessage()));
                progressBar.setVisibility(View.INVISIBLE);
                img.setVisibility(View.VISIBLE);
                alert2();
            }
        });

    }

    /**
     * Same availability check as checkUsernameThenRegister, fired when the username field loses
     * focus. It only updates the icon and warning and never registers.
     */
    private void checkUsername(){

        // Uses the cached userString, so a field that has not been edited since the screen opened
        // sends whatever value was cached before.
        Call<List<usercheckModel>> call = ApiClient.getClient().create(RequestInterface.class).getJSONusercheck(userString);

        final ProgressBar progressBar = findViewById(R.id.progressBar);
        final ImageView img = findViewById(R.id.w_wor);
        img.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<List<usercheckModel>>() {
            @Override
            public void onResponse(Call<List<usercheckModel>> call, Response<List<usercheckModel>> response) {
                if (response.isSuccess())
                {
                    userCheckList = response.body();
                    String result = userCheckList.get(0).getResult().toString();
                    progressBar.setVisibility(View.INVISIBLE);
                    img.setVisibility(View.VISIBLE);
                    // This branch matches checkUsernameThenRegister except that the free case does
                    // not go on to loadjsonreg.
                    if (result.equals("found"))
                    {

                        ((ImageView)findViewById(R.id.w_wor)).setImageResource(R.mipmap.wrongg);
                        usernameWarning.setText("Username Already Exists");//username already taken
                    }

                    else
                    {
                        ((ImageView)findViewById(R.id.w_wor)).setImageResource(R.mipmap.wright);
                        usernameWarning.setText("");
                    }
                }

                else {
                        progressBar.setVisibility(View.INVISIBLE);
                        img.setVisibility(View.VISIBLE);
                        if(response.code() == 401) {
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
                        }else {

                            alert();
                        }

                }
            }

            @Override
            public void onFailure(Call<List<usercheckModel>> call, Throwable t) {

                Log.d("Error",String.valueOf(t.getMessage()));
                progressBar.setVisibility(View.INVISIBLE);
                img.setVisibility(View.VISIBLE);
                alert2();
            }
        });

    }

    public void passwordlength() {

        // Length counts chars: "abc12" (5) fails and "abc123" (6) passes. Either way buttoncheck
        // runs so the button state follows.
        if (passwordString.length() < 6) {
            passlengt = false;
            ((ImageView) findViewById(R.id.w_imgpassword)).setImageResource(R.mipmap.wrongg);
            passwordWarning.setText("Min 6 characters");
        } else {
            passlengt = true;
            ((ImageView) findViewById(R.id.w_imgpassword)).setImageResource(R.mipmap.wright);
            passwordWarning.setText("");
        }
        buttoncheck();
    }

    public void passwordmatch() {

        // Both fields are read again so the comparison does not depend on which watcher last
        // updated the cached strings.
        rpasswordString =rpasswordEdit.getText().toString();
        passwordString =passwordEdit.getText().toString();

        // String.equals is exact and case-sensitive, so "Pass1" and "pass1" count as a mismatch.
        if (!passwordString.equals(rpasswordString)) {
            passmatch =false;
            ((ImageView) findViewById(R.id.w_imgrpass)).setImageResource(R.mipmap.wrongg);
            rpasswordWarning.setText("password don't match");
        } else {

            passmatch =true;
            ((ImageView) findViewById(R.id.w_imgrpass)).setImageResource(R.mipmap.wright);
            rpasswordWarning.setText("");
        }
        buttoncheck();
    }

    public void userlength(){


        // Four or more characters pass: "abc" fails and "abcd" passes.
        if (userString.length() < 4) {
            userlength =false;
            ((ImageView) findViewById(R.id.w_wor)).setImageResource(R.mipmap.wrongg);
            usernameWarning.setText("Min 4 characters");
        } else  {

            userlength =true;
            ((ImageView) findViewById(R.id.w_wor)).setImageResource(R.mipmap.wright);
            usernameWarning.setText("");
        }

        buttoncheck();
    }

    public void buttoncheck(){

        // Despite the names, userchk holds the repeat password and loginnumChck holds the
        // username.
        String userchk, passchk, loginnumChck ;
        loginnumChck=usernameEdit.getText().toString();
        passchk = passwordEdit.getText().toString();
        userchk = rpasswordEdit.getText().toString();

        // matches("") is true only for an empty string, so a field holding only spaces counts as
        // filled here.
        if((loginnumChck.matches("")) || (passchk.matches("") || (userchk.matches("")))){
            registerButton.setEnabled(false);

        } else {
            // All three flags must hold. Each flag keeps its last computed value, so a field that
            // has not been edited since the screen opened keeps its starting value of true.
            if(userlength ==true && passmatch == true && passlengt == true) {
                registerButton.setEnabled(true);

            } else{
                registerButton.setEnabled(false);
            }

        }
    }

     public void alert(){
        // serverAlertEnabled is true while no server-error dialog is up. It is cleared after show() and
        // set back only by Retry, so repeated failures open at most one such dialog.
        if(serverAlertEnabled == true){
            AlertDialog.Builder builder;
            // On API 21 and higher the dialog uses the Material alert theme; older versions fall
            // back to the default builder theme.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            }else{
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle("Something went wrong")
                    .setMessage("Something went wrong on server .Click on retry button to try again")
                    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                           // Retry submits again through okclick, so the terms box and the
                           // username-availability check in checkUsernameThenRegister come first.
                           okclick(null);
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
        // alert2 uses the same guard pattern as alert, but with networkAlertEnabled, which it
        // shares with alert3.
        if(networkAlertEnabled == true){
            AlertDialog.Builder builder;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            }else{
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle("OOPS !!! NO INTERNET")
                    .setMessage("Please check your network connection . Click on reytry button to try again")
                    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // okclick only enqueues the call, so the flag below is already true
                            // again when that call's callback runs, and a repeat failure can open
                            // a fresh dialog.
                            okclick(null);
                            networkAlertEnabled = true;
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
            // Cleared after show() so the guard holds while this non-cancelable dialog is on
            // screen.
            networkAlertEnabled = false;
        }
    }

    public void alert3(){
        // This shares networkAlertEnabled with alert2, so the success dialog is not shown while
        // the no-internet dialog is up, and the reverse.
        if(networkAlertEnabled == true){
            AlertDialog.Builder builder;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            }else{
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle("Successfully Registered")
                    .setMessage("Please login to see your details . Click on Login button ")
                    .setNegativeButton("Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens loginniva on top of this screen without finishing it; the flag
                            // is then restored so later dialogs can show.
                            Intent intent = new Intent(register.this, loginniva.class);
                            startActivity(intent);
                            networkAlertEnabled = true;
                        }
                    })
                    .setIcon(R.mipmap.succ_reg)
                    .setCancelable(false)
                    .show();
            networkAlertEnabled = false;
        }
    }

    @Override
    public void onBackPressed() {

        // A second back press within 2000 ms opens loginniva instead of the default back action,
        // and this screen is not finished.
        if (doubleBackToExitPressedOnce) {
            startActivity(new Intent(register.this,loginniva.class));
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to Cancel", Toast.LENGTH_SHORT).show();

        // The Handler posts to the looper of the thread that created it (the UI thread here), so
        // the flag is reset on the same thread that reads it.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }
}
