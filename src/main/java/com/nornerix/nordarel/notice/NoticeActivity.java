/*
 * Lists the notices stored in the greenDAO database, highest id first, and shows an empty-state
 * text when there are none. The list is read once in onCreate and handed to NoticeAdapter, which
 * binds each row's title, description and created text. Notices saved while the screen is open
 * appear only after it is opened again.
 */
package com.nornerix.nordarel.notice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.model.NoticeDetailDao;

import java.util.List;

/**
 * The notices saved from push messages, newest first.
 */
public class NoticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This is non-null here because setSupportActionBar was just called with the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.notices);
        toolbar.setNavigationOnClickListener(v -> finish());

        // The query runs synchronously on the main thread. Ordering by Id descending puts the
        // latest insert on top only as long as ids grow with each insert.
        List<NoticeDetail> notices = ((MoboScanApplication) getApplicationContext()).getDaoSession()
                .getNoticeDetailDao().queryBuilder().orderDesc(NoticeDetailDao.Properties.Id).list();
        RecyclerView rvNotice = findViewById(R.id.rvNotice);
        rvNotice.setLayoutManager(new LinearLayoutManager(this));
        rvNotice.setAdapter(new NoticeAdapter(notices));
        // An empty list still gets an adapter, so the RecyclerView shows no rows behind the
        // message.
        findViewById(R.id.tvNoNotice).setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    static class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {
        /**
         * This is the same list the activity queried; the adapter stores the reference and never
         * changes the list.
         */
        private final List<NoticeDetail> notices;

        NoticeAdapter(List<NoticeDetail> notices) {
            this.notices = notices;
        }

        @NonNull
        @Override
        public NoticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new NoticeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notice, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull NoticeViewHolder holder, int position) {
            NoticeDetail notice = notices.get(position);
            holder.tvTitle.setText(notice.getTitle());
            holder.tvDescription.setText(notice.getDescription());
            // The created value is stored as text and shown as is, with no date formatting.
            holder.tvDate.setText(notice.getCreated());
        }

        @Override
        public int getItemCount() {
            return notices.size();
        }

        static class NoticeViewHolder extends RecyclerView.ViewHolder {
            /**
             * The views are looked up once per inflated row, so rebinding during scrolling skips
             * findViewById.
             */
            final TextView tvTitle, tvDescription, tvDate;

            NoticeViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tvNoticeTitle);
                tvDescription = itemView.findViewById(R.id.tvNoticeDescription);
                tvDate = itemView.findViewById(R.id.tvNoticeDate);
            }
        }
    }
}
