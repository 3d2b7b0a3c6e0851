/*
 * Lists tokens in closed_history rows, showing each tokensModel's plan, token number, start and
 * end dates, and status; the rows have no click handling.
 */
package adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarel.owner.nivacust.R;

import java.util.List;

import model.tokensModel;

public class TokencloseAdapter extends RecyclerView.Adapter<TokencloseAdapter.ViewHolder> {
    private List<tokensModel> tokens;

    /**
     * Caches the five text views of one row. Unlike the other token adapters, it keeps no context,
     * because nothing here starts an activity.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView h_schemeid,h_schemetype,h_startdate,h_enddate,h_status;

        public ViewHolder(View view) {
            super(view);
            h_schemeid = view.findViewById(R.id.h_schemeid);
            h_schemetype = view.findViewById(R.id.h_schemetype);
            h_startdate = view.findViewById(R.id.h_startdate);
            h_enddate = view.findViewById(R.id.h_enddate);
            h_status = view.findViewById(R.id.h_status);
        }
    }
    /**
     * Holds the caller's list directly, so the list's size at each getItemCount call sets the row
     * count.
     */
    public TokencloseAdapter(List<tokensModel> tokens) {

        this.tokens = tokens;
    }
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.closed_history, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Status replaces the due text shown by the other token adapters, and each value goes
        // through toString, so none may be null.
        holder.h_schemetype.setText(tokens.get(position).getPlan().toString());
        holder.h_schemeid.setText(tokens.get(position).getTokennum().toString());
        holder.h_startdate.setText(tokens.get(position).getDate().toString());
        holder.h_enddate.setText(tokens.get(position).getEnddate().toString());
        holder.h_status.setText(tokens.get(position).getStatus().toString());

    }
    @Override
    public int getItemCount() {
        return tokens.size();  // to return the size of the list
    }
}
