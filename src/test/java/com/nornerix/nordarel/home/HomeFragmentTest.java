/*
 * Drives the signed-in home screen under Robolectric against a BankServer that is started once for
 * the class. It checks the account card, dashboard shortcuts, service categories, the balance
 * graph and recent activities, banners, offline start-up and session expiry. Most tests reach home
 * through home(), which grants the camera and contacts permissions before signing in and waits
 * until the saving account is on the card. The server's Bank object is shared by every test and
 * some tests change it (balances, payments, tokens), so expected values are read from it when each
 * check runs rather than fixed in advance.
 */
package com.nornerix.nordarel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordarel.bankserver.Bank;
import com.nordarel.bankserver.BankServer;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.bankingTab.fundTransfer.FundTransferActivity;
import com.nornerix.nordarel.bankingTab.otp.OTPRequestActivity;
import com.nornerix.nordarel.connectIps.SendMoneyActivity;
import com.nornerix.nordarel.creditcard.CreditCardActivity;
import com.nornerix.nordarel.downloads.DownloadActivity;
import com.nornerix.nordarel.home.serviceList.ServiceListActivity;
import com.nornerix.nordarel.loadFunda.merchantlist.LoadFundActivity;
import com.nornerix.nordarel.loadWallets.LoadWalletActivity;
import com.nornerix.nordarel.login.LoginActivity;
import com.nornerix.nordarel.main.MainActivity;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.ServiceDetailDao;
import com.nornerix.nordarel.navigation.suggestionbox.SuggestionboxActivity;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.qr.qrpayment.QRSupportingActivity;
import com.nornerix.nordarel.remittance.RemittanceActivity;
import com.nornerix.nordarel.settings.changePin.ChangePinnActivity;
import com.nornerix.nordarel.topup.TopUpActivity;
import com.nornerix.nordarel.topup.mobiletopup.MobleTopUpActivity;
import com.nornerix.nordarel.utility.Constant;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The home screen after sign-in, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeFragmentTest {

    /**
     * Shared by every test in the class: it is started before the first test and stopped after the
     * last, so bank changes made by one test stay visible to later ones.
     */
    private static BankServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BankServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static MainActivity home() throws Exception {
        // Granted up front so no prompt for these two permissions interrupts the home screen; the
        // contacts-permission test signs in without this helper so that it does see the prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
        MainActivity main = TestSupport.signIn().get();
        // The card shows the saving account only once the account data has arrived, so balances
        // and lists read after this point come from the server.
        TestSupport.waitFor(() -> Bank.SAVING_ACCOUNT.contentEquals(text(main, R.id.profile_account)));
        return main;
    }

    /**
     * Looks up from the window's decor view, so views inside fragments and included layouts are
     * found as well as those in the content view.
     */
    private static CharSequence text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Casts to TextView, so the id must name a TextView or a subclass in the given tree; an id
     * that is not there gives a NullPointerException on getText.
     */
    private static CharSequence text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText();
    }

    /**
     * The generic findViewById takes RecyclerView from the return type, so a wrong id fails here
     * with a ClassCastException.
     */
    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Taps the row at the position, scrolling it into view first, and lets the tap's work run. */
    private static void tap(RecyclerView list, int position) {
        TestSupport.clickRow(list, position);
        TestSupport.waitFor(() -> true);
    }

    @Test
    public void accountCardShowsThePrimaryAccountHidesRefreshesAndSwitches() throws Exception {
        // Held as live objects: the test changes saving.balance directly below, and amount()
        // formats whatever the field holds when each check runs.
        Bank.Account saving = server.bank().customer(Bank.MOBILE).account(Bank.SAVING_ACCOUNT);
        Bank.Account current = server.bank().customer(Bank.MOBILE).account(Bank.CURRENT_ACCOUNT);
        MainActivity main = home();
        assertEquals(Bank.NAME, text(main, R.id.tvusername).toString());
        // amount() gives the two-decimal text the card uses; for example, a balance of 1500
        // becomes "1500.00".
        assertEquals(amount(saving.balance), text(main, R.id.profile_balance).toString());
        assertEquals(Bank.SAVING_ACCOUNT, text(main, R.id.nav_account_number).toString());

        // The eye is two views: _On masks both the card and the drawer balance with a fixed
        // pattern, and _off shows the number again.
        main.findViewById(R.id.profile_visibility_On).performClick();
        assertEquals("xxxx.xx", text(main, R.id.profile_balance).toString());
        assertEquals("xxxx.xx", text(main, R.id.nav_balance).toString());
        main.findViewById(R.id.profile_visibility_off).performClick();
        assertEquals(amount(saving.balance), text(main, R.id.profile_balance).toString());

        // Raised on the server side only; the card keeps the old number until the refresh button
        // fetches it, hence the wait on the new text.
        saving.balance = saving.balance.add(new BigDecimal("250.00"));
        main.findViewById(R.id.profile_refresh).performClick();
        TestSupport.waitFor(() -> amount(saving.balance).contentEquals(text(main, R.id.profile_balance)));

        main.findViewById(R.id.select_account_number).performClick();
        Dialog accounts = ShadowDialog.getLatestDialog();
        RecyclerView rows = accounts.findViewById(R.id.recyclerListAccount);
        // The picker fills asynchronously with the customer's three accounts; the checks after the
        // click show that row 1 is the current account.
        TestSupport.waitFor(() -> rows.getChildCount() == 3);
        rows.getChildAt(1).performClick();
        // Choosing a row closes the picker and moves the card and the drawer to that account at
        // once; the closing balance is loaded separately, so it is waited for.
        assertFalse(accounts.isShowing());
        assertEquals(Bank.CURRENT_ACCOUNT, text(main, R.id.profile_account).toString());
        assertEquals(amount(current.balance), text(main, R.id.profile_balance).toString());
        assertEquals(amount(current.balance), text(main, R.id.nav_balance).toString());
        TestSupport.waitFor(() -> amount(current.balance).contentEquals(text(main, R.id.closing_balance)));

        // Toggling the eye off and on again must keep the chosen account rather than fall back to
        // the primary one.
        main.findViewById(R.id.profile_visibility_On).performClick();
        main.findViewById(R.id.profile_visibility_off).performClick();
        assertEquals(Bank.CURRENT_ACCOUNT, text(main, R.id.profile_account).toString());
        assertEquals(amount(current.balance), text(main, R.id.profile_balance).toString());

        // Tapping the card hides it as the eye does, the drawer's balance too.
        main.findViewById(R.id.lv_user_details).performClick();
        // When the card itself is tapped, the masked field checked is profile_interest, not
        // profile_balance.
        assertEquals("xxxx.xx", text(main, R.id.profile_interest).toString());
        assertEquals("xxxx.xx", text(main, R.id.nav_balance).toString());
    }

    /**
     * Rounds HALF_UP to two places, then uses toPlainString so large values never print in
     * exponent form: 1234.5 gives "1234.50" and 10.005 gives "10.01".
     */
    private static String amount(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    @Test
    public void eachActiveDashboardShortcutOpensItsScreenAndAnUnknownOneIsComingSoon() throws Exception {
        MainActivity main = home();
        // Insertion order must match the adapter positions of the active shortcuts, because the
        // loop below taps positions 0, 1, 2 and so on in map order.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("Fund Transfer", FundTransferActivity.class);
        screens.put("Bank Transfer", SendMoneyActivity.class);
        screens.put("Scan & Pay", QRSupportingActivity.class);
        screens.put("Cardless Withdrawal", OTPRequestActivity.class);
        screens.put("Load Wallet", LoadWalletActivity.class);
        screens.put("Load Fund", LoadFundActivity.class);
        screens.put("Credit Card", CreditCardActivity.class);
        screens.put("Remittance", RemittanceActivity.class);
        screens.put("Change mPIN", ChangePinnActivity.class);
        screens.put("Downloads", DownloadActivity.class);
        screens.put("Suggestion Box", SuggestionboxActivity.class);
        RecyclerView shortcuts = list(main, R.id.rv_banking_services);
        // The inactive "market" and the "transaction_otp" feature are left out; "Loan Request" is last.
        TestSupport.waitFor(() -> shortcuts.getAdapter().getItemCount() == screens.size() + 1);

        int position = 0;
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            tap(shortcuts, position++);
            // Each tap must queue exactly one start; getNextStartedActivity consumes it, so each
            // iteration sees only its own start.
            Intent started = shadowOf(main).getNextStartedActivity();
            // The shortcut label is the failure message, so a failure names the tile whose screen
            // was wrong.
            assertEquals(screen.getKey(), screen.getValue().getName(), started.getComponent().getClassName());
        }
        // None of the taps queued an extra start.
        assertNull(shadowOf(main).getNextStartedActivity());

        // position now equals the map size, which is the Loan Request row; it starts nothing and
        // shows a dialog instead.
        tap(shortcuts, position);
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog comingSoon = ShadowDialog.getLatestDialog();
        assertTrue(comingSoon.isShowing());
        comingSoon.findViewById(R.id.ok_btn).performClick();
        assertFalse(comingSoon.isShowing());
    }

    @Test
    public void categoriesOpenTheServiceListTheServiceOrTheMobileTopUp() throws Exception {
        MainActivity main = home();
        RecyclerView categories = list(main, R.id.rv_cataggories);
        // Categories load asynchronously. The positions used below follow the server's category
        // order: 1 is Utility Bills (category 2), 10 goes straight to movie_ticket_booking, and 0
        // is mobile top-up (category 1).
        TestSupport.waitFor(() -> categories.getAdapter().getItemCount() > 0);

        tap(categories, 1);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ServiceListActivity.class.getName(), started.getComponent().getClassName());
        // The captured intent is replayed into a real ServiceListActivity so that its list and
        // search can be driven.
        ServiceListActivity serviceList = Robolectric.buildActivity(ServiceListActivity.class, started).setup().get();
        assertEquals("Utility Bills", text(serviceList, R.id.toolbar_title).toString());
        RecyclerView services = list(serviceList, R.id.rvServices);
        // Unfiltered, the list shows every stored service of category 2; stored() reads that count
        // from the local database the home screen filled.
        TestSupport.waitFor(() -> services.getAdapter().getItemCount() == stored(2));
        ((EditText) serviceList.findViewById(R.id.searchViewPayments)).setText("khanepani");
        // The search narrows the list to two matches as the text changes; row 1 is the
        // hetauda_kanipani service.
        TestSupport.waitFor(() -> services.getAdapter().getItemCount() == 2);
        tap(services, 1);
        assertEquals("hetauda_kanipani", service(shadowOf(serviceList).getNextStartedActivity()).getUniqueIdentifier());
        ((EditText) serviceList.findViewById(R.id.searchViewPayments)).setText("");
        // Clearing the query restores the full list at once, with no wait.
        assertEquals(stored(2), services.getAdapter().getItemCount());

        tap(categories, 10);
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(TopUpActivity.class.getName(), started.getComponent().getClassName());
        // The service travels as a Parceler-wrapped "service" extra, which service() reads back.
        assertEquals("movie_ticket_booking", service(started).getUniqueIdentifier());

        // The contacts permission was granted in home(), so the mobile top-up screen starts
        // straight away.
        tap(categories, 0);
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(MobleTopUpActivity.class.getName(), started.getComponent().getClassName());
        // Mobile top-up receives the category id and all of that category's services as a Gson
        // JSON array in "data"; the first of these is ntc_prepaid_topup.
        assertEquals(1, started.getIntExtra("categoryId", -1));
        List<ServiceDetail> mobile = new Gson().fromJson(started.getStringExtra("data"),
                new TypeToken<ArrayList<ServiceDetail>>() { }.getType());
        assertEquals("ntc_prepaid_topup", mobile.get(0).getUniqueIdentifier());
        assertEquals(stored(1), mobile.size());
    }

    @Test
    public void mobileTopUpWaitsForTheContactsPermissionAndARefusalIsTold() throws Exception {
        // Signs in without home(), so READ_CONTACTS is not granted and the mobile top-up tap
        // requests it instead of starting the screen.
        MainActivity main = TestSupport.signIn().get();
        RecyclerView categories = list(main, R.id.rv_cataggories);
        TestSupport.waitFor(() -> categories.getAdapter().getItemCount() > 0);
        tap(categories, 0);
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // The refusal is fed back by hand, using the request code of the request just made.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        // Drains every queued start; any that remain must be implicit (no component), so no app
        // screen was opened after the refusal.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
        assertEquals("request permission failed", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    /** How many services of the category the home screen has stored. */
    private static long stored(long categoryId) {
        // Counts the ServiceDetail rows with the given CategoryId in the app's DAO session, so
        // expected sizes follow whatever the server sent rather than a fixed number.
        return TestSupport.daoSession().getServiceDetailDao().queryBuilder()
                .where(ServiceDetailDao.Properties.CategoryId.eq(categoryId)).count();
    }

    private static ServiceDetail service(Intent intent) {
        // Needs an intent that carries extras, since getExtras() is dereferenced directly; every
        // caller passes an intent that holds "service".
        return Parcels.unwrap(intent.getExtras().getParcelable("service"));
    }

    @Test
    public void graphAndActivitiesShowTheLast30DaysOfThePrimaryAccount() throws Exception {
        Bank.Customer customer = server.bank().customer(Bank.MOBILE);
        // Paid before signing in, so the payment is already in the history and the closing balance
        // read next includes its 100.00 debit.
        server.bank().pay(customer, Bank.SAVING_ACCOUNT, "100.00", "ntc_prepaid_topup", "9841000002", "Top-up 9841000002");
        String closing = amount(customer.account(Bank.SAVING_ACCOUNT).balance);
        MainActivity main = home();
        // The graph section must be visible and the chart inflated before the chart is read; both
        // appear only after the data arrives.
        TestSupport.waitFor(() -> main.findViewById(R.id.lv_graph_view).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.chart1) != null);

        // The native graphics mode set on the class makes this capture hold real rendered pixels.
        TestSupport.screenshot(main, "home");
        assertEquals(closing, text(main, R.id.closing_balance).toString());
        LineChart chart = main.findViewById(R.id.chart1);
        // There is one entry per day over 30 days; index 29, the last, equals the closing balance
        // to within 0.01 because the entries are floats.
        assertEquals(30, chart.getData().getDataSets().get(0).getEntryCount());
        assertEquals(Float.parseFloat(closing), chart.getData().getDataSets().get(0).getEntryForIndex(29).getY(), 0.01f);
        assertEquals(ContextCompat.getColor(main, R.color.colorRed), chart.getData().getDataSets().get(0).getColor());

        ((ViewPager2) main.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        TestSupport.waitFor(() -> main.findViewById(R.id.rv_latest_statement) != null);
        RecyclerView activities = list(main, R.id.rv_latest_statement);
        TestSupport.waitFor(() -> activities.getChildCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < activities.getChildCount(); i++) {
            View row = activities.getChildAt(i);
            // Each row becomes "title | amount"; for example, the payment made above gives "Top-up
            // 9841000002 | Dr. Rs. 100.00".
            rows.add(text(row, R.id.tv_transaction_title) + " | " + text(row, R.id.tv_transaction_amount));
        }
        assertTrue(rows.toString(), rows.contains("Top-up 9841000002 | Dr. Rs. 100.00"));
        // The walk covers only laid-out children, and the 1600dp-tall screen from the class config
        // gives room for enough rows that the salary credit appears as the last one.
        assertEquals("Salary for last month | Cr. Rs. 45000.00", rows.get(rows.size() - 1));
    }

    @Test
    public void aBuildThatHidesTheFundTransferTileStillOpensHome() throws Exception {
        // A static flag shared by everything in the JVM; the finally block restores false, so
        // later tests see the default tile layout even if the assertion fails.
        Constant.IS_MITERI_FUND_TRANSFER = true;
        try {
            assertEquals(View.GONE, home().findViewById(R.id.fund_transfer).getVisibility());
        } finally {
            Constant.IS_MITERI_FUND_TRANSFER = false;
        }
    }

    @Test
    public void bannersComeFromTheServerAndTheFooterOnesRotate() throws Exception {
        MainActivity main = home();
        RecyclerView footer = list(main, R.id.htbannerRecyclerView);
        // Both banner lists fill from the server with two images each before any check runs.
        TestSupport.waitFor(() -> footer.getAdapter().getItemCount() == 2
                && list(main, R.id.bannerRecyclerView).getAdapter().getItemCount() == 2);

        // The banners are stored locally under ids starting at 0, so home banner 0 and footer
        // banner 1 are read back by key.
        assertEquals("mbank/banner/home_1.png", TestSupport.daoSession().getBannerDetailDao().load(0L).getImage());
        assertEquals("mbank/banner/footer_2.png", TestSupport.daoSession().getFooterBannerDetailDao().load(1L).getImage());
        // The home-banner section stays hidden even with two banners loaded.
        assertEquals(View.GONE, main.findViewById(R.id.lv_banner_view).getVisibility());
        LinearLayoutManager pages = (LinearLayoutManager) footer.getLayoutManager();
        assertEquals(0, pages.findFirstCompletelyVisibleItemPosition());
        // Advancing the main looper by 5 seconds runs the footer's timed scroll, which moves it
        // from page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, pages.findFirstCompletelyVisibleItemPosition());
    }

    @Test
    public void servicesAndAccountsAreStoredAndReadBackOffline() throws Exception {
        Bank.Customer customer = server.bank().customer(Bank.MOBILE);
        // The remarks are empty; this payment only serves to mark its service as recently used.
        server.bank().pay(customer, Bank.SAVING_ACCOUNT, "50.00", "ncell_prepaid_topup", "9801000003", "");
        MainActivity main = home();
        // Waits until the services and all three accounts are saved and the categories are shown,
        // so that the offline start below has data to read.
        TestSupport.waitFor(() -> TestSupport.daoSession().getServiceDetailDao().load(1101L) != null
                && TestSupport.daoSession().getAccountDetailDao().loadAll().size() == 3
                && list(main, R.id.rv_cataggories).getAdapter().getItemCount() > 0);
        // After the payment above, service 102 is flagged as recent while 101 is not.
        TestSupport.waitFor(() -> TestSupport.daoSession().getServiceDetailDao().load(102L).isRecentservice());
        assertFalse(TestSupport.daoSession().getServiceDetailDao().load(101L).isRecentservice());
        // The primary account id is kept in the tmk_preferences file under the key exactly as
        // spelled there.
        assertEquals(1L, main.getSharedPreferences("tmk_preferences", Context.MODE_PRIVATE).getLong("primary_acoount_id", -1));
        // Fourteen banking services are stored, two more than the twelve shortcuts the dashboard
        // shows.
        assertEquals(14, TestSupport.daoSession().getBankingServiceDao().loadAll().size());
        // Home is finished before the network is cut, so the next MainActivity is a fresh start.
        main.finish();

        ConnectivityManager connectivity = (ConnectivityManager) TestSupport.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the new activity starts without signing in and must fill itself
        // from what was stored.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> true);
        assertEquals(Bank.SAVING_ACCOUNT, text(offline, R.id.profile_account).toString());
        // The same twelve shortcuts as online, read from the stored banking services.
        assertEquals(12, list(offline, R.id.rv_banking_services).getAdapter().getItemCount());
        RecyclerView categories = list(offline, R.id.rv_cataggories);
        // Every stored category is listed.
        assertEquals(TestSupport.daoSession().getCategoryDao().count(), categories.getAdapter().getItemCount());
        tap(categories, 2);
        Intent started = shadowOf(offline).getNextStartedActivity();
        // Offline, the category tap passes its services as JSON in "services"; position 2 is
        // category 3.
        assertEquals(stored(3), new Gson().fromJson(started.getStringExtra("services"), List.class).size());
        assertEquals(2, list(offline, R.id.htbannerRecyclerView).getAdapter().getItemCount());
        assertEquals(View.GONE, offline.findViewById(R.id.lv_graph_view).getVisibility());
        // A failed call while offline must not be taken for an expired session: no Session Expired
        // dialog may have been shown, and the activity stays open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof MaterialDialog && "Session Expired".contentEquals(((MaterialDialog) dialog).getTitleView().getText()));
        }
        assertFalse(offline.isFinishing());
    }

    @Test
    public void anExpiredSessionIsToldAndReturnsToSignIn() throws Exception {
        MainActivity main = home();
        // Invalidates the issued tokens on the server, so the next authenticated call from the app
        // is rejected.
        server.bank().expireTokens();
        main.findViewById(R.id.profile_refresh).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "Session Expired".contentEquals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText()));
        // By the time the dialog shows, the app has recorded the expiry in its preferences.
        assertTrue(new TmkSharedPreferences(main).isTokenExpired());

        // Dismissing the dialog is enough to close home and start LoginActivity.
        ShadowDialog.getLatestDialog().dismiss();
        TestSupport.waitFor(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
