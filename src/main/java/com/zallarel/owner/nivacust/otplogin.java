/*
 * Runs the one-time-code check for an existing account: the user types the code, the server
 * verifies it against the phone number and token passed in by the previous screen, and a match
 * saves the returned profile and opens the home screen. A 60-second countdown hides the resend
 * button until it ends, and resending restarts the wait at two minutes. loadloginJSON is the one
 * verify request, reached from the submit button and from the Retry buttons of the two error
 * dialogs. Each dialog has its own flag so that only one copy of it is on screen at a time.
 */
package com.zallarel.owner.nivacust;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import model.loginotpModel;
import model.otpgenModel;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

import web.ApiClient;
import web.RequestInterface;

public class otplogin extends AppCompatActivity {
    /**
     * The lists hold the last response body, and only element 0 is ever read. b_otp is disabled
     * while a verify request is in flight and re-enabled by the response handlers.
     */
    private List<loginotpModel> loginlist; private List<otpgenModel> otpgen; private ProgressBar progressBar;private Button b_otp; private Button resendButton;
    /**
     * otpString is read from the field only when submit is tapped, so a Retry from a dialog
     * resends that same code, not whatever the field holds now.
     */
    private EditText otp;private String otpString;private  TextView timer; private  String phonee; private TextView warning; private  String tokken;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); setContentView(R.layout.activity_otplogin);
        warning = findViewById(R.id.w_warnotp);
        // Both extras are forwarded on every verify and resend request, so this screen depends on
        // the caller supplying them.
        Intent intent =getIntent(); phonee=intent.getStringExtra("phoneno");tokken=intent.getStringExtra("tokken");
        b_otp=findViewById(R.id.b_otp);progressBar = findViewById(R.id.progressBar9);  progressBar.setVisibility(View.INVISIBLE); resendButton = findViewById(R.id.reotpid2); resendButton.setVisibility(View.GONE);
        timer = findViewById(R.id.timer);
        // With 60000 ms and a 1000 ms tick the label counts down, for example 45300 ms left gives
        // 45300 / 1000 = 45 by integer division, "Resend In 45 sec"; when it finishes the label is
        // cleared and the resend button appears.
        new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) { timer.setText("Resend In " + millisUntilFinished / 1000 +" sec");}
            public void onFinish() { timer.setText("");resendButton.setVisibility(View.VISIBLE);}
        }.start();
    }
    /**
     * Click handler for the submit button, bound by name from the layout. It clears the previous
     * warning and disables the button so repeated taps don't queue duplicate requests.
     */
    public  void  loginotpclick(View view){
        warning.setText("");b_otp.setEnabled(false);
        otp=findViewById(R.id.h_otp);otpString=otp.getText().toString();
        loadloginJSON();

    }
    private  void  loadloginJSON(){
        // The push token is read from the "details" preferences at call time and falls back to the
        // literal "notokken" when none has been stored yet.
        RequestInterface requestInterface = ApiClient.getClient().create(RequestInterface.class);progressBar = findViewById(R.id.progressBar9);progressBar.setVisibility(View.VISIBLE);SharedPreferences sharedPreferences=getSharedPreferences("details",MODE_PRIVATE);String fbToken=sharedPreferences.getString("fbtoken","notokken");
        retrofit2.Call<List<loginotpModel>> call=requestInterface.getJSONloginver(phonee,otpString,tokken,fbToken);
        call.enqueue(new Callback<List<loginotpModel>>() {
            @Override
            public void onResponse(Call<List<loginotpModel>> call, retrofit2.Response<List<loginotpModel>> response) {
                if (response.isSuccess()){
                    // The server's answer is a list, and the outcome is decided entirely by the
                    // result string of its first entry.
                    b_otp.setEnabled(true);loginlist=response.body();progressBar.setVisibility(View.INVISIBLE); String result=loginlist.get(0).getResult().toString();
                    if(result.equals("otpcurrect")){
                        // On a match the token, phone, username, address and name are saved under
                        // "details", and notup is set to 1. apply() writes in the background, so
                        // the next screen may start before the write lands on disk.
                        String token=loginlist.get(0).getToken().toString();  String phone=loginlist.get(0).getPhone().toString(); String    username=loginlist.get(0).getUsername().toString(); String    address=loginlist.get(0).getAddress().toString(); String    name=loginlist.get(0).getName().toString(); SharedPreferences.Editor editor = getSharedPreferences("details", MODE_PRIVATE).edit();editor.putString("stoken",token);editor.putString("sphone",phone); editor.putString("susername",username);editor.putString("saddress",address);editor.putString("sname",name); editor.putInt("notup",1);editor.apply();Log.i("status","password currect");
                        // The phone and token passed on here come from the server response, not
                        // from this screen's own extras.
                        Intent intent=new Intent(otplogin.this, home.class); intent.putExtra("phoneno",phone);intent.putExtra("tokken",token);startActivity(intent);
                    }
                    else if(result.equals("otpnotcurrect")) {
                        // The block field is shown as the number of tries left, for example "2"
                        // gives "Wrong Otp 2 More Attempt Left".
                        b_otp.setEnabled(true);Log.i("status","password wrong");String    block=loginlist.get(0).getBlock().toString();warning.setText("Wrong Otp "+block+" More Attempt Left");
                    }
                    else if(result.equals("blocked")){
                        // In this case the same block field is read as a duration in minutes.
                        String    block=loginlist.get(0).getBlock().toString(); warning.setText("You are blocked for "+block+" min");
                    }

                } else {
                    b_otp.setEnabled(true);progressBar.setVisibility(View.INVISIBLE);
                    if(response.code() == 401) {           // Token Authentication Fails
                        // A 401 body is parsed as JSON and its "aresult" text is handed to the
                        // login screen as "errort". If reading or parsing fails, the exception is
                        // only printed and the user stays on this screen with the button enabled.
                        try{String error = response.errorBody().string(); JSONObject response_error=new JSONObject(error);String errort = response_error.getString("aresult");
                            Log.i("passing",errort);Intent intent = new Intent(getBaseContext(), loginniva.class);intent.putExtra("errort", errort);startActivity(intent); }
                        catch (Exception e){     e.printStackTrace();  }
                    }
                    else {
                        // Any other HTTP error shows the server dialog, whose Retry calls
                        // loadloginJSON again.
                        alert();
                    }

                }
            }
            @Override
            public void onFailure(Call<List<loginotpModel>> call, Throwable t) {b_otp.setEnabled(true);Log.d("Error",String.valueOf(t.getMessage()));progressBar.setVisibility(View.INVISIBLE); alert2();
            }
        });

    }
    /**
     * The flag is cleared when the dialog is shown and set again only from Retry. The dialog can't
     * be cancelled, so Retry is the only way to dismiss it and re-arm the flag.
     */
    private boolean serverAlertEnabled = true;
    public void alert() {
        if (serverAlertEnabled) {
            {
                AlertDialog.Builder builder;
                // The Material alert theme is applied only on API 21 and above, where that style
                // exists; older devices use the default dialog theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(this);
                }
                builder.setTitle("Something went wrong")
                        .setMessage("Something went wrong on server .Click on retry button to try again")
                        .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The request is started before the flag is re-armed. This does
                                // not race, because the callback that could call alert() again
                                // runs later on the main thread.
                                loadloginJSON();serverAlertEnabled = true;
                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false).show(); serverAlertEnabled = false;
            }
        }
    }
    /**
     * Same one-dialog-at-a-time guard as serverAlertEnabled, used for network failures.
     */
    private boolean networkAlertEnabled = true;
    public void alert2() {
        if (networkAlertEnabled) {
            {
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
                                loadloginJSON();networkAlertEnabled = true;
                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false).show(); networkAlertEnabled = false;
            }
        }
    }
    /**
     * Click handler for the resend button. It disables the button at once, and the response
     * handlers re-enable it on error.
     */
    public void reotp2(View view){
        Button resetbutton=findViewById(R.id.reotpid2);
        resetbutton.setEnabled(false);resendotpJSON();
    }
    private  void  resendotpJSON(){
        RequestInterface requestInterface = ApiClient.getClient().create(RequestInterface.class);progressBar.setVisibility(View.VISIBLE);
        // Unlike the verify call, this request carries only the phone number and the session
        // token.
        retrofit2.Call<List<otpgenModel>> call =requestInterface.getJSONotpfor2(phonee,tokken);
        call.enqueue(new Callback<List<otpgenModel>>() {
            @Override
            public void onResponse(Call<List<otpgenModel>> call, retrofit2.Response<List<otpgenModel>> response) {
                if (response.isSuccess()){
                    otpgen=response.body();progressBar.setVisibility(View.INVISIBLE); String result=otpgen.get(0).getResult().toString();
                    // "1" is handled as a successful send: the button is hidden and the longer
                    // wait starts. "3" and "5" get their own messages, and any other value changes
                    // nothing except hiding the progress bar.
                    if (result.equals("1")){
                        showtost("OTP sent successfully");hideresend();
                    }
                    else if(result.equals("3")){
                        TextView warnotp=findViewById(R.id.w_warnotp);warnotp.setText("Phone Number Does Not Exist");
                    }
                    else if(result.equals("5")){
                        showtost("OTP Not Send");
                        resendButton.setEnabled(true);
                    }
                } else {
                    // An HTTP error only shows a toast and re-enables the button, with no dialog,
                    // so the user retries by tapping resend again.
                    progressBar.setVisibility(View.INVISIBLE);showtost2();Button resetbutton=findViewById(R.id.reotpid2);resetbutton.setEnabled(true);
                }
            }
            @Override
            public void onFailure(Call<List<otpgenModel>> call, Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);Log.d("Error",String.valueOf(t.getMessage()));showtost2();Button resebutton=findViewById(R.id.reotpid2);resebutton.setEnabled(true);
            }
        });
    }
    public void showtost(String msg){
        Toast.makeText(otplogin.this , msg, Toast.LENGTH_LONG).show();
    }
    public void showtost2(){
        Toast.makeText(otplogin.this , "Something went wrong Retry", Toast.LENGTH_LONG).show();
    }
    public void hideresend(){
        int timedelay=60;
        resendButton.setVisibility(View.GONE);
        // The wait is timedelay * 2 seconds, 60 * 2 * 1000 = 120000 ms, double the first
        // countdown. The button stays gone until it finishes.
        new CountDownTimer((timedelay*2)*1000, 1000) {
            public void onTick(long millisUntilFinished) {
                timer.setText("Resend In " + millisUntilFinished / 1000 +" sec");
            }
            // The button is re-enabled as well as shown, because resending left it disabled.
            public void onFinish() { timer.setText("");resendButton.setVisibility(View.VISIBLE);resendButton.setEnabled(true);}
        }.start();
    }
}
