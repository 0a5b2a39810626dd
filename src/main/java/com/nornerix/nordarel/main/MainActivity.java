/*
 * Hosts HomeFragment and a navigation drawer whose header shows the customer's name, account
 * number and balance. HomeFragment pushes those values through the two callback interfaces this
 * activity implements. Each push stores the values and calls showAccount, which prints either them
 * or fixed masks, depending on the visibility flag. Drawer items open the settings, tickets and
 * notices screens or sign the customer out. Permission answers are forwarded to every attached
 * fragment.
 */
package com.nornerix.nordarel.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.home.HomeFragment;
import com.nornerix.nordarel.notice.NoticeActivity;
import com.nornerix.nordarel.settings.accountList.AccountListActivity;
import com.nornerix.nordarel.settings.beneficiary.BeneficiaryActivity;
import com.nornerix.nordarel.ticket.ticket_dashboard.TicketDashboardActivity;
import com.nornerix.nordarel.utility.Utility;

/**
 * The customer's home after sign-in: HomeFragment, and a drawer whose header shows the customer's
 * name, account and balance and whose items open the settings screens.
 */
public class MainActivity extends BaseActivity implements HomeFragment.Onsetdetail, HomeFragment.UpdateAccountInformtation {

    /**
     * Shown in place of the real values while the account is hidden; their length is fixed and
     * does not follow the real values.
     */
    private static final String MASKED_ACCOUNT = "xxxxxxxxxxxxxxxxxxxxx";
    private static final String MASKED_AMOUNT = "xxxx.xx";

    private DrawerLayout drawerLayout;
    private TextView navUserName;
    private TextView navAccountNumber;
    private TextView navBalance;
    private String accountNumber;
    private String balance;
    /**
     * Starts visible. HomeFragment flips it through isAccountVisible, and the real values stay
     * stored, so they reappear without a new fetch.
     */
    private boolean accountVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's menu icon to the drawer; syncState makes the icon match
        // the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.home_open_menu, R.string.home_close_menu);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // The header is the first header view of the NavigationView; its three TextViews are
        // looked up once and reused by every update.
        View header = navigationView.getHeaderView(0);
        navUserName = header.findViewById(R.id.nav_user_name);
        navAccountNumber = header.findViewById(R.id.nav_account_number);
        navBalance = header.findViewById(R.id.nav_balance);
        navigationView.setNavigationItemSelectedListener(this::onDrawerItemSelected);

        // Adds HomeFragment only on first creation; on recreation the restored fragment is reused
        // rather than stacked.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_container, new HomeFragment())
                    .commit();
        }
    }

    private boolean onDrawerItemSelected(@NonNull MenuItem item) {
        // Every selection closes the drawer first, including sign-out.
        drawerLayout.closeDrawers();
        int id = item.getItemId();
        if (id == R.id.nav_accounts) {
            startActivity(new Intent(this, AccountListActivity.class));
        } else if (id == R.id.nav_beneficiaries) {
            startActivity(new Intent(this, BeneficiaryActivity.class));
        } else if (id == R.id.nav_fingerprint) {
            startActivity(new Intent(this, FingerprintSettingsActivity.class));
        } else if (id == R.id.nav_tickets) {
            startActivity(new Intent(this, TicketDashboardActivity.class));
        } else if (id == R.id.nav_notices) {
            startActivity(new Intent(this, NoticeActivity.class));
        } else if (id == R.id.nav_sign_out) {
            // Hands sign-out to Utility.logOutUser, then finish removes home so Back cannot return
            // to it.
            Utility.logOutUser(this);
            finish();
        }
        // Returning true marks every item as handled, including ids not matched above.
        return true;
    }

    @Override
    public void setDetail(String userName, String contact) {
        navUserName.setText(userName);
    }

    @Override
    public void setAccountDetail(String accountDetail) {
        // Updates only the account number; the balance keeps its last value.
        accountNumber = accountDetail;
        showAccount();
    }

    @Override
    public void updateNavigationAt(String accountNumber, String balance, String interest, String name) {
        navUserName.setText(name);
        // Stores both values before showAccount, so a later visibility toggle can show them again.
        this.accountNumber = accountNumber;
        this.balance = balance;
        showAccount();
    }

    @Override
    public void isAccountVisible(Boolean value) {
        accountVisible = value;
        showAccount();
    }

    private void showAccount() {
        // With visibility on and no value pushed yet, the stored fields are still null.
        navAccountNumber.setText(accountVisible ? accountNumber : MASKED_ACCOUNT);
        navBalance.setText(accountVisible ? balance : MASKED_AMOUNT);
    }

    /** HomeFragment asks for its permissions through this activity; their answers go back to it. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded to every attached fragment, not only HomeFragment, so each one must ignore
        // request codes it did not issue.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
