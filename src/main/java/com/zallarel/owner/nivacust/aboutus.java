/*
 * Shows a fixed block of about-us text on a screen with no other behavior. The activity inflates
 * its layout and then writes one hard-coded string into a single TextView. Nothing is loaded,
 * saved or returned, and the text is the same on every launch.
 */
package com.zallarel.owner.nivacust;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class aboutus extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookup below, because findViewById only searches the
        // views this call inflates; called earlier it would return null and setText would throw.
        setContentView(R.layout.activity_aboutus);




            // The disclaimer screen also uses the id textView40, but each activity looks it up in
            // its own layout, so the two views are separate.
            TextView mytext = findViewById(R.id.textView40);
            // The string opens with two blank lines and six tabs that indent the first sentence.
            // Each section title is followed by a dashed line of the same length as the title,
            // then a blank line, and the text ends with several newlines that leave space below
            // the last paragraph.
            mytext.setText("\n" +
                    "\n" +
                    "\t\t\t\t\t\tOur Jewellery collection is a true result of our commitment " +
                    "and passion to the art of jewellery making. " +
                    "Be it antique, trendy, wedding or ethnic\n" +
                    "\n" +
                    "\n" +
                    "OUR STORY :\n" +
                    "-----------\n" +
                    "\n" +
                    "Its really simple  we aim to make our products stylish, original and accessible " +
                    " making materials quality and durability a vocal point. We produce everything " +
                    "we do with a grain of love into it  and our customers can always feel that in " +
                    "our end product.\n" +
                    "The most innovative and talented designers in Kerala are united under our " +
                    "banners  with each of their individual vision and creativity complimenting one " +
                    "another.\n" +
                    "\n" +
                    "\n" +
                    "OUR VISION :\n" +
                    "------------\n" +
                    "\n" +
                    "Its really simple  we aim to make our products stylish, original and accessible " +
                    " making materials quality and durability a vocal point. We produce everything " +
                    "we do with a grain of love into it  and our customers can always feel that in " +
                    "our end product.\n" +
                    "The most innovative and talented designers in Kerala are united under our " +
                    "banners  with each of their individual vision and creativity complimenting one " +
                    "another.\n" +
                    "\n" +
                    "\n" +
                    "OUR MISSION :\n" +
                    "-------------\n" +
                    "\n" +
                    "It s really simple  we aim to make our products stylish, original and accessible " +
                    " making materials quality and durability a vocal point. We produce everything " +
                    "we do with a grain of love into it  and our customers can always feel that in " +
                    "our end product. \n" +
                    "\n" +
                    "The most innovative and talented designers in Kerala are united under our " +
                    "banners  with each of their individual vision and creativity complimenting one " +
                    "another.\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "");


    }
}
