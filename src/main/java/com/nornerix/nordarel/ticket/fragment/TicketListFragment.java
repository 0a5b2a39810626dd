/*
 * Shows one kind of ticket as a list loaded a page at a time, and fetches the next page when the
 * list is scrolled to the bottom. The ticket kind and pin come as TicketModel JSON in the
 * arguments. The presenter is built in onCreateView, and the presenter field is filled only
 * through setPresenter, which loadPage needs before the first request. The loading flag,
 * currentPage and lastPage tie together the scroll listener, loadPage, showTickets and
 * showErrorMsg. Each row's download button opens FileDownloadFragment for that ticket's PDF.
 */
package com.nornerix.nordarel.ticket.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.model.TransactionDetail;
import com.nornerix.nordarel.model.TransactionDetails;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.ticket.fragment.file_downloader.FileDownloadFragment;
import com.nornerix.nordarel.ticket.fragment.mvp.TicketListInterface;
import com.nornerix.nordarel.ticket.fragment.mvp.TicketListPresenter;
import com.nornerix.nordarel.ticket.model.TicketModel;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's tickets of one kind, a page at a time; each ticket's PDF can be downloaded.
 */
public class TicketListFragment extends Fragment implements TicketListInterface.View {

    /**
     * Argument key for the TicketModel JSON.
     */
    private static final String TICKET = "ticket";
    /**
     * Kept as a string because the presenter takes every paging value as text.
     */
    private static final String PAGE_SIZE = "10";

    private TicketListInterface.Presenter presenter;
    private TicketModel ticketModel;
    private final List<TransactionDetail> tickets = new ArrayList<>();
    private TicketAdapter adapter;
    private TextView tvNoTickets;
    private MaterialDialog progressDialog;
    /**
     * Set from each reply. It and lastPage are both 0 before the first reply, so scrolling cannot
     * request a page until then.
     */
    private int currentPage;
    private int lastPage;
    /**
     * True while a request is out, so repeated scroll events do not send duplicate requests.
     */
    private boolean loading;

    public static TicketListFragment newInstance(String ticketJson) {
        TicketListFragment fragment = new TicketListFragment();
        Bundle args = new Bundle();
        args.putString(TICKET, ticketJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket_list, container, false);
        ticketModel = new Gson().fromJson(requireArguments().getString(TICKET), TicketModel.class);
        tvNoTickets = view.findViewById(R.id.tvNoTickets);
        RecyclerView rvTickets = view.findViewById(R.id.rvTickets);
        rvTickets.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TicketAdapter();
        rvTickets.setAdapter(adapter);
        rvTickets.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom. For example, with currentPage 2
                // and lastPage 3 this loads page 3, and at page 3 of 3 nothing happens.
                if (!recyclerView.canScrollVertically(1) && !loading && currentPage < lastPage) {
                    loadPage(currentPage + 1);
                }
            }
        });
        // The presenter is not stored here. It reaches the presenter field through setPresenter,
        // which loadPage(1) below relies on.
        new TicketListPresenter(this, ((MoboScanApplication) requireContext().getApplicationContext()).getDaoSession(),
                new TmkSharedPreferences(requireContext()), (AppCompatActivity) getActivity());
        // Page 1 loads on every view creation, so the list starts over whenever the view is
        // rebuilt.
        loadPage(1);
        return view;
    }

    private void loadPage(int page) {
        // Set before the request so scroll events during the load do not send another.
        loading = true;
        presenter.getTransactionList(ticketModel.getType(), ticketModel.getPin(), String.valueOf(page), PAGE_SIZE);
    }

    @Override
    public void showTickets(TransactionDetails transactionDetails) {
        loading = false;
        currentPage = transactionDetails.getCurrentPage();
        lastPage = transactionDetails.getLastPage();
        // Page 1 (or 0) replaces the list and later pages append to it. For example, page 1 with
        // 10 tickets and then page 2 with 10 gives 20 rows.
        if (currentPage <= 1) {
            tickets.clear();
        }
        tickets.addAll(transactionDetails.getData());
        // The whole list is rebound, since appended and replaced pages go through the same path.
        adapter.notifyDataSetChanged();
        tvNoTickets.setVisibility(tickets.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPresenter(TicketListInterface.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void showProgress(String title, String message) {
        // The dialog is kept so hideProgress can dismiss it.
        progressDialog = Utility.showProgressDialog(getContext(), title, message);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showErrorMsg(String title, String message) {
        // Clearing the flag lets scrolling try again. currentPage is unchanged, so the retry asks
        // for the same next page.
        loading = false;
        Utility.showInfoDialog(getContext(), title, message);
    }

    @Override
    public void accessTokenFailed(boolean expired) {
        // false changes nothing. true marks the token expired in preferences and, once the dialog
        // closes, asks the host to show the lock screen with this class's simple name. That cast
        // needs the host activity to be a BaseActivity.
        if (expired) {
            new TmkSharedPreferences(getContext()).setTokenExpired(true);
            Utility.showInfoDialog(getContext(), "Session Expired", "Your session has expired. Please login again to continue.")
                    .setOnDismissListener((DialogInterface dialog) -> ((BaseActivity) getActivity()).showLockScreen(getClass().getSimpleName()));
        }
    }

    @Override
    public void clearFields() {
    }

    /**
     * Reads the fragment's tickets list directly, so every change to that list must be followed by
     * a notify call.
     */
    private class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.TicketViewHolder> {

        @NonNull
        @Override
        public TicketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TicketViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ticket, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TicketViewHolder holder, int position) {
            TransactionDetail ticket = tickets.get(position);
            holder.tvTicketTitle.setText(ticket.getServiceTo());
            // Date and transaction identifier share one line, separated by two spaces.
            holder.tvTicketDate.setText(ticket.getDate() + "  " + ticket.getTransactionIdentifier());
            holder.tvTicketAmount.setText("NPR " + ticket.getAmount());
            // The PDF path is appended to NetworkUtil.BASE_URL, and the dialog is shown with an
            // empty tag.
            holder.btnDownload.setOnClickListener(v -> FileDownloadFragment.newInstance(NetworkUtil.BASE_URL + ticket.getPdfUrl())
                    .show(getChildFragmentManager(), ""));
        }

        @Override
        public int getItemCount() {
            return tickets.size();
        }

        /**
         * Holds a row's views so binding does not search the layout each time.
         */
        class TicketViewHolder extends RecyclerView.ViewHolder {
            final TextView tvTicketTitle, tvTicketDate, tvTicketAmount;
            final View btnDownload;

            TicketViewHolder(View itemView) {
                super(itemView);
                tvTicketTitle = itemView.findViewById(R.id.tvTicketTitle);
                tvTicketDate = itemView.findViewById(R.id.tvTicketDate);
                tvTicketAmount = itemView.findViewById(R.id.tvTicketAmount);
                btnDownload = itemView.findViewById(R.id.btnDownloadTicket);
            }
        }
    }
}
