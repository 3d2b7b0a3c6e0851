/*
 * Starts the home activity from whatever context is passed; the menu actions and the alert dialog
 * both use it.
 */
package actions;

import android.content.Context;
import android.content.Intent;

import com.zallarel.owner.nivacust.home;

public class gohome {

    public static void loadhome(Context context){

        Intent i = new Intent(context,home.class);
        context.startActivity(i);

    }
}
