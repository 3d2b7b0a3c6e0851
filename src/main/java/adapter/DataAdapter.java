/*
 * Binds a list of AndroidVersion records to card_row views in a RecyclerView, one card per list
 * element, showing amount, agent, date and month text.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarel.owner.nivacust.R;

import java.util.List;

import model.AndroidVersion;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {

    private List<AndroidVersion> versions;
    /**
     * Holds the four text views, looked up once per inflated card so that binding doesn't search
     * the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_amount,tv_date,tv_month,tv_agent;
        public ViewHolder(View view) {
            super(view);

            tv_amount = view.findViewById(R.id.tv_amount);
            tv_agent = view.findViewById(R.id.tv_agent);
            tv_date = view.findViewById(R.id.tv_date);
            tv_month = view.findViewById(R.id.tv_month);
        }
    }
    /**
     * The list is kept by reference, and the adapter reads it on every bind and every count.
     */
    public DataAdapter(List<AndroidVersion> versions) {
        this.versions = versions;
    }
    @Override
    public DataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_row, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(DataAdapter.ViewHolder holder, int position) {
        // The amount is converted with toString before it is displayed, while the other three
        // values are passed to setText as they are.
        holder.tv_amount.setText(versions.get(position).getAmount().toString());
        holder.tv_agent.setText(versions.get(position).getAgent());
        holder.tv_date.setText(versions.get(position).getDate());
        holder.tv_month.setText(versions.get(position).getMonth());

    }
    @Override
    public int getItemCount() {
        return versions.size();  // to return the size of the list
    }
}
