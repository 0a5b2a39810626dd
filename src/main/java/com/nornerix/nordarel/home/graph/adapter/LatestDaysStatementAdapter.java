/*
 * Shows account statement entries as rows, with the newest transaction date first. Each row has
 * the entry's remarks, its date and an amount marked as debit, credit or plain balance. The
 * constructor copies and sorts the given list once. onCreateViewHolder inflates a row binding that
 * MyViewHolder keeps, and onBindViewHolder fills it by position from the sorted copy.
 */
package com.nornerix.nordarel.home.graph.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.bankingTab.statement.FullStatement.DAO.AccountStatementDtos;
import com.nornerix.nordarel.databinding.ItemRowLatestActivityNewBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class LatestDaysStatementAdapter extends RecyclerView.Adapter<LatestDaysStatementAdapter.MyViewHolder>{

    /**
     * The adapter's own sorted copy of the entries, read by position while binding. When the
     * constructor gets null, this stays the empty list from the initializer, so getItemCount
     * returns 0.
     */
    ArrayList<AccountStatementDtos> statementDetailArrayList = new ArrayList<>();
    /**
     * Used only to look up color resources while binding.
     */
    Context context;

    public LatestDaysStatementAdapter(Context context, List<AccountStatementDtos> statementDetailList) {

        this.context = context;
        if (statementDetailList != null) {
            this.statementDetailArrayList = new ArrayList<>();
            statementDetailArrayList.addAll(statementDetailList);

            // Newest transactions first
            Collections.sort(statementDetailArrayList, new Comparator<AccountStatementDtos>() {
                @Override
                public int compare(AccountStatementDtos item1, AccountStatementDtos item2) {
                    String date1 = item1.getTransactionDate();
                    String date2 = item2.getTransactionDate();

                    // Both dates are parsed with the yyyy-MM-dd pattern and compared in reverse,
                    // so an entry dated one day later sorts ahead of the earlier one.
                    try {
                        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd");
                        DateTime dateTime1 = fmt.parseDateTime(date1);
                        DateTime dateTime2 = fmt.parseDateTime(date2);

                        return dateTime2.compareTo(dateTime1);

                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    // Reached only when a date fails to parse. Such a pair counts as equal, and
                    // because Collections.sort is stable they keep their input order instead of
                    // the error ending the constructor.
                    return 0;
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {


        // Inflated without attaching to the parent, since RecyclerView attaches the row itself.
        ItemRowLatestActivityNewBinding itemRowLatestActivityNewBinding = ItemRowLatestActivityNewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new MyViewHolder(itemRowLatestActivityNewBinding);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Stripes rows by index: position 0 is grey, 1 is white, 2 is grey, and so on.
        if( position % 2 == 1){
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        } else  {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorGrey));
        }



        holder.binding.tvTransactionTitle.setText(this.statementDetailArrayList.get(position).getRemarks());
        holder.binding.tvTransactionDate.setText(this.statementDetailArrayList.get(position).getTransactionDate());


        // On each side, the null check and the empty check both pass only for null. This branch
        // therefore runs only when debit and credit are both null, and it shows the balance with
        // no Dr./Cr. prefix and no color change.
        if (this.statementDetailArrayList.get(position).getDebit() == null && TextUtils.isEmpty(this.statementDetailArrayList.get(position).getDebit()) &&   this.statementDetailArrayList.get(position).getCredit() == null && TextUtils.isEmpty(this.statementDetailArrayList.get(position).getCredit())) {
            holder.binding.tvTransactionAmount.setText("Rs. " + this.statementDetailArrayList.get(position).getBalance());
        } else {
            // A non-zero debit wins. Debit "-150" gives an absolute value of 150, which is above
            // 0, and shows red "Dr. Rs. -150". A debit of "0.00" or an empty debit falls through
            // to the credit branch.
            if (statementDetailArrayList.get(position).getDebit() != null &&
                    !this.statementDetailArrayList.get(position).getDebit().isEmpty() && Math.abs(Double.parseDouble(this.statementDetailArrayList.get(position).getDebit())) > 0) {
                holder.binding.tvTransactionAmount.setTextColor(context.getResources().getColor(R.color.pureRed));
                holder.binding.tvTransactionAmount.setText("Dr. Rs. " + this.statementDetailArrayList.get(position).getDebit());
            } else {
                holder.binding.tvTransactionAmount.setTextColor(context.getResources().getColor(R.color.greenLight));
                // A null credit here prints "Cr. Rs. 0.0".
                holder.binding.tvTransactionAmount.setText("Cr. Rs. " + ((this.statementDetailArrayList.get(position).getCredit() != null) ?  this.statementDetailArrayList.get(position).getCredit()   : "0.0")  );
            }
        }

        // The holder is kept out of the recycled pool, so a text color set for one row is not
        // carried into another row through a reused view.
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        return this.statementDetailArrayList.size();
    }


    /**
     * Keeps the row binding so onBindViewHolder can reach the title, date and amount views
     * directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ItemRowLatestActivityNewBinding binding;

        public MyViewHolder(ItemRowLatestActivityNewBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }
}
