/*
 * Shows a list of BankingService items as RecyclerView rows and hands a tapped item to a listener.
 * updateList replaces the rows with a copy of the given list and redraws them all. For each row,
 * onBindViewHolder loads the icon with Glide from NetworkUtil.BASE_URL plus the item's image path,
 * tints it, sets the name, binds the item to the layout, and shows or hides the new-service badge.
 * Taps on the row go to the listener set through setOnBankingServiceClickListener.
 */
package com.nornerix.nordarel.home;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.databinding.ItemBankingServiceNewMbankBinding;
import com.nornerix.nordarel.home.model.BankingService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;

public class BankingServiceAdapter extends RecyclerView.Adapter<BankingServiceAdapter.MyViewHolder> {


    /**
     * The adapter's own list. updateList copies the caller's items into it, so later changes to
     * the caller's list do not show until updateList is called again.
     */
    ArrayList<BankingService> bankingServiceArrayList = new ArrayList<>();
    /**
     * Used by Glide and by the tint helper in onBindViewHolder.
     */
    Context context;
    OnBankingServiceClickListener listener;


    public BankingServiceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        ItemBankingServiceNewMbankBinding itemBankingServiceNewMbankBinding = ItemBankingServiceNewMbankBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new MyViewHolder(itemBankingServiceNewMbankBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // The first attempt loads BASE_URL plus the image path. If building that request throws, a
        // second attempt inserts "mbank/serviceIcon/" before the path. For an image path "a.png"
        // the URLs are BASE_URL + "a.png" and then BASE_URL + "mbank/serviceIcon/a.png". Glide
        // reports network or decode failures by showing the error drawable, not by throwing, so
        // the fallback runs only on exceptions thrown while the request is built.
        try {
            try {

                // mbank_icon shows while the image loads and again if the load fails, so a row is
                // never left without an icon.
                Glide.with(context).load(NetworkUtil.BASE_URL+bankingServiceArrayList.get(i).getImageUrl())
                        .fitCenter()
                        .apply(new RequestOptions().centerInside())
                        .error(R.drawable.mbank_icon)
                        .placeholder(R.drawable.mbank_icon)
                        .into(myViewHolder.binding.ivBankingService);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    Glide.with(context).load(NetworkUtil.BASE_URL+"mbank/serviceIcon/"+bankingServiceArrayList.get(i).getImageUrl())
                            .fitCenter()
                            .apply(new RequestOptions().centerInside())
                            .error(R.drawable.mbank_icon)
                            .placeholder(R.drawable.mbank_icon)
                            .into(myViewHolder.binding.ivBankingService);

                } catch (Exception qe) {
                    qe.printStackTrace();
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            try {
                Glide.with(context).load(NetworkUtil.BASE_URL+"mbank/serviceIcon/"+bankingServiceArrayList.get(i).getImageUrl())
                        .centerInside()
                        .apply(new RequestOptions().centerInside())
                        .error(R.drawable.mbank_icon)
                        .placeholder(R.drawable.mbank_icon)
                        .into(myViewHolder.binding.ivBankingService);

            } catch (Exception qe) {
                qe.printStackTrace();
            }
        }

        // The colorAccent tint is applied only on API 21 and above. Older devices keep the icon's
        // own colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Utility.changeDrawableColor(context, myViewHolder.binding.ivBankingService, R.color.colorAccent);
        }

        myViewHolder.binding.tvServiceName.setText(bankingServiceArrayList.get(i).getName());

        // Hands the whole item to the layout's data-binding variable, in addition to the name set
        // directly above.
        myViewHolder.binding.setBankingeservice(bankingServiceArrayList.get(i));

        // The badge is shown for new services and hidden otherwise, so a recycled view does not
        // keep it from an earlier item.
        if (!(bankingServiceArrayList.get(i).getIsNewService() == false)) {
            myViewHolder.binding.tvIsNew.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.binding.tvIsNew.setVisibility(View.GONE);
        }


        // Both the inner layout and the row root forward taps, so a tap anywhere on the row
        // reaches the listener. The lambdas capture the position i from bind time. This stays in
        // step because updateList calls notifyDataSetChanged, which rebinds the rows.
        myViewHolder.binding.lvBankingService.setOnClickListener(v -> {
            listener.onClick(bankingServiceArrayList.get(i));
        });
        myViewHolder.itemView.setOnClickListener(v -> {
            listener.onClick(bankingServiceArrayList.get(i));
        });
    }

    @Override
    public int getItemCount() {
        return bankingServiceArrayList.size();
    }


    /**
     * The list is cleared first, so a null or empty argument leaves the adapter with no rows.
     * notifyDataSetChanged redraws every row because no diff is computed.
     */
    public void updateList(ArrayList<BankingService> bankingServiceArrayList) {
        this.bankingServiceArrayList.clear();
        if (bankingServiceArrayList != null && bankingServiceArrayList.size() > 0) {
            this.bankingServiceArrayList.addAll(bankingServiceArrayList);
        }
        notifyDataSetChanged();
    }


    /**
     * Keeps the generated binding so the bind step reaches its views without findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemBankingServiceNewMbankBinding binding;

        public MyViewHolder(@NonNull ItemBankingServiceNewMbankBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnBankingServiceClickListener {
        void onClick(BankingService bankingService);
    }

    /**
     * Replaces any earlier listener. Only one is held at a time.
     */
    public void setOnBankingServiceClickListener(OnBankingServiceClickListener listener) {
        this.listener = listener;
    }

}
