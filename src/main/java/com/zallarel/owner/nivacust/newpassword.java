/*
 * Lets the user choose a new password for the phone number and token passed in through the phoneno
 * and tokken extras, then sends all three to getJSONpasschange. Two text watchers keep passlengt
 * and passmatch current as the user types. buttoncheck turns the submit button on only when both
 * fields are filled and both flags hold. If the first result in the reply is anything but "fail",
 * a success dialog opens that leads to loginniva. HTTP 401 goes to loginniva with the server's
 * aresult text, and other errors raise retry dialogs that resend the request.
 */
package com.zallarel.owner.nivacust;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import model.usercheckModel;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import web.ApiClient;
import web.RequestInterface;

public class newpassword extends AppCompatActivity {

    private EditText username;
    private EditText passworde;
    private EditText rpassword;
    private Button b_but;
    private List<usercheckModel> userck;
    private ProgressBar pbb;

    private TextView wpass;
    private TextView wrpass;
    private TextView wuser;
    private boolean serverAlertEnabled = true;
    private boolean networkAlertEnabled = true;
    private String userString;
    private String passwordString;
    private String rpasswordString;
    /**
     * passwordmatch and passwordlength write these flags and buttoncheck reads them. They start
     * true, but the button stays off until both fields hold text.
     */
    private boolean passmatch=true;
    private boolean passlengt=true;
    private boolean userlength=true;


    /**
     * Phone number and token from the starting intent, sent unchanged with each request and each
     * Retry.
     */
    private String phonee;
    private String tokken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newpassword);
        b_but=findViewById(R.id.b_regg);
        // Starts disabled; only buttoncheck enables it.
        b_but.setEnabled(false);

        wuser=findViewById(R.id.w_userlo);
        wpass=findViewById(R.id.w_passwlo);
        wrpass=findViewById(R.id.w_rpasslo);

        pbb=findViewById(R.id.progressBar2);

        pbb.setVisibility(View.INVISIBLE);

        Intent i=getIntent();
        phonee =i.getStringExtra("phoneno");
        tokken=i.getStringExtra("tokken");

        passworde=findViewById(R.id.ww_password);
        rpassword=findViewById(R.id.w_rpassword);



        passworde.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordString = passworde.getText().toString();
                rpasswordString = rpassword.getText().toString();
                // Each change to the password rechecks its length. The match is rechecked only
                // once the repeat field has text, so no mismatch warning appears before the user
                // starts repeating the password.
                passwordlength();
                if(!rpasswordString.isEmpty())
                    passwordmatch();
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        rpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                rpasswordString = rpassword.getText().toString();
                // The repeat field always rechecks the match. For example, with password "secret1"
                // and repeat "secret" the page shows "password don't match" until the final "1" is
                // typed.
                passwordmatch();


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });




    }



    /**
     * Submit button handler; it can only be pressed after buttoncheck has enabled the button.
     */
    public void okclick(View view)
    {
        loadjsonreg();

    }

    private void loadjsonreg() {
        // The password is read again here, so a Retry from the dialogs sends whatever the field
        // holds at that moment.
        passwordString = passworde.getText().toString();


        RequestInterface ri = ApiClient.getClient().create(RequestInterface.class);

        Call<List<usercheckModel>> call = ri.getJSONpasschange(phonee, passwordString, tokken);
        pbb.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<List<usercheckModel>>() {
            @Override
            public void onResponse(Call<List<usercheckModel>> call, Response<List<usercheckModel>> response) {
                if (response.isSuccess()) {

                    userck = response.body();

                    pbb.setVisibility(View.INVISIBLE);
                    // Only the first element's result is checked. "fail" only logs and leaves the
                    // user on this page; any other value counts as success and opens alert3.
                    String result=userck.get(0).getResult().toString();
                    pbb.setVisibility(View.INVISIBLE);
                    if (result.equals("fail"))
                    {
                        Log.i("rrrrrrrrrrrrrrr","faildddd");


                    }
                    else {
                        Log.i("rrrrrrrrrrrrrrr","registerd");
                        alert3();


                    }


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
            public void onFailure(Call<List<usercheckModel>> call, Throwable t) {
                // No response came back at all, so the network dialog is offered.
                Log.d("Error",String.valueOf(t.getMessage()));
                pbb.setVisibility(View.INVISIBLE);
                alert2();
            }
        });
    }


    /**
     * Needs passwordString set by the caller. Fewer than 6 characters, e.g. "abc12" with 5, marks
     * the field wrong and shows "Min 6 characters", while "abc123" clears it. It always ends in
     * buttoncheck so the button follows the new state.
     */
    public void passwordlength()
    {

        if ( passwordString.length() < 6) {
            passlengt = false;
            ImageView img = findViewById(R.id.w_imgpassword);
            img.setImageResource(R.mipmap.wrongg);
            wpass.setText("Min 6 characters");

        }
        else
        {
            passlengt = true;

            ImageView img = findViewById(R.id.w_imgpassword);
            img.setImageResource(R.mipmap.wright);
            wpass.setText("");

        }

        buttoncheck();

    }

    /**
     * Rereads both fields instead of relying on the cached strings and compares them exactly, case
     * included. It then sets the icon and message under the repeat field and rechecks the button.
     */
    public void passwordmatch()
    {
        rpasswordString=rpassword.getText().toString();
        passwordString=passworde.getText().toString();
        if(!passwordString.equals(rpasswordString)) {
            passmatch = false;
            ImageView img = findViewById(R.id.w_imgrpass);
            img.setImageResource(R.mipmap.wrongg);
            wrpass.setText("password don't match");

        }
        else
        {
            passmatch = true;

            ImageView img = findViewById(R.id.w_imgrpass);
            img.setImageResource(R.mipmap.wright);
            wrpass.setText("");
        }

        buttoncheck();
    }

    /**
     * Enables submit only when neither field is empty and both flags are true. The two local
     * strings hold the password and repeat fields, and matches with an empty pattern is true only
     * for an empty string.
     */
    public void buttoncheck()
    {
        String usernameStr = passworde.getText().toString();
        String passwordStr = rpassword.getText().toString();
        if (usernameStr.matches("") || passwordStr.matches(""))  {
            b_but.setEnabled(false);
        }
        else if(!passmatch||!passlengt) {
            b_but.setEnabled(false);
        }
        else
        {
            b_but.setEnabled(true);

        }
    }


    /**
     * Non-cancelable server-error dialog, themed with the Material alert style from API 21.
     * serverAlertEnabled keeps a second copy from opening until Retry is pressed.
     */
    public void alert()
    {
        if (serverAlertEnabled) {

            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder( newpassword.this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder( newpassword.this);
            }
            builder.setTitle("Something went wrong")
                    .setMessage("Something went wrong on server .Click on retry button to try again")
                    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Retry resends using the current field contents, then re-arms the
                            // dialog.
                            loadjsonreg();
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
     * Network-failure counterpart of alert, gated by networkAlertEnabled.
     */
    public void alert2()
    {
        if (networkAlertEnabled) {

            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(newpassword.this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(newpassword.this);
            }
            builder.setTitle("OOPS !!! NO INTERNET")
                    .setMessage("Please check your network connection . Click on reytry button to try again")
                    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            loadjsonreg();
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
     * This success dialog uses the same networkAlertEnabled flag as alert2, so while either dialog
     * is up the other will not appear.
     */
    public void alert3()
    {
        if (networkAlertEnabled) {

            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(newpassword.this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(newpassword.this);
            }
            builder.setTitle("Password Changed Successfully")
                    .setMessage("Please login to see your details . Click on Login button ")
                    .setNegativeButton("Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            Intent intent = new Intent(newpassword.this, loginniva.class);
                            startActivity(intent);
                            // Login opens loginniva and re-arms the shared flag; this activity is
                            // not finished here.
                            networkAlertEnabled = true;

                        }
                    })
                    .setIcon(R.mipmap.succ_reg)
                    .setCancelable(false)
                    .show();
            networkAlertEnabled = false;
        }
    }
}
