/*
 * Hosts the account list screen: after inflating its layout it places an AccountListFragment into
 * the frame container, then wires the top bar's back button to the normal back behaviour and the
 * notice button to open NoticeActivity. The fragment does all loading and display of accounts;
 * this activity only supplies the container and the top bar.
 */
package com.nornerix.nordarel.settings.accountList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.notice.NoticeActivity;

public class AccountListActivity extends BaseActivity {
    FrameLayout frameContainer;
    ImageButton topBarBack;
    TextView topBarText;
    ImageButton imageButtonNotice;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_list);
        frameContainer = findViewById(R.id.frameContainer);
        topBarBack = findViewById(R.id.top_bar_back);
        topBarText = findViewById(R.id.top_bar_text);

        imageButtonNotice = findViewById(R.id.imageButtonNotice);

        androidx.fragment.app.FragmentManager fragmentManager;
        androidx.fragment.app.FragmentTransaction transaction;

        fragmentManager = getSupportFragmentManager();

        transaction = fragmentManager.beginTransaction();
        transaction.replace(frameContainer.getId(), new AccountListFragment());
        // commitNow applies the replacement before onCreate goes on, instead of queuing it for
        // later as commit does.
        transaction.commitNow();


        topBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the top bar's back arrow through onBackPressed so it acts the same as the
                // system back key.
                onBackPressed();
            }
        });
        topBarText.setText("App Setting");

        imageButtonNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountListActivity.this, NoticeActivity.class));
            }
        });
    }
}
