/*
 * Handles the app's options menu. mainnu routes a selected item to notifications, home or
 * sign-out, and check polls the server for a notification count and swaps the first menu icon when
 * that count is above the one stored locally. setElemrnts must be called first with the activity
 * and menu, because check, setnoticon and both retry dialogs use those fields. Errors from check
 * show non-cancellable dialogs whose Retry runs check again, with one flag per dialog so a
 * repeated error shows no second copy.
 */
package actions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.zallarel.owner.nivacust.R;
import com.zallarel.owner.nivacust.notification;

import java.util.List;

import model.nofificationcountModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import web.ApiClient;
import web.RequestInterface;

public class menu_actions {

    private Menu menu;
    private Activity context;
    /**
     * Holds the last seen notification count, read from the "notup" preference, or 0 when it is
     * absent.
     */
    private Integer upnote;
    private List<nofificationcountModel> notecount;
    private boolean serverAlertEnabled = true;
    private boolean networkAlertEnabled = true;

    public void setElemrnts(Activity context,Menu menu){
        this.context = context;
        this.menu = menu;
    }
    /**
     * Uses its own context argument rather than the field set by setElemrnts, so it works without
     * that call. Every branch, including an unmatched id, returns true and marks the event as
     * handled.
     */
    public boolean mainnu(MenuItem item,Activity context) {
        int id = item.getItemId();

        if (id == R.id.action_notifications) {

            // When the user is already on the notification screen, a toast is shown instead of
            // starting a second copy of it.
            if(context instanceof notification){
                Toast.makeText(context,"You are in Notifications",Toast.LENGTH_SHORT).show();

            }
            else {
                Intent i = new Intent(context, notification.class);
                context.startActivity(i);
            }
            return true;
        }
        else if(id == R.id.action_home){
            gohome.loadhome(context);
            return true;
        }
        else if(id == R.id.action_signout){
            // A fresh logout object is created for each tap, and it owns its own progress and
            // retry dialogs.
            logout logack = new logout(context);
            logack.signout();
            return true;
        }
        else if(id == R.id.action_signout){

            return true;
        }

        return true;
    }

    /**
     * Changes the icon of the menu's first item, found by position rather than by id, loading the
     * drawable with the stored activity.
     */
    public void setnoticon(){
        menu.getItem(0).setIcon(ContextCompat.getDrawable(context, R.mipmap.ic_notlino));
    }

    public void check(){

        SharedPreferences prefs = context.getSharedPreferences("details",Context.MODE_PRIVATE);
        String tokenno = prefs.getString("stoken","notokken");
        String phone = prefs.getString("sphone","nophone");
        upnote =prefs.getInt("notup",0);

        RequestInterface requestInterface = ApiClient.getClient().create(RequestInterface.class);


        Call<List<nofificationcountModel>> call = requestInterface.getJSONnotecount(phone,tokenno);

        call.enqueue(new Callback<List<nofificationcountModel>>() {
            @Override
            public void onResponse(Call<List<nofificationcountModel>> call, Response<List<nofificationcountModel>> response) {

                if (response.isSuccess()) {

                    notecount = response.body();

                    // Only the first element's count is compared, and only a strictly larger count
                    // changes the icon. For example, with notup at 3, a count of 5 swaps the icon,
                    // while a count of 3 leaves it unchanged. Nothing here restores the icon or
                    // updates notup.
                    int against = notecount.get(0).getNcount();
                    if (against>upnote){
                        setnoticon();
                    }


                }
                else {
                    alert();

                }
            }



            @Override
            public void onFailure(Call<List<nofificationcountModel>> call, Throwable t) {
                Log.d("Error",String.valueOf(t.getMessage()));

                alert2();


            }
        });
    }
    /**
     * This is the same guarded server-error dialog as in logout, except that Retry calls check
     * again.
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
                            check();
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
     * This network-failure dialog has its own flag; Retry reruns check and then re-enables the
     * flag.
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
                            check();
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
