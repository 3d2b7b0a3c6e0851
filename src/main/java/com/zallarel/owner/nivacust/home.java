/*
 * Runs the signed-in home screen. It shows an auto-flipping image banner, a list of tokens fetched
 * for the stored phone and token, and a gold rate shown per gram and per pavan. onCreate builds
 * the views and initViews starts both requests; pull-to-refresh and the Retry button of either
 * alert dialog start them again. Each request ends in one of three ways: success fills its views,
 * a 401 opens loginniva with the server's message, and any other outcome raises the server alert
 * (alert) or, when the call itself fails, the network alert (alert2). Two flags keep each alert
 * from stacking while it is open.
 */
package com.zallarel.owner.nivacust;

import actions.logout;
import actions.menu_actions;

import adapter.TokenAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.math.BigDecimal;
import java.util.List;

import model.goldrateModel;
import model.tokensModel;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import web.ApiClient;
import web.RequestInterface;

public class home extends AppCompatActivity {
    /**
     * Holds one ImageView per banner drawable, added by flipperImages.
     */
    ViewFlipper v_flipper;

    // true while the matching alert dialog may be shown again
    private boolean serverAlertEnabled = true;
    /**
     * Cleared when alert2 shows its dialog and set again only by that dialog's Retry button. When
     * both requests fail at once, the second failure therefore finds it false and no second
     * network dialog appears.
     */
    private boolean networkAlertEnabled = true;
    /**
     * Set by the first back press and cleared by a Handler 2000 ms later; onBackPressed exits only
     * when a second press lands inside that window.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Replaced wholesale by each successful token response and handed to a new TokenAdapter.
     */
    private List<tokensModel> data;
    /**
     * Holds the menu last passed to onCreateOptionsMenu or onPrepareOptionsMenu.
     */
    private  Menu menu;
    Toolbar toolbar;
    /**
     * Replaced by each successful rate response; only its first element is displayed.
     */
    private List<goldrateModel> goldrate;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private RecyclerView recyclerView;
    /**
     * Recreated on every successful load rather than updated in place.
     */
    private TokenAdapter adapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The layout must be set before initViews, because initViews looks up r_tokken and
        // loadJSON looks up progressBar5 in it.
        setContentView(R.layout.activity_home);
        initViews();


        toolbar = findViewById(R.id.toolbar);
        // Installs the toolbar as the action bar that getSupportActionBar returns a few lines
        // below.
        setSupportActionBar(toolbar);


        //image viewer codeing

        int images[] = {R.drawable.s1, R.drawable.s2, R.drawable.s3, R.drawable.s4, R.drawable.s5};

        // The flipper must be found before the loop, since each flipperImages call adds a page to
        // it.
        v_flipper = findViewById(R.id.v_flipper);

        // Each drawable becomes one page, in array order s1 to s5.
        for (int image: images) {
            flipperImages(image);



        }
        //toolor append hamborgar
        ActionBar ab=getSupportActionBar();
        // Shows the up button with the menu drawable. Its clicks reach onOptionsItemSelected as
        // android.R.id.home, which opens the drawer.
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.ic_menu_);



        drawerLayout=findViewById(R.id.drawer_layout);
        navigationView=findViewById(R.id.navigationView);
        // Every handled drawer entry marks itself checked, closes the drawer and starts its
        // screen, returning true so the selection is shown.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                        switch (item.getItemId()){
                            case R.id.d_contactus:
                                item.setChecked(true);
                                drawerLayout.closeDrawers();
                                Intent intent = new Intent(home.this, contactus.class);
                                startActivity(intent);
                                return true;
                            case R.id.d_appinfo:
                                item.setChecked(true);
                                drawerLayout.closeDrawers();
                                Intent intent1 = new Intent(home.this, appinfo.class);
                                startActivity(intent1);
                                return true;
                            case R.id.d_history:
                                item.setChecked(true);
                                drawerLayout.closeDrawers();
                                Intent intent2 = new Intent(home.this, closedhistory.class);
                                startActivity(intent2);
                                return true;
                            case R.id.d_profile:
                                item.setChecked(true);
                                drawerLayout.closeDrawers();
                                Intent intent3 = new Intent(home.this, profile.class);
                                startActivity(intent3);
                                return true;
                            case R.id.d_privet:
                                item.setChecked(true);
                                drawerLayout.closeDrawers();
                                Intent intent4 = new Intent(home.this, legal.class);
                                startActivity(intent4);
                                return true;
                            case R.id.d_notification:
                                item.setChecked(true);
                                drawerLayout.closeDrawers();
                                Intent intent5 = new Intent(home.this, notification.class);
                                startActivity(intent5);
                                return true;
                            case R.id.d_onlinepayment:
                                item.setChecked(true);
                                drawerLayout.closeDrawers();
                                Intent intent6 = new Intent(home.this, paymentacc.class);
                                startActivity(intent6);
                                return true;
                            case R.id.d_onlinepaymenthis:
                                item.setChecked(true);
                                drawerLayout.closeDrawers();
                                Intent intent7 = new Intent(home.this, onlinepayhistacc.class);
                                startActivity(intent7);
                                return true;
                            case R.id.d_offer:
                                item.setChecked(true);
                                drawerLayout.closeDrawers();
                                Intent intent8 = new Intent(home.this, offer.class);
                                startActivity(intent8);
                                return true;


                        }
                        // Ids not listed above return false, so the item is not shown as selected.
                        return false;
                    }
                }
        );




        // Declared final so the anonymous listener can stop this spinner.
        final SwipeRefreshLayout pullToRefresh = findViewById(R.id.pullToRefresh);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                Log.i("funny","yesoooooooooooooooooooooooooooo");
                loadJSON();
                loadRateJSON();
                // The spinner stops as soon as both requests are queued, not when they finish;
                // progressBar5 in loadJSON shows the token load instead.
                pullToRefresh.setRefreshing(false);
            }
        });

    }




    /**
     * Adds one page and then sets the 2000 ms interval, auto-start and slide animations. Each call
     * sets the same values, so after five calls the flipper is configured as if they were set
     * once.
     */
    public void flipperImages(int image)
    {
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(image);

        v_flipper.addView(imageView);  //add the particular image to flipper

        v_flipper.setFlipInterval(2000);  //autoflip between images
        v_flipper.setAutoStart(true);

        v_flipper.setInAnimation(this, android.R.anim.slide_in_left);
        v_flipper.setOutAnimation(this,android.R.anim.slide_out_right);
    }






    /**
     * Sets up the token list with a vertical linear layout, then starts both requests. The list
     * stays empty until loadJSON's success branch attaches an adapter.
     */
    public void initViews(){

        recyclerView = findViewById(R.id.r_tokken);
        // Lets the RecyclerView skip re-measuring itself when the adapter contents change.
        recyclerView.setHasFixedSize(true);


        // use a linear layout manager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        loadJSON();
        loadRateJSON();

    }



    /**
     * Reads stoken and sphone from the "details" preferences, falling back to "notokken" and
     * "nophone" when a key is absent. After loginniva.clearall they read "empty" instead, and the
     * server decides how to answer either.
     */
    private void loadJSON(){
        SharedPreferences sharedpref1=getSharedPreferences("details", Context.MODE_PRIVATE);
        String token=sharedpref1.getString("stoken","notokken");
        String phone=sharedpref1.getString("sphone","nophone");


        RequestInterface requestInterface = ApiClient.getClient().create(RequestInterface.class);
        final ProgressBar pbb = findViewById(R.id.progressBar5);
        // Stays visible until one of the callback branches below hides it.
        pbb.setVisibility(View.VISIBLE);

        Call<List<tokensModel>> call = requestInterface.getJSONtoken(phone,token);
        // enqueue returns at once; on Android, Retrofit runs these callbacks on the main thread,
        // which is what lets them touch views.
        call.enqueue(new Callback<List<tokensModel>>() {
            @Override
            public void onResponse(Call<List<tokensModel>> call, Response<List<tokensModel>> response) {


                // True for 2xx status codes.
                if (response.isSuccess()) {

                    pbb.setVisibility(View.INVISIBLE);
                    data = response.body();

                        // A new adapter replaces any earlier one, so a refresh redraws the whole
                        // list from the new body.
                        adapter = new TokenAdapter(data);
                        recyclerView.setAdapter(adapter);
                }



                   else {
                    pbb.setVisibility(View.INVISIBLE);

                    // A 401 counts as an expired session. The error body is parsed as JSON and its
                    // "aresult" string is passed to loginniva as the "errort" extra; loginniva
                    // clears stored details only when that value is "logout". If parsing fails or
                    // the key is missing, the stack trace is printed and the screen stays as it
                    // is, with no alert.
                    if(response.code() == 401){
                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            String signout=jsonObject.getString("aresult");
                            Log.i("passing",signout);
                            Intent intent1 = new Intent(getBaseContext(), loginniva.class);
                            intent1.putExtra("errort", signout);
                            startActivity(intent1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else{
                        // Any other non-2xx code shows the server alert.
                        alert();
                    }

                }
            }

            @Override
            public void onFailure(Call<List<tokensModel>> call, Throwable t) {

                pbb.setVisibility(View.INVISIBLE);
                Log.d("Error",String.valueOf(t.getMessage()));
                // Reached on transport errors such as no connection or a timeout, and when the
                // response cannot be converted; both show the network alert.
                alert2();

            }
        });

    }



    /**
     * Fetches the rate with no phone or token and no progress bar, so only the outcome branches
     * below change the screen.
     */
    private void loadRateJSON() {



        RequestInterface requestInterface = ApiClient.getClient().create(RequestInterface.class);


        Call<List<goldrateModel>> call = requestInterface.getgoldrate();
        call.enqueue(new Callback<List<goldrateModel>>() {
            @Override
            public void onResponse(Call<List<goldrateModel>> call, Response<List<goldrateModel>> response) {
                if (response.isSuccess()) {

                    goldrate = response. body();
                    // Uses only the first entry, if any; its rate may have a decimal part. A pavan
                    // is taken as 8 grams: 4500/Gram shows 36000/Pavan.
                    if (goldrate.isEmpty()) {
                        return;
                    }
                    // Parsing the rate's string form keeps its decimal digits exact; a string that
                    // is not a number makes the BigDecimal constructor throw
                    // NumberFormatException.
                    String rateString=goldrate.get(0).getRate().toString();
                    BigDecimal rate=new BigDecimal(rateString);
                    // For example, "4500.50" times 8 gives 36004.00, which stripTrailingZeros
                    // turns into 36004. For 4500 the product 36000 strips to 3.6E+4, and
                    // toPlainString prints it back as "36000".
                    String pavanRate=rate.multiply(BigDecimal.valueOf(8)).stripTrailingZeros().toPlainString();

                    TextView t_rate = findViewById(R.id.goldrate);
                    TextView t_pavan=findViewById(R.id.textView22);

                    // The gram line shows the server's string unchanged; only the pavan line uses
                    // the computed value.
                    t_rate.setText("Rs" +" "+rateString+"/Gram");
                    t_pavan.setText("Rs" +" "+pavanRate+"/Pavan");

                }
                else {

                    // Same 401 handling as loadJSON; any other code shows the server alert.
                    if (response.code() == 401) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            String signout = jsonObject.getString("aresult");
                            Log.i("passing", signout);
                            Intent intent1 = new Intent(getBaseContext(), loginniva.class);
                            intent1.putExtra("errort", signout);
                            startActivity(intent1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        alert();
                    }
                }}

            @Override
            public void onFailure(Call<List<goldrateModel>> call, Throwable t) {
                // If loadJSON's failure has already opened the network dialog, its flag is false
                // and this call shows nothing.
                alert2();
                Log.d("Error",String.valueOf(t.getMessage()));

            }
        });

    }




    /**
     * Inflates main_manu and hands the activity and menu to menu_actions, calling check only while
     * the first item's icon shares its ConstantState with the notifi mipmap, that is, while it
     * still shows that drawable.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_manu, menu);
        this.menu = menu;
        menu_actions menuActions = new menu_actions();

        if(menu.getItem(0).getIcon().getConstantState() == getResources().getDrawable(R.mipmap.notifi).getConstantState()){

            menuActions.setElemrnts(home.this, menu);
            menuActions.check();

        }

        return true;
    }



    /**
     * Runs before the menu is shown and again after invalidateOptionsMenu, repeating the same icon
     * comparison and check.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        this.menu = menu;
        menu_actions menuActions = new menu_actions();

        if(menu.getItem(0).getIcon().getConstantState() == getResources().getDrawable(R.mipmap.notifi).getConstantState()){

            menuActions.setElemrnts(home.this, menu);
            menuActions.check();

        }
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Invalidating the menu makes onPrepareOptionsMenu run its check again each time this
        // screen returns to the foreground.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // This branch does not return, so the id falls through the later tests to
        // super.onOptionsItemSelected, whereas every other id handled here returns true.
        if (id == R.id.action_notifications) {
            Intent intent = new Intent(home.this, notification.class);
            startActivity(intent);

        }
        if (id == R.id.action_home) {
            Toast.makeText(getApplicationContext(), "You are in Home", Toast.LENGTH_LONG).show();
            return true;

        }
        if (id == R.id.action_signout) {
            // Sign-out is handed to the logout helper, which is given this activity.
            logout log=new logout(home.this);
            log.signout();
            return true;
        }


        //support for toolbar hamburgr icon in 3 lines


        if (item.getItemId() == android.R.id.home) {
            // The up button opens the drawer from the start edge.
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }


        return super.onOptionsItemSelected(item);
    }



    //functions for alarm and no internet warning


    public void alert(){
        // Shows the dialog only while the flag is true and clears it right after show. The dialog
        // cannot be cancelled, so Retry is the only way to close it and set the flag back.
        if(serverAlertEnabled){
            AlertDialog.Builder alertDialogBuilder = null;
            // Uses the Material alert theme on API 21 and above and the default dialog theme
            // below.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                 alertDialogBuilder = new AlertDialog.Builder(home.this, android.R.style.Theme_Material_Dialog_Alert);
            }
            else{
                 alertDialogBuilder =new AlertDialog.Builder(home.this);
            }
            alertDialogBuilder.setTitle("Something went wrong");
            alertDialogBuilder
                    .setMessage("Something went wrong on server .Click on retry button to try again")
                    .setNegativeButton("Retry" , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

            // Retry reloads both the token list and the rate, even if only one of them failed.
            loadJSON();    // refresh contants and redraw it
                            loadRateJSON();
                            // The requests above complete asynchronously, so a fresh failure
                            // arrives after the flag is restored and can show the dialog again.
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
     * Same pattern as alert, with its own flag for call failures. Server and network dialogs are
     * guarded separately, so both can be on screen at once.
     */
    public void alert2(){
        if(networkAlertEnabled){
            AlertDialog.Builder alertDialogBuilder = null;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                alertDialogBuilder = new AlertDialog.Builder(home.this, android.R.style.Theme_Material_Dialog_Alert);
            }
            else{
                alertDialogBuilder =new AlertDialog.Builder(home.this);
            }
            alertDialogBuilder.setTitle("OOPS !!! NO INTERNET");
            alertDialogBuilder
                    .setMessage("Please check your network connection . Click on reytry button to try again")
                    .setNegativeButton("Retry" , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

            loadJSON();
            loadRateJSON();
                            networkAlertEnabled = true;

                        }
                    })

                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
            networkAlertEnabled = false;

        }

    }




    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            // Finishes this activity and all activities below it in the task that share its
            // affinity.
            finishAffinity();

            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // The Handler posts to the thread that created it, here the main thread, and the reset
        // runs 2000 ms later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);

    }

}
