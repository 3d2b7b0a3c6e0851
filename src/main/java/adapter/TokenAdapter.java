/*
 * Fills token_cust rows from tokensModel entries with plan, token number, amount, due date, start
 * and end dates, and a colored due status. Each row has two buttons: one opens history for the
 * token with "tokkno" and "plan" extras, and the other opens agentprofile for the row's marketing
 * agent. As in the payment adapter, the context for starting these screens comes from the holders'
 * views and is shared across rows.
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
import com.zallarel.owner.nivacust.agentprofile;
import com.zallarel.owner.nivacust.history;

import java.util.List;

import model.tokensModel;

public class TokenAdapter extends RecyclerView.Adapter<TokenAdapter.ViewHolder> {
    private List<tokensModel> tokens;
    /**
     * This field is overwritten by every new holder with its view's context, and the click
     * handlers start activities with it.
     */
    private Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView r_schemeid,r_schemetype,r_schemeamount,r_duedate,r_startdate,r_enddate,r_stat;
        private Button hisbut,button2;

        public ViewHolder(View view) {
            super(view);
            context  = view.getContext();
            r_schemeid = view.findViewById(R.id.r_schemeid);
            r_schemetype = view.findViewById(R.id.r_schemetype);
            r_schemeamount = view.findViewById(R.id.r_schemeamount);
            r_duedate = view.findViewById(R.id.r_duedate);
            r_startdate = view.findViewById(R.id.r_startdate);
            r_enddate = view.findViewById(R.id.r_enddate);
            r_stat = view.findViewById(R.id.r_stat);
            hisbut = view.findViewById(R.id.hisbutton);
            button2 = view.findViewById(R.id.button2);
        }
    }
    public TokenAdapter(List<tokensModel> tokens) {

        this.tokens = tokens;
    }
    @Override
    @NonNull
    public TokenAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.token_cust, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull TokenAdapter.ViewHolder holder, final int position) {

        holder.r_schemeamount.setText(tokens.get(position).getSchemeamount().toString());
        holder.r_schemetype.setText(tokens.get(position).getPlan().toString());
        holder.r_schemeid.setText(tokens.get(position).getTokennum().toString());
        holder.r_duedate.setText(tokens.get(position).getDuedate().toString());
        // The start date comes from getDate and the end date from getEnddate, and both are
        // converted with toString like the other fields.
        holder.r_startdate.setText(tokens.get(position).getDate().toString());
        holder.r_enddate.setText(tokens.get(position).getEnddate().toString());
        holder.r_stat.setText(tokens.get(position).getDue().toString());

        // Only the exact text "no due" gets the green color; every other status is set to red.
        if (tokens.get(position).getDue().toString().equals("no due")){
            holder.r_stat.setTextColor(Color.parseColor("#30823B"));
        }else {
            holder.r_stat.setTextColor(Color.parseColor("#FF0000"));
        }



        // When clicked, this reads the token number and plan from the list at the bound position,
        // logs the number under the "lim" tag, and passes both to history.
        holder.hisbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tokkno = tokens.get(position).getTokennum().toString();
                String plan = tokens.get(position).getPlan().toString();
                Log.i("lim",tokkno);

                Intent i = new Intent(context,history.class);
                i.putExtra("tokkno",tokkno);
                i.putExtra("plan",plan);

                context.startActivity(i);
            }
        });

        holder.button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows without a marketing agent do nothing on tap; otherwise the agent's value is
                // sent to agentprofile as the "username" extra.
                if (tokens.get(position).getMarketingagent()!=null){
                    String marketagent =  tokens.get(position).getMarketingagent().toString();
                    Intent i = new Intent(context,agentprofile.class);
                    i.putExtra("username",marketagent);
                    context.startActivity(i);
                }
            }
        });

    }
    @Override
    public int getItemCount() {
        return tokens.size();  // to return the size of the list
    }
}
