/*
 * Lists payment dues in a RecyclerView, one row per AndroidVersion item showing its amount and
 * month. onCreateViewHolder inflates recy_paydue into a ViewHolder that looks up the two text
 * views, and onBindViewHolder writes the item at the bound position into them.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zallarel.owner.nivacust.R;

import java.util.List;

import model.AndroidVersion;

public class paydueAdapter extends RecyclerView.Adapter<paydueAdapter.ViewHolder> {
    private List<AndroidVersion> versions;
    private Context context;

    public paydueAdapter(List<AndroidVersion> android) {
        this.versions = android;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recy_paydue,viewGroup,false);
        ViewHolder viewHolder=new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( ViewHolder viewHolder, int i) {

        // The amount is passed through toString, while the month is given to setText exactly as
        // getMonth returns it.
        viewHolder.tv_amount.setText(versions.get(i).getAmount().toString());
        viewHolder.tv_month.setText(versions.get(i).getMonth());
    }

    @Override
    public int getItemCount() {
        return versions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tv_amount,tv_month;
        private Button hisbut;


        public ViewHolder(View itemView) {
            super(itemView);
            context=itemView.getContext();
            tv_amount=itemView.findViewById(R.id.tv_amount);
            tv_month=itemView.findViewById(R.id.tv_month);

        }
    }
}
