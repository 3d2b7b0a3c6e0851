/*
 * Shows a numbered list of legal-page entries in a RecyclerView and opens a matching screen when a
 * row is tapped. onCreateViewHolder inflates one row layout per holder. onBindViewHolder writes
 * each entry's type text and a one-based serial number, then attaches a click listener that picks
 * a destination from the row's position. The context used to start activities is a shared field
 * that each ViewHolder fills from its item view when it is built, so it is set before any row can
 * be clicked.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarel.owner.nivacust.R;
import com.zallarel.owner.nivacust.aboutus;
import com.zallarel.owner.nivacust.disclimer;
import com.zallarel.owner.nivacust.privacypolicy;
import com.zallarel.owner.nivacust.processflow;
import com.zallarel.owner.nivacust.productandservices;
import com.zallarel.owner.nivacust.refund;
import com.zallarel.owner.nivacust.termscondition;

import java.util.List;

import model.legalModel;

public class legalAdapter extends RecyclerView.Adapter<legalAdapter.ViewHolder> {
    /**
     * The backing list is the caller's own list, stored without copying, and is read on every bind
     * and every click.
     */
    private List<legalModel> legals;
    private Context context;
    public legalAdapter(List<legalModel> legals) {
        this.legals=legals;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot leaves adding the row view to the parent to RecyclerView
        // itself.
        View v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lr_searchdep,viewGroup,false);
        ViewHolder viewHolder=new ViewHolder(v);
        return viewHolder;
    }


    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {

        viewHolder.rr_name.setText(legals.get(i).getType().toString());
        // The serial number is the position plus one, so index 0 shows "1" and index 7 shows "8".
        viewHolder.rr_sl.setText(Integer.toString(i+1));

        viewHolder.rr_searchi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String type=legals.get(i).getType().toString();
                // The position is compared as a string against "0" to "7" in separate if blocks; a
                // position of 8 or more matches none, so tapping such a row does nothing.
                String pos = Integer.toString(i);

                if (pos.equals("0"))
                {
                    // Positions 0 to 6 each start a different in-app screen with the row's type
                    // text under the extra key "username"; for example, tapping index 2 opens
                    // privacypolicy.
                    Intent in=new Intent(context,aboutus.class);
                    in.putExtra("username",type);
                    context.startActivity(in);
                }
                if (pos.equals("1"))
                {
                    Intent in=new Intent(context,productandservices.class);
                    in.putExtra("username",type);
                    context.startActivity(in);
                }
                if (pos.equals("2"))
                {
                    Intent in=new Intent(context,privacypolicy.class);
                    in.putExtra("username",type);
                    context.startActivity(in);
                }
                if (pos.equals("3"))
                {
                    Intent in=new Intent(context,termscondition.class);
                    in.putExtra("username",type);
                    context.startActivity(in);
                }
                if (pos.equals("4"))
                {
                    Intent in=new Intent(context,refund.class);
                    in.putExtra("username",type);
                    context.startActivity(in);
                }
                if (pos.equals("5"))
                {
                    Intent in=new Intent(context,disclimer.class);
                    in.putExtra("username",type);
                    context.startActivity(in);
                }
                if (pos.equals("6"))
                {
                    Intent in=new Intent(context,processflow.class);
                    in.putExtra("username",type);
                    context.startActivity(in);
                }
                if (pos.equals("7"))
                {
                    // Position 7 sends an implicit ACTION_VIEW intent with the BROWSABLE category,
                    // so the system picks an app that can show the fixed web address, and no type
                    // extra is sent.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse("http://jewelplan.example/privacypolicy"));
                    context.startActivity(intent);
                }

            }
        });

    }


    @Override
    public int getItemCount() {
        return legals.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView rr_name,rr_sl,rr_phone,rr_hand;
        private ConstraintLayout rr_searchi;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            context=itemView.getContext();
            // The name text view is looked up by the id rr_date.
            rr_name=itemView.findViewById(R.id.rr_date);
            rr_sl=itemView.findViewById(R.id.rr_sl);
            rr_searchi=itemView.findViewById(R.id.rr_searchid);

        }
    }
}
