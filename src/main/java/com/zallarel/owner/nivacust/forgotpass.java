/*
 * Recovers a forgotten account in two ways. getotp reads the typed phone and username into num and
 * usern, and loadotpJSON sends them to the OTP endpoint; result "1" opens otpforgot with the
 * server's phone number, and "3" shows a warning. forclick opens a number dialog whose Ok button
 * calls sendUsername to request the username by SMS. usernamePhone records which request ran last,
 * so the shared Retry dialogs (alert for server errors, alert2 for network failures) resend that
 * one. A 401 from either request opens loginniva with the server's "aresult" message.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import model.User;
import model.otpgenModel;
import model.usercheckModel;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import web.ApiClient;
import web.RequestInterface;

public class forgotpass extends AppCompatActivity {

    private ProgressBar progressBar;
    /**
     * Hold the phone and username read at the last getotp tap; loadotpJSON and Retry resend these
     * stored values instead of rereading the fields.
     */
    private String usern, num;
    /** The number of the last username-by-SMS request, or null when the OTP request came last. */
    private String usernamePhone;
    private List<User> user;
    private List<otpgenModel> otpgen;
    private Button b_phone;
    /**
     * The username-by-SMS dialog built in alert3; sendUsername's callback dismisses it on
     * "usersend" and "notsend", and leaves it open on "nouser" so the number can be corrected.
     */
    private AlertDialog dialog;
    /**
     * Each flag is false while its retry dialog is on screen, so further failures before Retry is
     * tapped do not stack more dialogs; Retry sets it back to true.
     */
    private boolean serverAlertEnabled = true;
    private boolean networkAlertEnabled = true;
    private List<usercheckModel> result;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpass);


        b_phone = findViewById(R.id.b_phoneno);
        progressBar = findViewById(R.id.progressBar10);
        // Stays hidden until a request is queued; each callback branch hides it again.
        progressBar.setVisibility(ProgressBar.INVISIBLE);


        EditText mEdit = findViewById(R.id.h_otpotp);

        // Any edit to the phone field clears a warning left from an earlier lookup, such as "Phone
        // or Username Does Not Exist".
        mEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                TextView warning = findViewById(R.id.u_worning);

                if (!warning.getText().toString().equals("")) {
                    warning.setText("");
                }
            }
        });

    }

    public void getotp(View view) {

        TextView warning = findViewById(R.id.u_worning);
        warning.setText("");

        // Disabled until a callback of this request re-enables it, which prevents a second
        // concurrent OTP request from the same button.
        b_phone.setEnabled(false);


        EditText phoneEdit = findViewById(R.id.h_otpotp);
        EditText usernameEdit = findViewById(R.id.editText);


        num = phoneEdit.getText().toString();
        usern = usernameEdit.getText().toString();
        // Marks the OTP request as the latest one, so a later Retry reruns loadotpJSON rather than
        // the username SMS.
        usernamePhone = null;

        loadotpJSON();

    }


    private void loadotpJSON() {

        RequestInterface request = ApiClient.getClient().create(RequestInterface.class);

        progressBar.setVisibility(ProgressBar.VISIBLE);

        Call<List<otpgenModel>> call = request.getJSONotpfor(num, usern);

        call.enqueue(new Callback<List<otpgenModel>>() {
            @Override
            public void onResponse(Call<List<otpgenModel>> call, Response<List<otpgenModel> > response) {

                if (response.isSuccess()) {
                    b_phone.setEnabled(true);
                    otpgen = response.body();
                    progressBar.setVisibility(ProgressBar.INVISIBLE);
                    // Only the first list element is read. A result other than "1" or "3"
                    // re-enables the button and hides the spinner but shows nothing.
                    String s = otpgen.get(0).getResult().toString();

                    if (s.equals("1")) {

                        String phonenuber;

                        user = otpgen.get(0).getUser();
                        // The number passed to otpforgot comes from the server's user record, not
                        // from the typed num.
                        phonenuber = user.get(0).getPhoneno().toString();

                        Intent otpf = new Intent(forgotpass.this, otpforgot.class);
                        otpf.putExtra("phoneno", phonenuber);
                        startActivity(otpf);

                    } else if (s.equals("3")) {

                        TextView warning = findViewById(R.id.u_worning);
                        warning.setText("Phone or Username Does Not Exist");

                    }

                } else {
                    b_phone.setEnabled(true);
                    progressBar.setVisibility(ProgressBar.INVISIBLE);

                    // On 401 the error body is parsed as JSON and its "aresult" string is handed
                    // to loginniva as the "errort" extra; if parsing fails, the exception is only
                    // logged and the screen stays as it is. Other non-2xx codes open the server
                    // retry dialog.
                    if(response.code() == 401){
                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            String aresult=(jsonObject.getString("aresult"));
                            Log.i("passing",aresult);

                            Intent loginn = new Intent(getBaseContext(), loginniva.class);
                            loginn.putExtra("errort",aresult);
                            startActivity(loginn);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        alert();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<otpgenModel> > call, Throwable t) {

                b_phone.setEnabled(true);
                progressBar.setVisibility(ProgressBar.INVISIBLE);
                Log.d("Error", String.valueOf(t.getMessage()));
                alert2();

            }
        });
    }

    public void forclick(View view){
        alert3();
    }



    public void sendUsername(String phno){
        // Stored before the request is queued, so any Retry after this point resends the username
        // SMS for this number.
        usernamePhone = phno;
        RequestInterface request = ApiClient.getClient().create(RequestInterface.class);

        progressBar.setVisibility(ProgressBar.VISIBLE);

        Call<List<usercheckModel> > call = request.getJSONsendUsername(phno);

        call.enqueue(new Callback<List<usercheckModel> >() {
            @Override
            public void onResponse(Call<List<usercheckModel> > call, Response< List<usercheckModel> > response) {

                if (response.isSuccess()) {
                    b_phone.setEnabled(true);
                    result = response.body();
                    progressBar.setVisibility(ProgressBar.INVISIBLE);
                    progressBar.bringToFront();

                    // The first element's result decides the toast: "usersend", "nouser" or
                    // "notsend". Any other value only hides the spinner.
                    String s = result.get(0).getResult().toString();

                    if (s.equals("usersend")){

                        Toast.makeText(getApplicationContext(),"The Username is Send through a SMS", Toast.LENGTH_LONG).show();
                        dialog.dismiss();

                    }else if (s.equals("nouser")){
                        Toast.makeText(getApplicationContext(),"This is Not a Registered Number", Toast.LENGTH_LONG).show();
                    }else if (s.equals("notsend")) {

                        Toast.makeText(getApplicationContext(), "The Username Not Send ,SMS Error", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }

                } else {
                    b_phone.setEnabled(true);
                    progressBar.setVisibility(ProgressBar.INVISIBLE);

                    if(response.code() == 401){
                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            String aresult=(jsonObject.getString("aresult"));
                            Log.i("passing",aresult);

                            Intent loginn = new Intent(getBaseContext(), loginniva.class);
                            loginn.putExtra("errort",aresult);
                            startActivity(loginn);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        alert();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<usercheckModel> > call, Throwable t) {

                b_phone.setEnabled(true);
                progressBar.setVisibility(ProgressBar.INVISIBLE);
                Log.d("Error", String.valueOf(t.getMessage()));
                alert2();

            }
        });
    }


    /**
     * Retry reruns the request that failed: the username SMS for usernamePhone, or else the OTP
     * request with the stored num and usern.
     */
    public void alert(){
        if(serverAlertEnabled) {
            AlertDialog.Builder builder;
            // The Material dialog theme exists only from API 21, so older devices fall back to the
            // default AlertDialog theme.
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
                            if (usernamePhone != null) {
                                sendUsername(usernamePhone);
                            } else {
                                // usernamePhone is null after getotp, so Retry reuses the num and
                                // usern stored at that tap.
                                loadotpJSON();
                            }
                            serverAlertEnabled = true;
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
            // Cleared after show() so that failures arriving while this dialog is open are ignored
            // until Retry resets the flag.
            serverAlertEnabled = false;
        }
    }

    public void alert2() {

        // This uses a separate flag from alert, so one server dialog and one network dialog can be
        // open at the same time.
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

                            if (usernamePhone != null) {
                                sendUsername(usernamePhone);
                            } else {
                                loadotpJSON();
                            }
                            networkAlertEnabled = true;
                        }
                    })

                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
            networkAlertEnabled = false;
        }


    }

    public void alert3(){


        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent. The EditText inside is captured as final so the Ok listener can
        // read it after the dialog is shown.
        View dialo = inflater.inflate(R.layout.dilogbox, null,false);
        final EditText phoneno = dialo.findViewById(R.id.editText5);


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Enter Your Registered Mobile Number")
                .setView(dialo)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(android.R.drawable.ic_menu_call)
                .setCancelable(false);

        dialog = builder.create();
        dialog.show();
        // getButton returns the button only after show(), so this call must stay after
        // dialog.show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String numberr=phoneno.getText().toString();
                int i=numberr.length();

                // This accepts any text of 10 or more characters. For example, "98765" (5) shows
                // the toast and keeps the dialog open, while "9876543210" sends the request.
                if(i>=10) {
                    sendUsername(numberr);
                }else{
                    Toast.makeText(getApplicationContext(),"Mobile Number you Entered Must Have 10 Digits",Toast.LENGTH_LONG).show();
                }


            }
        });

    }

}
