/*
 * Shows online payment history rows in a RecyclerView, each with amount, customer id, month,
 * status and order id, and opens a transaction-detail screen from a button on each row.
 * onBindViewHolder fills the text views, then uses the status string to set the button's
 * visibility and the status colour. It also wires the button to start paytransdetails with five
 * transaction fields as extras. The context used for startActivity is a shared field set by each
 * ViewHolder's constructor from its item view.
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
import com.zallarel.owner.nivacust.paytransdetails;

import java.util.List;

import model.onlinepayhistModel;

public class onlinepayhistAdapter extends RecyclerView.Adapter<onlinepayhistAdapter.ViewHolder>{
    private List<onlinepayhistModel> payments;
    private Context context;


        public onlinepayhistAdapter(List<onlinepayhistModel> payments) {
            this.payments=payments;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recy_onlinepayhist,viewGroup,false);
            ViewHolder viewHolder=new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder,final int i) {

            viewHolder.r_schemeamount.setText(payments.get(i).getAmount().toString());
            // The view named r_schemeid receives the customer id, and r_duedate receives the
            // month.
            viewHolder.r_schemeid.setText(payments.get(i).getCustid().toString());
            viewHolder.r_duedate.setText(payments.get(i).getMonth().toString());
            viewHolder.r_stat.setText(payments.get(i).getStatus().toString());
            viewHolder.r_order.setText(payments.get(i).getOrderid().toString());

            // Only the exact status "TXN_FAILURE" hides the detail button, and any other value
            // leaves it visible. The else branch matters because holders are recycled, so a row
            // reused after a failure would otherwise keep the button hidden.
            if (payments.get(i).getStatus().toString().equals("TXN_FAILURE"))
            {
                viewHolder.hisbut.setVisibility(View.INVISIBLE);
            }
            else {
                viewHolder.hisbut.setVisibility(View.VISIBLE);
            }

            // Only "TXN_SUCCESS" is drawn green; every other status, including "TXN_FAILURE", is
            // drawn red, and both branches reset the colour on recycled holders.
            if (payments.get(i).getStatus().toString().equals("TXN_SUCCESS"))
            {

                viewHolder.r_stat.setTextColor(Color.parseColor("#30823B"));
            }
            else {
                viewHolder.r_stat.setTextColor(Color.parseColor("#FF0000"));
            }



            viewHolder.hisbut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Values are read from the list at tap time, using the position captured at
                    // bind time. They are passed under the keys txnid, bnkid, oid, pmd and txndat,
                    // which the detail screen has to read.
                    String txnid=payments.get(i).getTxnid().toString();
                    String b_txnid=payments.get(i).getBanktxnid().toString();
                    String oid=payments.get(i).getOrderid().toString();
                    String pmd=payments.get(i).getPaymentmode().toString();
                    String txndat=payments.get(i).getTxndate().toString();

                    Intent in=new Intent(context,paytransdetails.class);

                    in.putExtra("txnid",txnid);
                    Log.i("TXN ID ",txnid);
                    in.putExtra("bnkid",b_txnid);
                    in.putExtra("oid",oid);
                    in.putExtra("pmd",pmd);
                    in.putExtra("txndat",txndat);

                    context.startActivity(in);

                }
            });
        }

        @Override
        public int getItemCount() {
            return payments.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder
        {
            private TextView r_schemeid,r_schemeamount,r_duedate,r_stat,r_order;
            private Button hisbut;



            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                context=itemView.getContext();
                r_schemeid=itemView.findViewById(R.id.r_schemeid);
                r_schemeamount=itemView.findViewById(R.id.r_schemeamount);
                r_duedate=itemView.findViewById(R.id.r_duedate);
                r_stat=itemView.findViewById(R.id.r_stat);
                r_order=itemView.findViewById(R.id.r_order);
                hisbut=itemView.findViewById(R.id.hisbutton);


            }
        }
    }
