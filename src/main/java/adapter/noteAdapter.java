/*
 * Binds a list of notficationModel items to RecyclerView rows, each showing a notification's date,
 * body and title as text. onCreateViewHolder inflates recy_notification and caches its three text
 * views in a ViewHolder, and onBindViewHolder copies the item at the bound position into them;
 * rows have no click handling.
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

import model.notficationModel;

public class noteAdapter extends RecyclerView.Adapter<noteAdapter.ViewHolder> {
    private List<notficationModel> notes;


        public noteAdapter(List<notficationModel> notes) {
            this.notes=notes;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recy_notification,viewGroup,false);

            ViewHolder viewHolder=new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

            // toString is called on each getter result, so a null date, body or title throws when
            // that row is bound.
            viewHolder.h_date.setText(notes.get(i).getDate().toString());
            viewHolder.h_message.setText(notes.get(i).getBody().toString());
            viewHolder.h_title.setText(notes.get(i).getTitle().toString());

        }

        @Override
        public int getItemCount() {
            return notes.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder
        {
            private TextView h_date,h_message,h_title;


            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                h_date=itemView.findViewById(R.id.n_date);
                h_message=itemView.findViewById(R.id.n_message);
                h_title=itemView.findViewById(R.id.n_title);


            }
        }
    }
