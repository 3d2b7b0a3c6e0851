/*
 * Shows a fixed disclaimer text on a screen with no other behavior: the activity inflates its
 * layout and writes one hard-coded multi-line string into a TextView.
 */
package com.zallarel.owner.nivacust;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class disclimer extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the lookup below, because the view is found in the layout set here.
        setContentView(R.layout.activity_disclimer);

        // This textView40 belongs to the disclaimer layout just set, apart from the view with the
        // same id on the about-us screen.
        TextView mytext = findViewById(R.id.textView40);
        // The string carries its own line breaks at fixed widths, so the TextView may wrap those
        // lines again on narrow screens. Blank lines separate the paragraphs, and a dashed line
        // underlines the heading of the links section.
        mytext.setText("Last updated: January 28, 2019\n" +
                "\n" +
                "The information contained on jewellers.example website and SAMPLE JEWELLERS mobile app (the\n" +
                "\"Service\") is for general information purposes only.\n" +
                "\n" +
                "SAMPLE JEWELLERS AND CO assumes no responsibility for errors or omissions in\n" +
                "the contents on the Service.\n" +
                "\n" +
                "In no event shall SAMPLE JEWELLERS AND CO be liable for any special, direct,\n" +
                "indirect, consequential, or incidental damages or any damages whatsoever,\n" +
                "whether in an action of contract, negligence or other tort, arising out of or\n" +
                "in connection with the use of the Service or the contents of the Service. SAMPLE\n" +
                "JEWELLERS AND CO reserves the right to make additions, deletions, or\n" +
                "modification to the contents on the Service at any time without prior notice.\n" +
                "\n" +
                "SAMPLE JEWELLERS AND CO does not warrant that the website is free of viruses or\n" +
                "other harmful components.\n" +
                "\n" +
                "External links disclaimer  \n" +
                "-------------------------\n" +
                "\n" +
                "jewellers.example website and SAMPLE JEWELLERS mobile app may contain links to external\n" +
                "websites that are not provided or maintained by or in any way affiliated with\n" +
                "SAMPLE JEWELLERS AND CO\n" +
                "\n" +
                "Please note that the SAMPLE JEWELLERS AND CO does not guarantee the accuracy,\n" +
                "relevance, timeliness, or completeness of any information on these external\n" +
                "websites.\n" +
                "\n" +
                "");
    }
    }
