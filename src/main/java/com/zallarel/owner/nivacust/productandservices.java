/*
 * Shows a fixed, read-only description of the gold and cash savings schemes on one screen.
 * onCreate inflates the layout and then fills a single TextView with a hard-coded string; there is
 * no user input, data loading or other state.
 */
package com.zallarel.owner.nivacust;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class productandservices extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, otherwise the lookup finds no view and the
        // setText call below fails with a null reference.
        setContentView(R.layout.activity_productandservices);
        // textView40 is the only view this screen touches.
        TextView title=findViewById(R.id.textView40);
        // The line breaks and tabs inside the string do all the formatting, so headings,
        // indentation and blank lines come only from these escape characters. The text is set
        // again each time the activity is created, including after rotation.
        title.setText("\n1. TWO TYPE OF PRODUCTS : \n\n" +
                "    1)GOLD SCHEME  \n\t\t" +
                "2)CASH SCHEME\n\n" +
                "2. DURATION 12 MONTHS\n" +
                "3. CUSTOMER CAN JOIN AS MANY SCHEME AS NEEDED\n\n\n" +
                "1)GOLD SCHEME:\n" +
                "--------------\n\n" +
                "* SCHEME PERIOD IS 11 MONTHS .\n" +
                "* MINIMUM DEPOSIT AMOUNT IS 250/- .\n" +
                "* MAXIMUM DEPOSIT AMOUNT IS 1,00,000 .\n" +
                "* DEPOSITED AMOUNT IS GIVEN BACK AS GOLD ONLY.\n" +
                "* DEPOSITED AMOUNT IS SHOWN IN SCHEME ACCOUNT AND CONVERTED IN TO AMOUNT OF GOLD BY THE RATE OF GOLD THAT DAY (AMOUNT DEPOSIT / RATE OF GOLD THAT DAY ).\n" +
                "* AFTER 11 MONTHS 12 MONTH AMOUNT NEED NOT TO DEPOSIT . UNDER SAMPLE JEWELLERS PLAN SUBSEQUENT GRAM OF GOLD BONUS( ie ,6% of gold in the scheme account) IS ADDED TO THE ACCOUNT.\n" +
                "* IF THE CX FAILED TO PAY 11 MONTHS SCHEME AMOUNT (ie, close the account before 11 months pay) SAMPLE JEWELLERS IS NOT PROVIDING THE GOLD BONUS .\n" +
                "* KEEP YOUR PASSBOOK SAFE .\n" +
                "* IF PASSBOOK IS MISPLACED/LOST IMMEDITELY INFORM TO THE SHOP . \n" +
                "      \n\t  \n" +
                "2)CASH SCHEME:\n" +
                "--------------\n\n" +
                "* SCHEME PERIOD IS 11 MONTHS\n" +
                "* MINIMUM DEPOSIT AMOUNT IS 250/- .\n" +
                "* MAXIMUM DEPOSIT AMOUNT IS 1,00,000 .\n" +
                "* DEPOSITED AMOUNT IS GIVEN BACK AS GOLD ONLY.\n" +
                "* AFTER 11 MONTHS 12 MONTH AMOUNT NEED NOT TO DEPOSIT . SAMPLE JEWELLERS DEPOSIT THE 12TH MONTH SCHEME AMOUNT .\n" +
                "* IF THE CX FAILED TO PAY 11 MONTHS SCHEME AMOUNT (ie, close the account before 11 months pay) SAMPLE JEWELLERS IS NOT PROVIDING THE CASH BONUS .\n" +
                "* KEEP YOUR PASSBOOK SAFE .\n" +
                "* IF PASSBOOK IS MISPLACED/LOST IMMEDITELY INFORM TO THE SHOP . \n\n\n");

    }
}
