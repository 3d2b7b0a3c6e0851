/*
 * Signs the stored user out on the server and, on success, wipes the saved session and opens the
 * login screen. signout reads the phone and token from the "details" preferences, shows a progress
 * dialog and sends an asynchronous request. The callback dismisses that dialog and then either
 * clears the preferences or shows one of two retry dialogs, whose Retry button calls signout
 * again.
 */
package actions;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.zallarel.owner.nivacust.loginniva;

import java.util.List;

import model.signoutModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import web.ApiClient;
import web.RequestInterface;

public class logout  {
    private List<signoutModel> signoutlist;
    private String tokenno,phone;
    private Context context;
    /**
     * Each flag is cleared when its dialog is shown and set again only when that dialog's Retry is
     * pressed, so a failure that repeats while a dialog is open adds no second dialog.
     */
    private boolean serverAlertEnabled = true;
    private boolean networkAlertEnabled = true;
    /**
     * The context is used both to show the progress and alert dialogs and to start the login
     * activity.
     */
    public logout (Context context){
        this.context=context;
    }

    public void signout(){

        // When nothing is stored, the "notokken" and "nophone" defaults are sent as they are.
        SharedPreferences prefs = context.getSharedPreferences("details",Context.MODE_PRIVATE);
        tokenno = prefs.getString("stoken","notokken");
        phone = prefs.getString("sphone","nophone");

        RequestInterface requestInterface = ApiClient.getClient().create(RequestInterface.class);

        // This indeterminate progress dialog is dismissed on every callback path before any other
        // dialog appears.
        final ProgressDialog dialog = ProgressDialog.show(context,"","Signing out. Please wait...",true);
        Call<List<signoutModel>> call = requestInterface.getJSONsignout(phone,tokenno);

        call.enqueue(new Callback<List<signoutModel>>() {
            @Override
            public void onResponse(Call<List<signoutModel>> call, Response<List<signoutModel>> response) {

                // A response with a non-success HTTP status takes the else branch and shows the
                // server-error dialog; transport failures arrive in onFailure instead.
                if (response.isSuccess()) {
                    dialog.dismiss();

                    signoutlist = response.body();

                    String result = signoutlist.get(0).getResult().toString();


                    // Every session key is overwritten with "empty" rather than removed, so a
                    // later signout sends "empty" instead of the "notokken" and "nophone"
                    // defaults.
                    SharedPreferences.Editor editor = context.getSharedPreferences("details",Context.MODE_PRIVATE).edit();
                    editor.putString("stoken","empty");
                    editor.putString("sphone","empty");
                    editor.putString("susername","empty");
                    editor.putString("saddress","empty");
                    editor.putString("sname","empty");
                    editor.apply();

                    Intent i = new Intent(context,loginniva.class);
                    context.startActivity(i);

                }
                else {
                    dialog.dismiss();
                    alert();

                }
            }



            @Override
            public void onFailure(Call<List<signoutModel>> call, Throwable t) {
                // String.valueOf turns a null message into the text "null".
                Log.d("Error",String.valueOf(t.getMessage()));
                dialog.dismiss();

                alert2();


            }
        });
    }


    /**
     * The server-error dialog can't be cancelled, so Retry is the only way to close it. Retry
     * reruns signout before re-enabling the flag; because enqueue returns at once, the flag is set
     * again before the new response can be handled.
     */
    public void alert() {
        if (serverAlertEnabled) {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setTitle("Something went wrong")
                .setMessage("Something went wrong on server .Click on retry button to try again")
                .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        signout();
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
     * This is the network-failure counterpart of alert, guarded by its own flag so that a server
     * error and a network error can each show one dialog.
     */
    public void alert2(){
        if (networkAlertEnabled){
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setTitle("OOPS !!! NO INTERNET")
                .setMessage("Please check your network connection . Click on reytry button to try again")
                .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        signout();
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
