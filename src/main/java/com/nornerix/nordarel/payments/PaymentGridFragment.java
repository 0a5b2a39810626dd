/*
 * One page of a payments screen that shows the services of a single category in a three-column
 * grid. The constructor takes the full category list, this page's index, a context and the parent
 * view that holds the search field. onCreateView fills a HorizontalAdapter with the services of
 * the category at that index, and connects the shared search field to the adapter's filter.
 * Tapping a service opens TopUpActivity with that service attached.
 */
package com.nornerix.nordarel.payments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.home.HorizontalAdapter;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.topup.TopUpActivity;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.parceler.Parcels;

public class PaymentGridFragment extends Fragment {

    RecyclerView rvServices;
    Context context;
    int position;
    private ArrayList<PaymentsAdapter.PaymentsModel> filterData = new ArrayList<>();
    View parentView;
    HorizontalAdapter horizontalAdapter;

    /**
     * This constructor takes arguments and is not public, so the framework cannot recreate the
     * page by itself. context must be an Activity, because the click handler casts it.
     */
    PaymentGridFragment(ArrayList<PaymentsAdapter.PaymentsModel> filterData, int position, Context context, View parentView) {
        this.filterData = filterData;
        this.position = position;
        this.context = context;
        this.parentView = parentView;
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.row_payments_new, container, false);
        rvServices = view.findViewById(R.id.rvServices);
        horizontalAdapter = new HorizontalAdapter(context);

        // Every page adds its own watcher to the same search field, so typing filters the grid of
        // each page created so far.
        parentView.<TextView>findViewById(R.id.searchViewPayments).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                horizontalAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // position must be a valid index into filterData, otherwise get throws before the grid is
        // set up.
        horizontalAdapter.addAll(filterData.get(position).getServices());
        // The grid uses three columns, so seven services fill two full rows and one cell of a
        // third.
        rvServices.setLayoutManager(new GridLayoutManager(context, 3));
        rvServices.setAdapter(horizontalAdapter);
        horizontalAdapter.setItemClickListener(new HorizontalAdapter.HorizontalAdapterInterface() {
            @Override
            public void onItemClicked(int position, ServiceDetail serviceDetail) {

                // The service is stored under the key "service" as a Parceler wrapper and must be
                // read back with Parcels.unwrap. The result for request code 1122 goes to the host
                // activity's onActivityResult, not to this fragment.
                Intent intent = new Intent(context, TopUpActivity.class);
                Bundle bundle = new Bundle(); //creating object of bundle
                ServiceDetail serviceDetail1 = serviceDetail;
                bundle.putParcelable("service", Parcels.wrap(serviceDetail1));
                intent.putExtras(bundle);
                ((Activity) context).startActivityForResult(intent, 1122);

            }
        });
        return view;
    }
}
