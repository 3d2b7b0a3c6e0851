/*
 * Checks a one-time code for a forgot-password flow, using the phone number passed in the
 * "phoneno" extra, and can ask the server to send a new code. The click handler regclick reads the
 * entered code into a field, disables the submit button and calls loadotpJSON. That method sends
 * phone and code, and the first element of the response decides the outcome: "otpcurrect" opens
 * newpassword with the returned phone and token, "otpnotcurrect" shows how many attempts are left,
 * and "blocked" shows the block time. reotp3 disables the resend button and calls resendotpJSON,
 * which shows a toast or a warning depending on the result code. Verification errors use the 401,
 * server-error and no-network handling with one-dialog flags; resend errors only show a toast.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import model.otpgenModel;
import model.otpverModel;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import web.ApiClient;
import web.RequestInterface;

public class otpforgot extends AppCompatActivity {
    /**
     * The submit button is disabled in regclick and enabled again in every loadotpJSON callback
     * branch, so only one verification runs at a time.
     */
    private  Button b_phneotp;
    /**
     * Holds the code read at the last click. loadotpJSON sends this field, so Retry from a dialog
     * resends the same code even if the text box has changed since.
     */
    private  String otp;
    private String phonee;
    private ProgressBar progressBar;
    private List<otpverModel> listotp;
    private List<otpgenModel> otpgen;
    private TextView warning;
    private boolean serverAlertEnabled = true;
    private boolean networkAlertEnabled = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpforgot);

        b_phneotp = findViewById(R.id.b_otpp);
        progressBar = findViewById(R.id.progressBar11);
        progressBar.setVisibility(View.INVISIBLE);
        warning = findViewById(R.id.w_wrongotp);
        // Set once here; both verification and resend use this number.
        phonee= getIntent().getStringExtra("phoneno");
        Log.i("phoooooooooooooooo",phonee);
    }
    public  void regclick(View view) {
        b_phneotp.setEnabled(false);
        EditText h_otp =findViewById(R.id.h_otpotp);
        otp = h_otp.getText().toString();
        // This local variable looks up the same w_wrongotp view as the field, so either reference
        // clears the same text.
        TextView warning=findViewById(R.id.w_wrongotp);
        warning.setText("");
        // A new watcher is added on every click. Each one only clears the warning once the user
        // types, so several stacked watchers give the same visible result.
        h_otp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                TextView warning=findViewById(R.id.w_wrongotp);
                // Clears the warning only when it has text, so keystrokes do not rewrite an
                // already empty view.
                if (!warning.getText().toString().equals("")){
                    warning.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loadotpJSON();


    }
    /**
     * Shows progressBar11 and posts the stored phonee and otp. It is called from regclick and from
     * the Retry of both dialogs.
     */
    private void loadotpJSON() {

        RequestInterface request = ApiClient.getClient().create(RequestInterface.class);

        progressBar.setVisibility(View.VISIBLE);


        request.getJSONotpver(phonee,otp).enqueue(new Callback<List<otpverModel>>() {
            @Override
            public void onResponse(Call<List<otpverModel>> call, Response<List<otpverModel>> response) {
                if (response.isSuccess()){
                    b_phneotp.setEnabled(true);
                    listotp = response.body();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Only the first list element is read. The token is taken before the branch
                    // but used only when the code is correct.
                    String result = listotp.get(0).getResult().toString();
                    String token = listotp.get(0).getToken().toString();

                    // The result strings are matched exactly. Any other value changes no text, and
                    // the button has already been enabled again.
                    if (result.equals("otpcurrect")){
                        String phone = listotp.get(0).getPhone().toString();
                        // newpassword gets the phone number from the response, not phonee,
                        // together with the token under the "tokken" key.
                        Intent intent = new Intent(otpforgot.this, newpassword.class);
                        intent.putExtra("phoneno",phone);
                        intent.putExtra("tokken",token);
                        startActivity(intent);



                    }else if (result.equals("otpnotcurrect")){
                        b_phneotp.setEnabled(true);
                        Log.i("status","password wrong");
                        String block = listotp.get(0).getBlock().toString();
                        // In this branch block is the number of attempts left; for example, block
                        // "2" shows "Wrong Otp 2 More Attempt Left".
                        warning.setText("Wrong Otp "+block+" More Attempt Left");
                    }else if (result.equals("blocked")){
                        String block = listotp.get(0).getBlock().toString();
                        // In this branch the same block field is read as minutes; for example, "5"
                        // shows "You are blocked for 5 min".
                        warning.setText("You are blocked for " +block+ " min");
                    }

                }else {
                    b_phneotp.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);
                    if (response.code() == 401){
                        try {
                            // The 401 error body must be a JSON object with an "aresult" string.
                            // If not, the exception is printed and the user stays here with the
                            // button enabled.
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

                        // Any other unsuccessful status shows the server-error dialog, whose Retry
                        // calls loadotpJSON again.
                        alert();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<otpverModel>> call, Throwable t) {
                b_phneotp.setEnabled(true);
                Log.d("Error",String.valueOf(t.getMessage()));
                progressBar.setVisibility(View.INVISIBLE);
                // Transport and conversion failures end here, after the button is enabled again.
                alert2();

            }
        });

    }
    /**
     * A non-cancelable dialog, themed for Material on Lollipop and later. Retry resends the stored
     * code and sets the flag back to true, which stops a second server-error dialog while this one
     * is open.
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
                            loadotpJSON();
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
     * Same as alert, for failures reported by onFailure, and gated by networkAlertEnabled.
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
                            loadotpJSON();
                            networkAlertEnabled = true;
                        }
                    })

                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
            networkAlertEnabled = false;
        }
    }

    public void reotp3(View view) {
        Button btnresend = findViewById(R.id.reotpid3);
        // Disabling the button first stops repeated resend requests while one is still pending.
        btnresend.setEnabled(false);
        resendotpJSON();

    }
    /**
     * Requests a new code for phonee. The resend button is enabled again only on an HTTP error or
     * a failure; after any successful response it stays disabled.
     */
    private void resendotpJSON() {

        RequestInterface request = ApiClient.getClient().create(RequestInterface.class);

        progressBar.setVisibility(View.VISIBLE);

        request.getJSONotpfor(phonee).enqueue(new Callback<List<otpgenModel>>() {
            @Override
            public void onResponse(Call<List<otpgenModel>> call, Response<List<otpgenModel>> response) {
                if (response.isSuccess()){
                    otpgen = response.body();
                    progressBar.setVisibility(View.INVISIBLE);
                    String result = otpgen.get(0).getResult().toString();

                    // Result "1" means the code was sent and shows a toast; "3" shows that the
                    // phone number does not exist; any other value shows nothing.
                    if (result.equals("1")){
                        showtost();
                    }else if (result.equals("3")){

                        TextView uexist=findViewById(R.id.u_worning);
                        uexist.setText("Phone Number Does Not Exist");


                    }

                }else {
                    // Unlike verification, an unsuccessful resend gets no 401 or dialog handling,
                    // only the generic toast.
                    progressBar.setVisibility(View.INVISIBLE);
                    showtost2();
                    Button btnresend = findViewById(R.id.reotpid3);
                    btnresend.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<List<otpgenModel>> call, Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);
                Log.d("Error",String.valueOf(t.getMessage()));
                showtost2();
                Button btnresend = findViewById(R.id.reotpid3);
                btnresend.setEnabled(true);

            }
        });

    }

   /**
    * Long toast confirming that a new code was sent.
    */
   public void showtost(){
        Toast.makeText(this,"OTP sent successfully", Toast.LENGTH_LONG).show();
   }
    /**
     * Long toast for any resend error or failure.
     */
    public void showtost2(){
        Toast.makeText(this,"Something went wrong Retry", Toast.LENGTH_LONG).show();
    }


}
