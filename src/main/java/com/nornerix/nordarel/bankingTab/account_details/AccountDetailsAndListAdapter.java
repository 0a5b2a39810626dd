/*
 * Shows a list of bank accounts in a RecyclerView, one card per account with its number, holder,
 * balance, interest and type. A tap on a card's download icon builds a text summary of that
 * account, shows it in a dialog and can share it as plain text through a chooser. The host
 * replaces the whole list through updateData, and each bind reads the row's AccountDetail by
 * position. Branch names in the summary are looked up through the application's DaoSession, which
 * the constructor takes from the application object.
 */
package com.nornerix.nordarel.bankingTab.account_details;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.aakira.expandablelayout.ExpandableLayout;
import com.github.aakira.expandablelayout.Utils;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.databinding.ItemRowAccountListNewBinding;
import com.nornerix.nordarel.model.BranchDetail;
import com.nornerix.nordarel.model.BranchDetailDao;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.profile.model.AccountDetail;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;

public class AccountDetailsAndListAdapter extends RecyclerView.Adapter<AccountDetailsAndListAdapter.MyViewHolder> {
    Context context;
    DaoSession daoSession;
    ArrayList<AccountDetail> accountDetailArrayList = new ArrayList<>();
    boolean isSelected = false;
     BranchDetail  branchDetail;

    public AccountDetailsAndListAdapter(Context context) {

        this.context = context;
        // Requires the application object to be a MoboScanApplication, or this cast throws.
        daoSession = ((MoboScanApplication)context.getApplicationContext()).getDaoSession();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(ItemRowAccountListNewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // This holder will not be reused for other positions, so views changed for one account,
        // such as a holder name made visible, do not carry over to another row.
        holder.setIsRecyclable(false);


        // The primary flag is compared as text ignoring case, so "true", "TRUE" or "True" give the
        // primary colour and any other value gives the accent colour.
        if (accountDetailArrayList.get(position).getPrimary().equalsIgnoreCase("true")) {

            holder.binding.topIndicatorAccountDetails.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));



        } else {
            holder.binding.topIndicatorAccountDetails.setCardBackgroundColor(context.getResources().getColor(R.color.colorAccent));

        }

         daoSession.getBranchDetailDao().queryBuilder().where(BranchDetailDao.Properties.BranchCode.eq(accountDetailArrayList.get(position).getBranchCode())).list();

        holder.binding.ivDownloadInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The summary is built when the icon is tapped, from the account at this bind's
                // position, and a null holder name becomes an empty string instead of the word
                // "null".
                String text = "Bank Name :"+context.getResources().getString(R.string.contact_us_new)+"\n Account Number :"+
                        accountDetailArrayList.get(position).getAccountNumber()+
                        "\nAccount Holder's Name :"+ (accountDetailArrayList.get(position).getAccountHolderName() != null ? accountDetailArrayList.get(position).getAccountHolderName() : "")+
                        "\nAccount Type:" +accountDetailArrayList.get(position).getAccountType()+
                        "\nBranch :"+ Utility.getBranchByCode(daoSession,accountDetailArrayList.get(position).getBranchCode());
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(text)
                        .setCancelable(true)
                        .setPositiveButton("Share", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                                sendIntent.setType("text/plain");

                                // The chooser lets the user pick the target app for this share
                                // rather than using a default.
                                Intent shareIntent = Intent.createChooser(sendIntent, "Share Text");
                                context.startActivity(shareIntent);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.dismiss();
                            }
                        });
                final AlertDialog alertDialog = builder.create();
                // The dialog's buttons exist only once it is shown, so their colours are set in
                // the show listener and not right after create.
                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        positiveButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                        negativeButton.setTextColor(context.getResources().getColor(R.color.colorRed));
                    }
                });
                alertDialog.setTitle("Account Info");
                alertDialog.show();
            }
        });
        holder.binding.tvAccountNumber.setText(accountDetailArrayList.get(position).getAccountNumber());
        holder.binding.tvAccountNumber.setVisibility(View.GONE);
        holder.binding.tvAccountNumber1.setText(accountDetailArrayList.get(position).getAccountNumber());
        // Rows with no holder name keep the visibility the layout gives this view.
        if (accountDetailArrayList.get(position).getAccountHolderName() != null) {
            holder.binding.tvAccountHolderName.setVisibility(View.VISIBLE);
            holder.binding.tvAccountHolderName.setText(accountDetailArrayList.get(position).getAccountHolderName());
        }
        // A balance of "1200.50" shows as "NPR 1200.50", and a null balance shows as "NA".
        holder.binding.tvBalance.setText(accountDetailArrayList.get(position).getAvailableBalance() != null ? ("NPR " + accountDetailArrayList.get(position).getAvailableBalance()) : "NA");
        holder.binding.tvAccountType.setText(accountDetailArrayList.get(position).getPrimary().equalsIgnoreCase("true") ? "Primary Account" : "Secondary Account");
        holder.binding.tvAccuratedIntrest.setText("NPR " + accountDetailArrayList.get(position).getAccruedInterest());
        holder.binding.tvClientCode.setText(accountDetailArrayList.get(position).getClientCode());
        // The rate is shown with a percent sign appended, so "5.5" becomes "5.5%".
        holder.binding.tvIntrestRate.setText(accountDetailArrayList.get(position).getInterestRate().concat("%"));
        holder.binding.tvAccountType1.setText(accountDetailArrayList.get(position).getAccountType());
            holder.binding.layoutDetails.setVisibility( View.VISIBLE);

            // Every row's details are shown expanded, with the arrow turned 270 degrees to match.
            holder.binding.arrowShow.setRotation(270);


    }

    private void onClickButton(final ExpandableLayout expandableLayout) {
        // Switches the given section between expanded and collapsed.
        expandableLayout.toggle();
    }

    @Override
    public int getItemCount() {
        return accountDetailArrayList.size();
    }

    /**
     * Copies the given accounts into the adapter's own list, so later changes to the caller's list
     * do not show until this is called again; every row is then bound again.
     */
    public void updateData(ArrayList<AccountDetail> arrayList) {

        accountDetailArrayList.clear();
        accountDetailArrayList.addAll(arrayList);
        notifyDataSetChanged();

    }

    /**
     * Returns an animator that turns the view's rotation property from `from` to `to` degrees over
     * 300 ms; the caller must start it.
     */
    public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(Utils.createInterpolator(8));
        return animator;
    }

    /**
     * Keeps the generated binding so onBindViewHolder can reach each view in the row directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemRowAccountListNewBinding binding;

        public MyViewHolder(ItemRowAccountListNewBinding itemRowAccountListNewBinding) {
            super(itemRowAccountListNewBinding.getRoot());
            binding = itemRowAccountListNewBinding;

        }
    }
}
