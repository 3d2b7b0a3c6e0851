/*
 * Runs the one-time-code check for a phone number that is registering: the code typed by the user
 * is sent with the phone number passed in by the previous screen, and a match opens the
 * registration screen with the returned phone and token. A 60-second countdown hides the resend
 * button, and a successful resend restarts the wait at two minutes. loadotpJSON is the one verify
 * request, reached from the submit button and from the Retry buttons of both error dialogs, each
 * of which has its own show-once flag. Back must be pressed twice within two seconds to return to
 * the login screen.
 */
package com.zallarel.owner.nivacust;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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

import retrofit2.Call;
import retrofit2.Callback;

import web.ApiClient;
import web.RequestInterface;

public class otppage extends AppCompatActivity {

    /**
     * Only element 0 of each response list is read. b_phneotp is disabled during a verify request
     * and re-enabled in every response path.
     */
    private List<otpverModel> listotp; private List<otpgenModel> otpgen; private ProgressBar progressBar;private Button b_phneotp; private Button resendButton;
    /**
     * otp is captured when submit is tapped, so a Retry from a dialog verifies the same code
     * again.
     */
    private  TextView timer; private  String phonee;private String otp; private TextView warning;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otppage);
        b_phneotp= findViewById(R.id.b_otpp);progressBar = findViewById(R.id.progressBar11);progressBar.setVisibility(View.INVISIBLE);
        // The phone number extra is the only input carried from the previous screen, and every
        // request on this page uses it.
        Intent intent=getIntent(); phonee=intent.getStringExtra("phoneno");Log.i("phoooooooooooooooo",phonee); warning = findViewById(R.id.w_wrongotp);
        timer = findViewById(R.id.timer);resendButton = findViewById(R.id.reotpid); resendButton.setVisibility(View.GONE);
        // The label shows whole seconds by integer division, for example 30900 ms left gives
        // "Resend In 30 sec". The resend button appears only when the countdown ends.
        new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) { timer.setText("Resend In " + millisUntilFinished / 1000 +" sec");}
            public void onFinish() { timer.setText("");resendButton.setVisibility(View.VISIBLE);}
        }.start();

    }

    /**
     * Click handler for submit. It disables the button, reads the code and clears any earlier
     * warning before starting the request.
     */
    public void regclick(View view){
        b_phneotp.setEnabled(false);EditText otpo=findViewById(R.id.h_otpotp);otp=otpo.getText().toString();TextView warnotp=findViewById(R.id.w_wrongotp);warnotp.setText("");
        // Once registered, the watcher clears the warning as soon as the user edits the code, so a
        // "Wrong Otp" message does not stay next to a corrected entry.
        otpo.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) { }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                TextView warnotp=findViewById(R.id.w_wrongotp);
                if(!warnotp.getText().toString().equals("")){ warnotp.setText("");}
            }
        });
        loadotpJSON();
    }
    /**
     * Resend click handler. The button stays disabled until a response handler or the countdown
     * re-enables it.
     */
    public void reotp(View view){
        Button resetbutton=findViewById(R.id.reotpid);
        resetbutton.setEnabled(false);resendotpJSON();
    }
    private  void  resendotpJSON(){
        RequestInterface requestInterface = ApiClient.getClient().create(RequestInterface.class);progressBar.setVisibility(View.VISIBLE);
        // The resend request carries only the phone number, since no session token exists yet at
        // this step.
        retrofit2.Call<List<otpgenModel>> call =requestInterface.getJSONotpfor(phonee);
         call.enqueue(new Callback<List<otpgenModel>>() {
             @Override
             public void onResponse(Call<List<otpgenModel>> call, retrofit2.Response<List<otpgenModel>> response) {
                 if (response.isSuccess()){
                     otpgen=response.body();progressBar.setVisibility(View.INVISIBLE); String result=otpgen.get(0).getResult().toString();
                     // "1" is handled as a sent code and starts the two-minute wait. "3" and "5"
                     // show their own messages, and any other result leaves the screen unchanged
                     // apart from the progress bar.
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
                     // An HTTP error only toasts and re-enables resend, without a dialog.
                     progressBar.setVisibility(View.INVISIBLE);showtost2();Button resetbutton=findViewById(R.id.reotpid);resetbutton.setEnabled(true);
                     }
                 }
             @Override
             public void onFailure(Call<List<otpgenModel>> call, Throwable t) {
                 progressBar.setVisibility(View.INVISIBLE);Log.d("Error",String.valueOf(t.getMessage()));showtost2();Button resebutton=findViewById(R.id.reotpid);resebutton.setEnabled(true);
             }
         });
    }
    public void showtost(String msg){
        Toast.makeText(otppage.this , msg, Toast.LENGTH_LONG).show();
    }
    public void showtost2(){
        Toast.makeText(otppage.this , "Something went wrong Retry", Toast.LENGTH_LONG).show();
    }
    /**
     * The verify request sends the phone number and the captured code. The first result string
     * picks the branch, and a match forwards to registration without saving anything locally.
     */
    private  void  loadotpJSON(){
        RequestInterface requestInterface = ApiClient.getClient().create(RequestInterface.class);progressBar.setVisibility(View.VISIBLE);
        retrofit2.Call<List<otpverModel>> call =requestInterface.getJSONotpver(phonee,otp);
        call.enqueue(new Callback<List<otpverModel>>() {
            @Override
            public void onResponse(Call<List<otpverModel>> call, retrofit2.Response<List<otpverModel>> response) {
                if (response.isSuccess()){
                    // The token is read before the result is checked, for every outcome, so each
                    // success response has to include it.
                    b_phneotp.setEnabled(true);listotp=response.body();progressBar.setVisibility(View.INVISIBLE); String result=listotp.get(0).getResult().toString();String    token=listotp.get(0).getToken().toString();
                    if(result.equals("otpcurrect")){
                        String    phone=listotp.get(0).getPhone().toString(); Intent intent=new Intent(otppage.this, register.class);intent.putExtra("phoneno",phone);intent.putExtra("tokken",token);startActivity(intent);
                    }
                    else if(result.equals("otpnotcurrect")) {
                        // Here block is shown as the attempts left, for example "1" gives "Wrong
                        // Otp 1 More Attempt Left". In the blocked branch below it is read as
                        // minutes.
                        b_phneotp.setEnabled(true);Log.i("status","password wrong");String    block=listotp.get(0).getBlock().toString(); warning.setText("Wrong Otp "+block+" More Attempt Left");
                    }
                    else if(result.equals("blocked")){
                        String  block=listotp.get(0).getBlock().toString(); warning.setText("You are blocked for "+block+" min");
                    }
                } else {
                    // Any HTTP error opens the server dialog, whose Retry repeats loadotpJSON with
                    // the same phone and code.
                    b_phneotp.setEnabled(true);progressBar.setVisibility(View.INVISIBLE);alert();
                }
            }
            @Override
            public void onFailure(Call<List<otpverModel>> call, Throwable t) {
                // Transport failures re-enable submit and open the network dialog instead.
                b_phneotp.setEnabled(true);
                    Log.d("Error",String.valueOf(t.getMessage()));progressBar.setVisibility(View.INVISIBLE);alert2();
            }
        });
    }



    /**
     * The flag is cleared when the dialog is shown and set again only from Retry. Because the
     * dialog can't be cancelled, Retry is the only way out, and it re-arms the flag.
     */
    private boolean serverAlertEnabled = true;
    public void alert() {

        if (serverAlertEnabled) {
            {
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
                                // The retry is queued before the flag is reset, and its callback
                                // runs later on the main thread, so a second failure can show the
                                // dialog again.
                                loadotpJSON();serverAlertEnabled = true;
                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false).show(); serverAlertEnabled = false;
            }
        }


    }
    private boolean networkAlertEnabled = true;
    public void alert2() {

        // Same guard as serverAlertEnabled, for network failures.
        if (networkAlertEnabled)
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
                            loadotpJSON();networkAlertEnabled = true;
                        }
                    }).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false).show(); networkAlertEnabled = false;
        }

    }
    public void hideresend(){
        int timedelay=60;
        resendButton.setVisibility(View.GONE);
        // The wait is 60 * 2 * 1000 = 120000 ms, twice the first countdown, after which the button
        // is both shown and re-enabled.
        new CountDownTimer((timedelay*2)*1000, 1000) {
            public void onTick(long millisUntilFinished) {

                timer.setText("Resend In " + millisUntilFinished / 1000 +" sec");
            }

            public void onFinish() {
                timer.setText("");resendButton.setVisibility(View.VISIBLE);resendButton.setEnabled(true);
            }

        }.start();
    }
    /**
     * The flag is set by the first back press and cleared by a delayed task two seconds later.
     */
    boolean doubleBackToExitPressedOnce = false;
    @Override
    public void onBackPressed() {
        // A second press inside the window opens the login screen. super.onBackPressed() is never
        // called, so back never closes this screen the default way.
        if (doubleBackToExitPressedOnce) {
            Intent intent = new Intent(this, loginniva.class);
            startActivity(intent);
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to Cancel", Toast.LENGTH_SHORT).show();

        // The handler is created on the main thread and resets the flag after 2000 ms, so after
        // that a press starts a new two-press cycle.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }


}
