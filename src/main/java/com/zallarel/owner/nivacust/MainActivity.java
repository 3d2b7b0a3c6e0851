package com.zallarel.owner.nivacust;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher. Opens home when the "details" preferences hold a session token, else the login
 * screen; sign-out leaves "empty" there. It then finishes, so Back does not return to it.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("details", MODE_PRIVATE);
        String token = prefs.getString("stoken", "empty");
        Class<?> next = token.equals("empty") ? loginniva.class : home.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
