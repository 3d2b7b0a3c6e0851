/*
 * Shows a fixed list of eight legal topic titles in a RecyclerView under the app toolbar. onCreate
 * attaches a legalAdapter over the data list and then fills that same list in place through
 * prepareLegalData. Every menu selection is handed to menu_actions.mainnu.
 */
package com.zallarel.owner.nivacust;

import actions.menu_actions;

import adapter.legalAdapter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import model.legalModel;

public class legal extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * Created at declaration so the adapter wraps this exact list; rows added to it later appear
     * after notifyDataSetChanged.
     */
    private List<legalModel> data = new ArrayList<>();
    private RecyclerView recyclerView;
    private legalAdapter adapter;
    private Menu menu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal);
        recyclerView = findViewById(R.id.legalr);
        recyclerView.setHasFixedSize(true);
        // use a linear layout manager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);



        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        adapter = new legalAdapter(data);
        recyclerView.setAdapter(adapter);

        // Rows are added after the adapter is attached, so prepareLegalData ends with
        // notifyDataSetChanged to redraw.
        prepareLegalData();



    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_manu, menu);
        this.menu = menu;
        menu_actions menuActions = new menu_actions();

        // Calls check only while the first item's icon shares its ConstantState with the notifi
        // mipmap, as on the home screen.
        if(menu.getItem(0).getIcon().getConstantState() == getResources().getDrawable(R.mipmap.notifi).getConstantState()){

            menuActions.setElemrnts(legal.this, menu);
            menuActions.check();

        }
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delegates every item to menu_actions.mainnu and always reports it handled, so the
        // superclass never sees the selection.
        new menu_actions().mainnu(item, legal.this);

        return true;
    }

    /**
     * Appends the titles in display order; a second call would append a second copy of each.
     */
    private void prepareLegalData() {
        legalModel movie = new legalModel("About Us");
        data.add(movie);

        movie = new legalModel("Services Details");
        data.add(movie);

        movie = new legalModel("Privacy Policy");
        data.add(movie);



        movie = new legalModel("Terms & Conditions");
        data.add(movie);



        movie = new legalModel("Return,Refund & Cancellation");
        data.add(movie);



        movie = new legalModel("Disclaimer");
        data.add(movie);


        movie = new legalModel("Process Flow");
        data.add(movie);


        movie = new legalModel("Privacy Policy(2)");
        data.add(movie);




        adapter.notifyDataSetChanged();

    }
}
