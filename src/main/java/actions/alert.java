/*
 * Shows a modal alert dialog over the given activity. Its close button sends the user to the home
 * screen through gohome, and its retry button closes the dialog with no further action.
 */
package actions;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;

public class alert {

public void alertt(final Activity context){

    AlertDialog.Builder builder;
    // Devices on API 21 or later get the material alert theme, and older ones fall back to the
    // builder's default theme.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
    } else {
        builder = new AlertDialog.Builder(context);
    }
    builder.setTitle("Something went wrong" )
            .setMessage("Are you sure you want to delete this entry?")
            .setPositiveButton("close", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Close returns to the home screen.
                    gohome.loadhome(context);
                }
            })
            .setNegativeButton("retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            })
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show();
}


}
