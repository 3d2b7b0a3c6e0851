/*
 * Collects a phone number, sends it to the server through getJSONotpgen and routes the user by the
 * result code in the first element of the reply. A code of "1" opens otppage with the phone number
 * the server returned, while "2" and "3" write a message into the u_worning text. getotp is the
 * click entry point; it stores the number in num, so loadotpJSON and any Retry from the two
 * dialogs resend the same value. The button is disabled while a request runs and re-enabled on
 * every callback path. HTTP 401 replies go to loginniva with the server's aresult text, and other
 * failures raise one of two retry dialogs.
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

import java.util.List;

import model.User;
import model.otpgenModel;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import web.ApiClient;
import web.RequestInterface;

public class mobilepage extends AppCompatActivity {

    /**
     * Last number entered; loadotpJSON reads it, so a Retry resends it without reading the field
     * again.
     */
    private String num;
    private List<otpgenModel> otpgen;
    private Button b_phone;
    private List<User> user;
    private ProgressBar pbb;
    /**
     * Each flag is true while its dialog may be shown. The dialog method sets it false after
     * showing, and only that dialog's Retry button sets it back, so repeated failures cannot stack
     * dialogs.
     */
    private boolean serverAlertEnabled = true;
    private boolean networkAlertEnabled = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobilepage);


        b_phone=findViewById(R.id.b_phoneno);

        pbb=findViewById(R.id.progressBar10);

        // Hidden until a request starts; loadotpJSON shows it and each callback hides it again.
        pbb.setVisibility(View.INVISIBLE);

        EditText editText = findViewById(R.id.h_otpotp);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                TextView warning=findViewById(R.id.u_worning);

                // Any edit to the number clears an old warning, so a message from the last reply
                // does not stay next to a changed number.
                if (!warning.getText().toString().equals(""))
                    warning.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

    }
    public void getotp(View view)
    {

        TextView warning=findViewById(R.id.u_worning);

        warning.setText("");
        // Disabled so a second request cannot start while this one runs; onResponse and onFailure
        // both re-enable it.
        b_phone.setEnabled(false);
        EditText Phone_e = findViewById(R.id.h_otpotp);
        num=Phone_e.getText().toString();
        loadotpJSON();

    }
    private void loadotpJSON() {


        RequestInterface ri = ApiClient.getClient().create(RequestInterface.class);

        pbb.setVisibility(View.VISIBLE);
        // enqueue returns at once and the result reaches the callback later, so nothing after this
        // line waits for the reply.
        Call<List<otpgenModel>> call = ri.getJSONotpgen(num);
        call.enqueue(new Callback<List<otpgenModel>>() {
            @Override
            public void onResponse(Call<List<otpgenModel>> call, Response<List<otpgenModel>> response) {
                if (response.isSuccess()) {
                    b_phone.setEnabled(true);

                    otpgen = response.body();
                    pbb.setVisibility(View.INVISIBLE);
                    // Only the first element is read, so the reply list is expected to hold at
                    // least one entry.
                    String result=otpgen.get(0).getResult().toString();
                    // Codes other than "1", "2" and "3" fall through with only the button and
                    // progress bar reset.
                    if (result.equals("1"))
                    {
                        user=otpgen.get(0).getUser();

                        // The number passed on is the one in the first user record of the reply,
                        // not the text typed in the field.
                        String phone= user.get(0).getPhoneno().toString();



                        Intent intent = new Intent(mobilepage.this, otppage.class);
                        intent.putExtra("phoneno", phone );
                        startActivity(intent);


                    }
                    else if (result.equals("3"))
                    {
                        TextView warning=findViewById(R.id.u_worning);

                        warning.setText("Phone Number Does Not Exist");


                    }
                    else if (result.equals("2"))
                    {
                        TextView warning=findViewById(R.id.u_worning);

                        warning.setText("you are already registered");


                    }


                } else {
                    b_phone.setEnabled(true);

                    pbb.setVisibility(View.INVISIBLE);
                    // A 401 reply carries a JSON error body whose aresult string is handed to
                    // loginniva as the errort extra. If reading or parsing that body throws, the
                    // stack trace is printed and the user stays on this page.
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
                        // Any other HTTP error code shows the server dialog.
                        alert();
                    }
                }

            }

            @Override
            public void onFailure(Call<List<otpgenModel>> call, Throwable t) {

                b_phone.setEnabled(true);

                pbb.setVisibility(View.INVISIBLE);
                Log.d("Error",String.valueOf(t.getMessage()));
                // onFailure runs when no HTTP response arrived, such as with no connection, so the
                // network dialog is used here.
                alert2();
            }
        });
    }

    /**
     * Uses the Material alert theme on API 21 and later and the default theme below that. The
     * dialog cannot be cancelled, so Retry is the only way to close it.
     */
    public void alert()
    {
        if (serverAlertEnabled) {

            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(mobilepage.this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(mobilepage.this);
            }
            builder.setTitle("Something went wrong")
                    .setMessage("Something went wrong on server .Click on retry button to try again")
                    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Retry resends num, and the flag is reset before the new reply is
                            // handled, so a second failure can show the dialog again.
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
     * Same pattern as alert, gated by networkAlertEnabled and raised from onFailure.
     */
    public void alert2()
    {
        if (networkAlertEnabled) {

            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(mobilepage.this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(mobilepage.this);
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
}
