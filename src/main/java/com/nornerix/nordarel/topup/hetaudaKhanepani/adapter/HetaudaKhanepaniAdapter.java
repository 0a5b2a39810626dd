/*
 * Lists bill rows in a RecyclerView, each showing a shortened date, consumption, rebate and
 * amount, with a checkbox mirroring the row's selected flag. Tapping a row selects it together
 * with every row above it, clears the rest, redraws the list and reports the selected run to the
 * listener. Selection is stored on the HetaudaWaterSeperation items themselves, so it survives
 * rebinding and is replaced together with the items when addAll loads new data.
 */
package com.nornerix.nordarel.topup.hetaudaKhanepani.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.model.hetaudaKhanepani.HetaudaWaterSeperation;

import java.util.ArrayList;
import java.util.List;

public class HetaudaKhanepaniAdapter extends RecyclerView.Adapter<HetaudaKhanepaniAdapter.ViewHolder> {
    /**
     * Owned by the adapter: addAll copies the given items into this list instead of keeping the
     * caller's list.
     */
    private List<HetaudaWaterSeperation> data = new ArrayList<>();
    private Context context;
    private final KhanepaniBillSelectionListener listener;

    public HetaudaKhanepaniAdapter(Context context, KhanepaniBillSelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the whole list and redraws every row; an empty argument leaves the list empty.
     */
    public void addAll(ArrayList<HetaudaWaterSeperation> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_hetauda_khanepani, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final int currentPosition = holder.getAdapterPosition();
        final HetaudaWaterSeperation input = data.get(currentPosition);
        String date = input.getDate();
        // The date must be at least ten characters or substring throws
        // StringIndexOutOfBoundsException; for the form yyyy-MM-dd, characters 2–3, 5–6 and 8–9
        // give yy/MM/dd.
        String date1 = date.substring(2, 4);
        String date2 = date.substring(5, 7);
        String date3 = date.substring(8, 10);
        String adDate = date1 + '/' + date2 + '/' + date3;
        holder.tvdate.setText(adDate);
        holder.tvcons.setText(input.getConS());
        holder.tvrebate.setText(String.valueOf(input.getRebate()));
        holder.tvamt.setText(String.valueOf(input.getAmount()));
        // The checkbox only reflects the stored flag; selection changes come from tapping the
        // whole row.
        holder.checkbox.setChecked(input.isSelected());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //onclick -deselect every thing
                for (HetaudaWaterSeperation all : data) {
                    all.setSelected(false);
                }
                //onclick , select from starting to current
                for (HetaudaWaterSeperation selected : data.subList(0, position + 1)) {
                    selected.setSelected(true);
                }
                // A full refresh is needed because any row's checkbox may have changed, not only
                // the tapped one.
                notifyDataSetChanged();
                // The listener gets a view backed by data, not a copy, so it reflects later
                // changes to the list.
                listener.onBillSelected(data.subList(0, position + 1));
            }
        });

    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvdate, tvcons, tvrebate, tvamt;
        CheckBox checkbox;

        public ViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per inflated row and reused on every bind.
            tvdate = itemView.findViewById(R.id.tvdate);
            tvcons = itemView.findViewById(R.id.tvcons);
            tvamt = itemView.findViewById(R.id.tvamt);
            tvrebate = itemView.findViewById(R.id.tvrebate);
            checkbox=itemView.findViewById(R.id.checkbox);

        }


    }
    /**
     * Receives the selected rows, which always form a run starting at the first row.
     */
    public interface KhanepaniBillSelectionListener {
        void onBillSelected(List<HetaudaWaterSeperation> selected);
    }


}
