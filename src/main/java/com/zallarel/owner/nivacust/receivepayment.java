/*
 * Runs a payment screen: it loads the payable date, month and scheme amount for a customer into a
 * form, checks what the user enters against the scheme plan, and then hands a server-signed order
 * to the Paytm payment SDK. onCreate reads the token and plan from the starting Intent and the
 * phone from the "details" preferences, then initViews starts three independent Retrofit calls
 * whose callbacks fill the form. paysms validates the form and calls gethashcode, which asks the
 * server for the checksum and order fields and, unless the server rejects the amount, passes them
 * to paymentcall. The SDK's transaction response is turned into JSON and posted by sendpayresp,
 * whose success opens paymentsuccess. Every server call shares one progress bar, one 401 path to
 * loginniva and the flag-gated alert dialogs.
 */
package com.zallarel.owner.nivacust;

import actions.logout;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.custprofileModel;
import model.hashModel;
import model.otpModel;
import model.otpverifyModel;
import model.payjsonModel;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import web.ApiClient;
import web.RequestInterface;

/**
 * Also registered as a spinner item listener; its selection handler only shows a toast of the
 * chosen item.
 */
public class receivepayment extends AppCompatActivity implements AdapterView.OnItemSelectedListener  {
    Toolbar toolbar;
    private ProgressBar progressBar;
    /**
     * Response bodies of the calls are kept in these fields; dateData is written by both loaddate
     * and loadmonth, so it holds whichever of those two responses arrived last.
     */
    private List<custprofileModel> custProfileData;
    private List<otpverifyModel> dateData;
    private List<otpModel> otpData;
    private List<hashModel> hashData;
    private List<payjsonModel> payResults;
    String joinMonth,schemePlan;
    int day,month,year;
    Calendar mCurrentDate;
    /**
     * The error labels start hidden in onCreate and are toggled by paysms; dateView and monthView
     * are bound only when the date and month responses arrive.
     */
    TextView dateError,monthError,schemeAmountError,amountError,amountRangeError,dateView,monthView;
    /**
     * tokenNo is both the key for the month and scheme amount loads and the customer id sent with
     * the payment; schemeAmount stays null until loadschemeamount succeeds with a non-null value.
     */
    String paymentAmount,customerPhone,paymentMonth,tokenNo,schemeAmount;
    private boolean serverAlertEnabled=true,networkAlertEnabled=true;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receivepayment);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // One progress bar is shared by every call, so whichever callback finishes first hides it
        // while other calls may still be in flight.
        progressBar = findViewById(R.id.progressBar12);
        progressBar.setVisibility(View.INVISIBLE);


        amountError = findViewById(R.id.alamount);amountError.setVisibility(View.GONE);
        dateError = findViewById(R.id.aldate);dateError.setVisibility(View.GONE);
        monthError = findViewById(R.id.almonth);monthError.setVisibility(View.GONE);
        schemeAmountError = findViewById(R.id.alc);schemeAmountError.setVisibility(View.GONE);
        amountRangeError = findViewById(R.id.alg);amountRangeError.setVisibility(View.GONE);

        Intent iin= getIntent();
        tokenNo= iin.getStringExtra("tokkno");
        Log.i("tocken no",tokenNo);
        // schemePlan must be set, because paysms calls equals on it to choose the validation rule.
        schemePlan=iin.getStringExtra("splan");
        Log.i("plan",schemePlan);

        // The phone falls back to "nophone" when the preference was never saved; the same key is
        // read again in gethashcode and sendpayresp.
        SharedPreferences prefsd = getSharedPreferences("details", MODE_PRIVATE);
        customerPhone = prefsd.getString("sphone", "nophone");
        Log.i("ph no" , customerPhone);


       TextView datev= findViewById(R.id.date);
        TextView monthv = findViewById(R.id.month_spinner);
        TextView ev = findViewById(R.id.editText15);

        TextView textView13 = findViewById(R.id.textView13);
        TextView textView14 = findViewById(R.id.textView14);

        TextView textView15 = findViewById(R.id.textView15);
        TextView button = findViewById(R.id.button5);

        // These form views are made visible here because gethashcode hides them once a payment
        // starts; once hidden, only a new onCreate shows them again.
        button.setVisibility(View.VISIBLE);
       datev.setVisibility(View.VISIBLE);
        monthv.setVisibility(View.VISIBLE);
        ev.setVisibility(View.VISIBLE);
        textView13.setVisibility(View.VISIBLE);
        textView14.setVisibility(View.VISIBLE);
        textView15.setVisibility(View.VISIBLE);


        // initViews only starts the loads; the fields are filled later, on the main thread, as
        // each response arrives.
        initViews();


    }

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    // Each handled item returns true after its action; any other item id also returns true, so the
    // superclass handler is never consulted.
    int id = item.getItemId();

       if (id == R.id.action_notifications) {
        Intent i1= new Intent(this,notification.class);
        startActivity(i1);
        Toast.makeText(getApplicationContext(), "You Selected Notifications", Toast.LENGTH_LONG).show();
        return true;
    }
    else if (id == R.id.action_home) {
        Intent i2= new Intent(this,home.class);
        startActivity(i2);
        Toast.makeText(getApplicationContext(), "You Selected Home", Toast.LENGTH_LONG).show();
        return true;
    }

    else if (id == R.id.action_signout) {
        // Sign-out goes through logout.signout with this activity as its context.
        new logout(receivepayment.this).signout();
        return true;

    }


    return true;
}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_manu, menu);

        return true;
    }



    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Shows the selected entry's text as a short toast; nothing else reacts to the selection.
        String item = parent.getItemAtPosition(position).toString();
        Toast.makeText(parent.getContext(), item, Toast.LENGTH_SHORT).show();

    }



    /**
     * The three loads run in parallel with no ordering between them; both retry dialogs call this
     * again, so all three repeat even when only one failed.
     */
    private void initViews(){
loaddate();

loadmonth();

loadschemeamount();

}


    /**
     * Fetches the customer profile for tokenNo and puts its scheme amount both into the amount
     * field and into schemeAmount. The field then keeps whatever the user types, while
     * schemeAmount keeps the server's value for paysms to compare against.
     */
    private void loadschemeamount() {

        progressBar.setVisibility(View.VISIBLE);

        RequestInterface requestInterface= ApiClient.getClient().create(RequestInterface.class);
        Call<List<custprofileModel>> call =requestInterface.getcusttock(tokenNo);
        call.enqueue(new Callback<List<custprofileModel>>() {
            @Override
            public void onResponse(Call<List<custprofileModel>> call, Response<List<custprofileModel>> response) {
                // On success only the first profile in the list is read.
                if(response.isSuccess()) {
                    progressBar.setVisibility(View.INVISIBLE);
                    custProfileData = response.body();
                    if(custProfileData.get(0).getSchemeamount()!=null){
                        schemeAmount=custProfileData.get(0).getSchemeamount().toString(); //converting it to string
                        EditText amountEdit = findViewById(R.id.editText15);
                        amountEdit.setText(schemeAmount);
                    }



                }
                else {
                    progressBar.setVisibility(View.INVISIBLE);
                    // A 401 means the session is no longer accepted: the error body's "aresult"
                    // text is forwarded to loginniva as the "errort" extra. Any exception while
                    // reading or parsing the body is only printed, and the user then stays on this
                    // screen.
                    if(response.code()==401){
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            String passeddata=jObjError.getString("aresult");
                            Log.i("passing",passeddata);
                            Intent intent=new Intent(getBaseContext(),loginniva.class);
                            intent.putExtra("errort",passeddata);

                            receivepayment.this.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else{
                        // Any other HTTP error shows the server dialog; transport failures go to
                        // onFailure and the network dialog instead.
                        alert();
                    }

                }

            }

            @Override
            public void onFailure(Call<List<custprofileModel>> call, Throwable t) {
                Log.d("Error",String.valueOf(t.getMessage()));
                progressBar.setVisibility(View.INVISIBLE);
                alert2();
            }
        });

    }





    /**
     * Asks the server to sign the payment and return the order fields, sending the stored phone
     * and "stoken" value along with the form data. Hiding the button and fields before the request
     * leaves no way to submit the form again during this payment.
     */
    private void gethashcode(final String channel_id, final String cust_id , final String amount
    , final String date, final String month ){

        // Both preference reads use the same "details" file; if no token was saved, the "notokken"
        // default is sent as it is.
        SharedPreferences prefs = getSharedPreferences("details", MODE_PRIVATE);
        String token = prefs.getString("stoken", "notokken");
        SharedPreferences prefsd = getSharedPreferences("details", MODE_PRIVATE);
        final String ph = prefsd.getString("sphone", "nophone");
        RequestInterface requestInterface= ApiClient.getClient().create(RequestInterface.class);
        progressBar.setVisibility(View.VISIBLE);
        Log.i("dateeeeeeeeeeee",date);
        TextView datev= findViewById(R.id.date);
        TextView monthv = findViewById(R.id.month_spinner);
        TextView ev = findViewById(R.id.editText15);

        TextView textView13 = findViewById(R.id.textView13);
        TextView textView14 = findViewById(R.id.textView14);
        TextView textView15 = findViewById(R.id.textView15);
        TextView button = findViewById(R.id.button5);

        button.setVisibility(View.GONE);
        datev.setVisibility(View.GONE);
        monthv.setVisibility(View.GONE);
        ev.setVisibility(View.GONE);
        textView13.setVisibility(View.GONE);
        textView14.setVisibility(View.GONE);
        textView15.setVisibility(View.GONE);


        // The channel id and customer id from paysms pass unchanged into this request and then
        // into paymentcall.
        Call<List<hashModel>> call =requestInterface.gethashcode(ph,token,channel_id,cust_id,amount,date,month);
        call.enqueue(new Callback<List<hashModel>>() {
            @Override
            public void onResponse(Call<List<hashModel>> call, Response<List<hashModel>> response) {
                if(response.isSuccess()) {
                    progressBar.setVisibility(View.INVISIBLE);
                    hashData = response.body();
                    // The other five fields are read only when the hash is non-null, and each is
                    // converted with toString, so the response must carry all of them.
                    if(hashData.get(0).getHashmap()!=null){
                        String hashline=hashData.get(0).getHashmap().toString();
                        String orderid=hashData.get(0).getOrderid().toString();
                        String mid=hashData.get(0).getMerchantMid().toString();
                        String web=hashData.get(0).getWebsite().toString();
                        String industry=hashData.get(0).getIndustryTypeId().toString();
                        String callUrl=hashData.get(0).getCallurl().toString();
                        Log.i("hashlino",hashline);
                        // The server reports a rejected amount by returning the literal
                        // "amountnotgood" in place of a hash; alert3 is shown and no payment
                        // starts. Any other value is used as the checksum.
                        if(hashline.equals("amountnotgood")){
                            alert3();
                        }else{
                            paymentcall(mid,cust_id,orderid,web,channel_id,industry,callUrl,amount,hashline,ph);
                        }
                        // Written after the branch, so it is logged whether or not the payment
                        // started.
                        Log.i("hassssss","hash="+hashline+
                                "orderid="+orderid+
                                "merid="+mid+
                                "wesite="+web+
                                "industryTypeId="+industry+
                                "callurl="+callUrl+
                                "txnAmount"+amount+
                                "phone"+ph);

                     }



                }
                else {
                    progressBar.setVisibility(View.INVISIBLE);
                    // Same 401 handling as in loadschemeamount.
                    if(response.code()==401){
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            String passeddata=jObjError.getString("aresult");
                            Log.i("passing",passeddata);
                            Intent intent=new Intent(getBaseContext(),loginniva.class);
                            intent.putExtra("errort",passeddata);

                            receivepayment.this.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else{
                        alert();
                    }

                }

            }

            @Override
            public void onFailure(Call<List<hashModel>> call, Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);
                Log.d("Error",String.valueOf(t.getMessage()));
                alert2();
            }
        });

    }

    /**
     * Posts the SDK's transaction response, as one JSON string, through the three-argument
     * gethashcode overload, again with the stored phone and token. A non-null first result is
     * taken as the order id and opens paymentsuccess with it.
     */
    private void sendpayresp( final String payresp ){

        SharedPreferences prefs = getSharedPreferences("details", MODE_PRIVATE);
        String token = prefs.getString("stoken", "notokken");
        SharedPreferences prefsd = getSharedPreferences("details", MODE_PRIVATE);
        String ph = prefsd.getString("sphone", "nophone");
        RequestInterface requestInterface= ApiClient.getClient().create(RequestInterface.class);
        progressBar.setVisibility(View.VISIBLE);

        Call<List<payjsonModel>> call =requestInterface.gethashcode(ph,token,payresp);
        call.enqueue(new Callback<List<payjsonModel>>() {
            @Override
            public void onResponse(Call<List<payjsonModel>> call, Response<List<payjsonModel>> response) {
                if(response.isSuccess()) {
                    progressBar.setVisibility(View.INVISIBLE);
                    payResults = response.body();
                    if(payResults.get(0).getResult()!=null){
                        String id=payResults.get(0).getResult().toString();
                        Log.i("0000000000000000id",id);

                        Intent i=new Intent(getBaseContext(),paymentsuccess.class);
                        // The "resp" extra here is the fixed concatenation "nonelino" with an
                        // "orderid"; the back-press cancel path sends "onBackPressedCancel" and no
                        // order id.
                        i.putExtra("resp","none"+"lino");
                        i.putExtra("orderid",id);
                        startActivity(i);
                    }



                }
                else {
                    progressBar.setVisibility(View.INVISIBLE);
                    // Same 401 handling as in loadschemeamount.
                    if(response.code()==401){
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            String passeddata=jObjError.getString("aresult");
                            Log.i("passing",passeddata);
                            Intent intent=new Intent(getBaseContext(),loginniva.class);
                            intent.putExtra("errort",passeddata);

                            receivepayment.this.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else{
                        alert();
                    }

                }

            }

            @Override
            public void onFailure(Call<List<payjsonModel>> call, Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);
                Log.d("Error",String.valueOf(t.getMessage()));
                Log.i("errrrrrrrrrrr","outside");

                alert2();
            }
        });

    }

    /**
     * Builds the order parameters from the server's response and starts a transaction against the
     * SDK's production service. The keys are fixed SDK parameter names. The values arrive
     * unchanged from gethashcode, with the user's typed amount as TXN_AMOUNT and the stored phone
     * as MOBILE_NO.
     */
    public void paymentcall(final String mid, final String cus_id, final String or_id, final String weeb, final String ch_id, final String ind, final String ca
                , final String txnamount, final String check, final String number
    ){

        PaytmPGService service = PaytmPGService.getProductionService();
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("MID", mid);
        paramMap.put("ORDER_ID", or_id);
        paramMap.put("CUST_ID", cus_id);
        paramMap.put("CHANNEL_ID", ch_id);
        paramMap.put("TXN_AMOUNT", txnamount);
        paramMap.put("WEBSITE", weeb);
        paramMap.put("MOBILE_NO", number);
        paramMap.put("INDUSTRY_TYPE_ID",ind );
        paramMap.put("CALLBACK_URL",ca );


        paramMap.put("CHECKSUMHASH",check );
        // The cast holds because paramMap was created as a HashMap, and PaytmOrder takes a HashMap
        // rather than a Map.
        PaytmOrder order = new PaytmOrder((HashMap<String, String>) paramMap);
        service.initialize(order, null);


        // start payment service call here
        service.startPaymentTransaction(this, true, true,
                new PaytmPaymentTransactionCallback() {


                    /*Call Backs*/
                    public void someUIErrorOccurred(String inErrorMessage) {
                        // This callback and the network, authentication, web page and
                        // transaction-cancel callbacks only log. Of the SDK callbacks, only a
                        // transaction response and a back-press cancel lead anywhere from this
                        // screen.
                        Log.d("1 someUIErrorOccurred", "someUIErrorOccurred" );

                    }

                    @Override
                    public void onTransactionResponse(Bundle inResponse) {
                        Log.d("2", inResponse.toString() );

                        // The response Bundle is copied key by key into a JSON object so that it
                        // can be sent as one string. JSONObject.wrap turns each value into a
                        // JSON-ready type, and a key whose put throws is dropped without notice.
                        JSONObject js= new JSONObject();
                        for(String key:inResponse.keySet()){
                            try {
                                js.put(key,JSONObject.wrap(inResponse.get(key)));
                            }
                            catch (JSONException ex){

                            }
                        }

                        String jin=js.toString();
                        Log.i("jin",jin);
                        // The transaction result is forwarded to the server whatever its status;
                        // this screen does not inspect it.
                        sendpayresp(jin);

                    }

                    @Override
                    public void networkNotAvailable() {
                        Log.d("3 networkNotAvailable ", "networkNotAvailable");
                        // If network is not available, then this method gets called.
                    }

                    @Override
                    public void clientAuthenticationFailed(String inErrorMessage) {
                        Log.d("4 clientAuthentication", "clientAuthenticationFailed");
                        // This method gets called if client authentication failed.
                    }

                    @Override
                    public void onErrorLoadingWebPage(int iniErrorCode,
                                                      String inErrorMessage, String inFailingUrl) {
                        Log.d("5 onErrorLoadingWebPage", "onErrorLoadingWebPage");
                    }

                    public void onBackPressedCancelTransaction() {
                        Log.d("6 onBackPressedCancel", "onBackPressedCancelTransaction");
                        // A back-press cancel still opens paymentsuccess, but with a "resp" that
                        // marks the cancel and no "orderid" extra.
                        Intent i=new Intent(getBaseContext(),paymentsuccess.class);
                        i.putExtra("resp","onBackPressed"+"Cancel");

                        startActivity(i);

                    }



                    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                        Log.d("7 onTransactionCancel", "onTransactionCancel" );

                    }
                });

    }



/**
 * Requests an OTP for the customer phone read in onCreate and stores the response list in otpData.
 * Errors follow the same 401 and dialog paths as the loads.
 */
private void otpsend(){
    progressBar.setVisibility(View.VISIBLE);
    RequestInterface requestInterface= ApiClient.getClient().create(RequestInterface.class);
    Call<List<otpModel>> call =requestInterface.getotpsend(customerPhone);
    call.enqueue(new Callback<List<otpModel>>() {
        @Override
        public void onResponse(Call<List<otpModel>> call, Response<List<otpModel>> response) {
            // The bar is hidden before the branch as well as inside both arms, so it is hidden
            // whatever the status.
            progressBar.setVisibility(View.INVISIBLE);
            if(response.isSuccess()) {
                progressBar.setVisibility(View.INVISIBLE);
                otpData = response.body();


            }
            else {
                progressBar.setVisibility(View.INVISIBLE);
                if(response.code()==401){
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String passeddata=jObjError.getString("aresult");
                        Log.i("passing",passeddata);
                        Intent intent=new Intent(getBaseContext(),loginniva.class);
                        intent.putExtra("errort",passeddata);

                        receivepayment.this.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else{
                    alert();
                }

            }

        }

        @Override
        public void onFailure(Call<List<otpModel>> call, Throwable t) {
            Log.d("Error",String.valueOf(t.getMessage()));
            progressBar.setVisibility(View.INVISIBLE);
            alert2();
        }
    });
}











/**
 * Validates the form and, when it passes, starts payment through gethashcode with channel "WAP"
 * and tokenNo as the customer id. Otherwise only error labels change and no request is made. Its
 * signature matches a layout onClick handler.
 */
public void paysms(View view){

        // The amount is read from the editable field, so a value the user typed replaces the
        // loaded scheme amount.
        String amount = ((EditText)findViewById(R.id.editText15)).getText().toString();
    String date = ((TextView)findViewById(R.id.date)).getText().toString();
    String month = ((TextView)findViewById(R.id.month_spinner)).getText().toString();

    // The amount must be non-empty and either digits with spaces only around them, or digits with
    // one decimal point, such as "1500" or "1500.50". The date and month are filled by the server
    // and must be non-empty. Each failing field shows its own error label.
    if(amount.matches("")||!amount.matches("^(( *[0-9]+ *)|(([0-9]+)\\.([0-9]*))|(([0-9]*)\\.([0-9]+)))$")||date.matches("")||month.matches("")){
        // The combined check is repeated per field so every failing field shows its label at once,
        // and labels of now-valid fields are cleared. For example, amount "12a" with an empty date
        // shows both of those labels and hides the month label.
        if(amount.matches("")||!amount.matches("^(( *[0-9]+ *)|(([0-9]+)\\.([0-9]*))|(([0-9]*)\\.([0-9]+)))$")){
            amountError.setVisibility(View.VISIBLE);
        }else{
            amountError.setVisibility(View.GONE);
        }

        if(date.matches("")){
            dateError.setVisibility(View.VISIBLE);
        }else{
            dateError.setVisibility(View.GONE);
        }

        if(month.matches("")){
            monthError.setVisibility(View.VISIBLE);
        }else{
            monthError.setVisibility(View.GONE);
        }

    }
    else{
        // All three field labels are hidden on success, but the range and scheme labels are reset
        // only by the rule that applies.
        amountError.setVisibility(View.GONE);
        dateError.setVisibility(View.GONE);
        monthError.setVisibility(View.GONE);

        // schemeAmount is set only by a successful loadschemeamount response. It holds the
        // server's value, not what the user typed. Until it has loaded, no amount fits the plan.
        Double schemeValue = schemeAmount == null ? Double.NaN : Double.parseDouble(schemeAmount);
        // parseDouble accepts every string the regex lets through, including surrounding spaces
        // and a lone leading or trailing point: " 1500 " gives 1500.0, "1500." gives 1500.0 and
        // ".5" gives 0.5.
        Double amountValue = Double.parseDouble(amount);
        // A GOLDSCHEME plan allows any amount from the scheme amount up to five times it, with
        // both bounds included. With a scheme amount of 1000, the amounts 1000 and 5000 pass,
        // while 999 and 5001 show the range error.
        if(schemePlan.equals("GOLDSCHEME")){
            Double maxAmount = schemeValue*5;
            if(amountValue>=schemeValue){
                amountRangeError.setVisibility(View.GONE);
                if(amountValue<=maxAmount){
                    amountRangeError.setVisibility(View.GONE);
                    String custId= tokenNo;
                    String channelId = "WAP";
                    gethashcode(channelId,custId,amount,date,month);
                }else {
                    amountRangeError.setVisibility(View.VISIBLE);
                }
            }else{
                amountRangeError.setVisibility(View.VISIBLE);
            }
        }else{
            // Every other plan needs the exact scheme amount, compared as doubles. With a scheme
            // amount of "1000", typing "1000.00" passes, while "1000.5" shows the scheme error.
            if(amountValue.equals(schemeValue)){

                schemeAmountError.setVisibility(View.GONE);

                String custId= tokenNo;
                String channelId = "WAP";
                // The typed amount string, not the parsed number, is what gets sent, so "1000.00"
                // goes out in that form.
                gethashcode(channelId,custId,amount,date,month);

            }else{
                schemeAmountError.setVisibility(View.VISIBLE);
            }
        }



    }
}












    /**
     * Fetches the current payment date, which needs no token, and writes the first result into the
     * date field that paysms requires to be non-empty.
     */
    private void loaddate() {
        progressBar.setVisibility(View.VISIBLE);

        RequestInterface requestInterface= ApiClient.getClient().create(RequestInterface.class);
        Call<List<otpverifyModel>> call =requestInterface.getdate();
        call.enqueue(new Callback<List<otpverifyModel>>() {
            @Override
            public void onResponse(Call<List<otpverifyModel>> call, Response<List<otpverifyModel>> response) {
                if(response.isSuccess()) {
                    progressBar.setVisibility(View.INVISIBLE);
                    dateData = response.body();
                    if(dateData.get(0).getResult()!=null){
                        String date=dateData.get(0).getResult().toString(); //converting it to string
                        dateView = findViewById(R.id.date);
                        dateView.setText(date);
                    }



                }
                else {
                    progressBar.setVisibility(View.INVISIBLE);
                    if(response.code()==401){
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            String passeddata=jObjError.getString("aresult");
                            Log.i("passing",passeddata);
                            Intent intent=new Intent(getBaseContext(),loginniva.class);
                            intent.putExtra("errort",passeddata);

                            receivepayment.this.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else{
                        alert();
                    }

                }

            }

            @Override
            public void onFailure(Call<List<otpverifyModel>> call, Throwable t) {
                Log.d("Error",String.valueOf(t.getMessage()));
                progressBar.setVisibility(View.INVISIBLE);
                alert2();
            }
        });

    }

    /**
     * Fetches the month for tokenNo into the month field, which paysms requires to be non-empty;
     * it also overwrites the shared dateData list.
     */
    private void loadmonth() {

        progressBar.setVisibility(View.VISIBLE);

        RequestInterface requestInterface= ApiClient.getClient().create(RequestInterface.class);
        Call<List<otpverifyModel>> call =requestInterface.getmonth(tokenNo);
        call.enqueue(new Callback<List<otpverifyModel>>() {
            @Override
            public void onResponse(Call<List<otpverifyModel>> call, Response<List<otpverifyModel>> response) {
                if(response.isSuccess()) {
                    progressBar.setVisibility(View.INVISIBLE);
                    dateData = response.body();
                    if(dateData.get(0).getResult()!=null){
                        String month=dateData.get(0).getResult().toString(); //converting it to string
                        monthView = findViewById(R.id.month_spinner);
                        monthView.setText(month);
                    }



                }
                else {
                    progressBar.setVisibility(View.INVISIBLE);
                    if(response.code()==401){
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            String passeddata=jObjError.getString("aresult");
                            Log.i("passing",passeddata);
                            Intent intent=new Intent(getBaseContext(),loginniva.class);
                            intent.putExtra("errort",passeddata);

                            receivepayment.this.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else{
                        alert();
                    }

                }

            }

            @Override
            public void onFailure(Call<List<otpverifyModel>> call, Throwable t) {
                Log.d("Error",String.valueOf(t.getMessage()));
                progressBar.setVisibility(View.INVISIBLE);
                alert2();
            }
        });

    }


    public  void alert(){

        // serverAlertEnabled true means no server dialog is open. It is cleared once a dialog is
        // shown, so failures from the three loads started by initViews produce a single dialog.
        // Retry reloads all three and re-arms it.
        if (serverAlertEnabled) {
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            // setCancelable(false) blocks back presses and outside taps, so Retry is the only way
            // to close this dialog.
            builder.setTitle("Something went wrong")
                    .setMessage("Something went wrong on server .Click on retry button to try again")
                    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry reruns only the three initial loads, whichever call produced
                            // the error; a failed hash request, OTP request or response post is
                            // not resent.
                            initViews();
                            serverAlertEnabled=true;


                        }
                    })

                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
            serverAlertEnabled = false;
        }
    }
    public  void alert2(){

        // Same single-dialog gating for network failures, through networkAlertEnabled.
        if (networkAlertEnabled) {
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            // Like the server dialog, this one cannot be cancelled, and its Retry reruns only
            // initViews.
            builder.setTitle("OOPS !!! NO INTERNET")
                    .setMessage("Please check your network connection . Click on reytry button to try again")
                    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            initViews();
                            networkAlertEnabled=true;


                        }
                    })

                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
            networkAlertEnabled = false;
        }
    }

    /**
     * Shown when gethashcode receives the amount rejection. OK only re-arms the shared flag; the
     * payment is not retried.
     */
    public  void alert3(){

        // Shares networkAlertEnabled with alert2. While this dialog is open a network failure shows
        // no dialog, and while a network dialog is open this one is not shown.
        if (networkAlertEnabled) {
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle("Amount Error")
                    .setMessage("Amount Does Not Match Your Scheme Amount")
                    .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            networkAlertEnabled=true;

                        }
                    })

                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
            networkAlertEnabled = false;
        }
    }

    /**
     * Required by OnItemSelectedListener; clearing a selection does nothing.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
