/*
 * Shows one recy_paymentacc row per tokensModel with its token number, plan, amount, due date and
 * due status, coloring the status by whether it reads "no due". Each row's button opens
 * payduemnths for that row's token, passing its number and plan as the "tokkno" and "plan" extras.
 * The context used to start that screen is taken from the views as holders are created and is
 * shared by all rows.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zallarel.owner.nivacust.R;
import com.zallarel.owner.nivacust.payduemnths;

import java.util.List;

import model.tokensModel;

public class PaymentaccAdapter extends RecyclerView.Adapter<PaymentaccAdapter.ViewHolder> {
    private List<tokensModel> tokens;
    /**
     * This is set from each new view holder's view, not from the constructor, so it is null until
     * the first holder is created, and every row's click uses the latest value.
     */
    private Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView r_schemeid,r_schemetype,r_schemeamount,r_duedate,r_stat;
        private Button hisbut;

        public ViewHolder(View view) {
            super(view);
            context  = view.getContext();
            r_schemeid = view.findViewById(R.id.r_schemeid);
            r_schemetype = view.findViewById(R.id.r_schemetype);
            r_schemeamount = view.findViewById(R.id.r_schemeamount);
            r_duedate = view.findViewById(R.id.r_duedate);
            r_stat = view.findViewById(R.id.r_stat);
            hisbut = view.findViewById(R.id.hisbutton);
        }
    }
    public PaymentaccAdapter(List<tokensModel> tokens) {

        this.tokens = tokens;
    }
    @Override
    @NonNull
    public PaymentaccAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recy_paymentacc, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull PaymentaccAdapter.ViewHolder holder, final int position) {

        // Every field goes through toString, so each getter has to return a non-null value for the
        // row to bind.
        holder.r_schemeamount.setText(tokens.get(position).getSchemeamount().toString());
        holder.r_schemetype.setText(tokens.get(position).getPlan().toString());
        holder.r_schemeid.setText(tokens.get(position).getTokennum().toString());
        holder.r_duedate.setText(tokens.get(position).getDuedate().toString());
        holder.r_stat.setText(tokens.get(position).getDue().toString());

        // An exact, case-sensitive match on "no due" colors the status green; any other text is
        // shown in red.
        if (tokens.get(position).getDue().toString().equals("no due")){
            holder.r_stat.setTextColor(Color.parseColor("#30823B"));
        }else {
            holder.r_stat.setTextColor(Color.parseColor("#FF0000"));
        }



        // The listener keeps the position it was bound with and reads the token from the list at
        // that index when it is clicked.
        holder.hisbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tokkno = tokens.get(position).getTokennum().toString();
                String plan = tokens.get(position).getPlan().toString();
                Log.i("lim",tokkno);

                Intent i = new Intent(context,payduemnths.class);
                i.putExtra("tokkno",tokkno);
                i.putExtra("plan",plan);

                context.startActivity(i);
            }
        });

    }
    @Override
    public int getItemCount() {
        return tokens.size();  // to return the size of the list
    }
}
