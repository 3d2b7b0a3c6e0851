/*
 * Displays a stored name, phone number and address, and adds the shared app menu. onCreate reads
 * three strings from the "details" preferences into TextViews, while menu creation and item clicks
 * are each handed to a new menu_actions instance.
 */
package com.zallarel.owner.nivacust;

import actions.menu_actions;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

public class profile extends AppCompatActivity {
private Toolbar toolbar;
    private String nameString,phoneString,addressString;

    private TextView name,phone,address;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        name=findViewById(R.id.s_name);
        phone=findViewById(R.id.s_phone);
        address = findViewById(R.id.s_address);

        // Values are only read here. If a key is absent, the literal default below is shown as-is;
        // for example, a missing phone displays "nophone".
        SharedPreferences sharedPreferences=getSharedPreferences("details",MODE_PRIVATE);
        nameString=sharedPreferences.getString("sname","sname");
        phoneString=sharedPreferences.getString("sphone","nophone");
        addressString=sharedPreferences.getString("saddress","noaddress");
        name.setText(nameString);
        phone.setText(phoneString);
        address.setText(addressString);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_manu, menu);
        menu_actions menuActions = new menu_actions();
        // Only wire up the notification actions when the first item shows the notification icon
        if (menu.getItem(0).getIcon().getConstantState() == getResources().getDrawable(R.mipmap.notifi).getConstantState()) {
            menuActions.setElemrnts(this, menu);
            menuActions.check();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        menu_actions menuActions = new menu_actions();
        menuActions.mainnu(item, this);
        // Returning true marks every item as handled without calling the superclass.
        return true;
    }
}
