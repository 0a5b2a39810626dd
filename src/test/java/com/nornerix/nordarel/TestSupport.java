/*
 * Test helpers that drive the app's real screens under Robolectric while the local bank server
 * answers their network calls. Robolectric runs the main looper only when told, so the helpers
 * idle it themselves, and waitFor and waitForServerAnswers poll until asynchronous answers have
 * been handled. launch, signIn and next chain activities the way a customer moves through them,
 * taking each screen from the intent the previous one started. The view helpers measure and lay
 * out lists by hand so RecyclerView creates the rows they read or tap, and they walk view trees
 * depth-first to find text.
 */
package com.nornerix.nordarel;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.nornerix.nordarel.message_dialogs.EnterPinDialogFragment;

import com.nordarel.bankserver.Bank;
import com.nornerix.nordarel.main.MainActivity;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.ServiceDetailDao;
import com.nornerix.nordarel.topup.TopUpActivity;

import com.nornerix.nordarel.network.NetworkUtil;

import org.parceler.Parcels;

import org.robolectric.RuntimeEnvironment;

import com.nornerix.nordarel.model.DaoSession;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app's own classes under Robolectric against the server replacement.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * The application Robolectric created for the current test.
     */
    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static DaoSession daoSession() {
        // The cast holds because the test application is MoboScanApplication; every helper that
        // reads stored data goes through this session.
        return ((MoboScanApplication) context()).getDaoSession();
    }

    /** Runs the main looper until the condition holds (server answers arrive on it). */
    public static void waitFor(BooleanSupplier condition) {
        // Each pass runs everything posted to the main looper, then checks the condition, failing
        // with an AssertionError after 15 seconds. The 20 ms sleep gives the HTTP client's
        // background threads time to finish the call whose answer is posted next.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until no call to the server is open and every answer has been handled. */
    /** Grants the fingerprint permission, enrols one finger on a secured phone; touch it through the result. */
    public static ShadowFingerprintManager enrolFinger() {
        // Three conditions are set together: the permission, detected hardware with one enrolled
        // finger, and a secured keyguard.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager fingerprints = Shadow.extract(context().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf(context().getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        return fingerprints;
    }

    public static void waitForServerAnswers() {
        // The cast relies on Retrofit's call factory being an OkHttpClient, whose dispatcher
        // counts the calls still queued or running.
        Dispatcher dispatcher = ((OkHttpClient) NetworkUtil.getInstance().getRetrofit().callFactory()).dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
        // One more idle runs the callbacks that Retrofit posted to the main thread as the last
        // call completed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the manifest declares as the launcher. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch() throws ClassNotFoundException {
        // The launcher comes from the manifest through the package manager, so the test follows
        // whichever activity the manifest names.
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, and makes it visible.
        return (ActivityController<Activity>) Robolectric.buildActivity(launcher, intent).setup();
    }

    /** Starts the activity that the given activity asked to start last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> next(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // taken once. When none was started the intent is null and reading its component throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Signs the seeded customer in through the launcher screen and returns the home screen
     * (MainActivity) that sign-in opens.
     */
    public static ActivityController<MainActivity> signIn() throws ClassNotFoundException {
        Activity login = launch().get();
        ((TextView) login.findViewById(R.id.et_mobile_number)).setText(Bank.MOBILE);
        ((TextView) login.findViewById(R.id.et_mpin)).setText(Bank.MPIN);
        login.findViewById(R.id.btn_login).performClick();
        // Sign-in waits on the server, so the helper polls until the login screen finishes before
        // taking the screen it started.
        waitFor(login::isFinishing);
        return next(login);
    }

    /**
     * Opens the payment screen of a service the way the home screen does: TopUpActivity with the
     * ServiceDetail that the server gave home, under the "service" extra.
     */
    public static ActivityController<TopUpActivity> openService(String uniqueIdentifier) {
        // The home screen stores the server's service list asynchronously, so this waits until the
        // wanted service is in the database before reading it.
        waitFor(() -> !daoSession().getServiceDetailDao().queryBuilder()
                .where(ServiceDetailDao.Properties.UniqueIdentifier.eq(uniqueIdentifier)).list().isEmpty());
        ServiceDetail service = daoSession().getServiceDetailDao().queryBuilder()
                .where(ServiceDetailDao.Properties.UniqueIdentifier.eq(uniqueIdentifier)).list().get(0);
        Intent intent = new Intent(context(), TopUpActivity.class);
        Bundle bundle = new Bundle();
        // Parcels.wrap turns the ServiceDetail model into a Parcelable for the extra.
        bundle.putParcelable("service", Parcels.wrap(service));
        intent.putExtras(bundle);
        ActivityController<TopUpActivity> controller = Robolectric.buildActivity(TopUpActivity.class, intent).setup();
        // Idling after setup runs the screen's startup posts before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Taps the home screen's banking shortcut that shows this name. */
    public static void tapBankingService(MainActivity main, String name) {
        RecyclerView shortcuts = main.findViewById(R.id.rv_banking_services);
        // Waits until the home screen's adapter has rows to search.
        waitFor(() -> shortcuts.getAdapter() != null && shortcuts.getAdapter().getItemCount() > 0);
        for (int i = 0; i < shortcuts.getAdapter().getItemCount(); i++) {
            shortcuts.scrollToPosition(i);
            // RecyclerView creates holders only for laid-out rows, so each row is scrolled to and
            // the list is measured 1080 pixels wide and at most 400 tall, then laid out, before
            // its holder is looked up.
            shortcuts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
            shortcuts.layout(0, 0, 1080, shortcuts.getMeasuredHeight());
            RecyclerView.ViewHolder holder = shortcuts.findViewHolderForAdapterPosition(i);
            if (holder != null && name.contentEquals(((TextView) holder.itemView.findViewById(R.id.tv_service_name)).getText())) {
                holder.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("No banking service " + name);
    }

    /** Taps the row at the position, scrolling it into view first. */
    public static void clickRow(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        // The holder appears only after a layout pass, which runs while waitFor idles the looper.
        waitFor(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Picks an item of the home screen's drawer. */
    public static void openDrawerItem(MainActivity main, int itemId) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
    }

    /** Types the mPIN into the mPIN dialog once the screen has shown it, and confirms it. */
    public static void enterMpin(FragmentActivity activity, String mpin) {
        // Advancing the clock by 300 ms also runs delayed posts, which plain idling leaves
        // waiting; then the dialog fragment is polled for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> find(activity.getSupportFragmentManager(), EnterPinDialogFragment.class) != null);
        View dialog = find(activity.getSupportFragmentManager(), EnterPinDialogFragment.class).requireView();
        ((TextView) dialog.findViewById(R.id.etPin)).setText(mpin);
        dialog.findViewById(R.id.btnOkPin).performClick();
        // Runs whatever the confirm tap posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown fragment of this type, in the manager or among its fragments' children. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        // Depth-first: each added fragment is checked, then its children. A fragment that isn't
        // added is skipped together with its children, and null means nothing matched.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return (T) fragment;
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The text of one view of each row that the list shows, in order. */
    public static java.util.List<String> rowTexts(RecyclerView list, int textId) {
        shadowOf(Looper.getMainLooper()).idle();
        // A measure of up to 10000 pixels tall lets every row be laid out in one pass, so
        // getChildCount covers the whole list unless it is taller than that.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The texts of every view with this id inside the given view, in order. */
    public static java.util.List<String> texts(View root, int textId) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        // Depth-first and including root itself, so texts come in layout order. A view with the id
        // that isn't a TextView adds nothing, but its children are still searched.
        if (root.getId() == textId && root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((android.view.ViewGroup) root).getChildAt(i), textId));
            }
        }
        return texts;
    }

    /** Clicks the view that shows this text, as the customer taps a labelled button. */
    public static void clickText(Activity activity, String text) {
        // Searches the whole window from its decor view and clicks the first match in depth-first
        // order; finding nothing fails the test.
        View view = withText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("Nothing shows " + text);
        }
        view.performClick();
    }

    private static View withText(View view, String text) {
        // contentEquals compares the shown characters whatever CharSequence type holds them,
        // styled text included.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Saves what the activity shows as target/screens/name.png (needs native graphics). */
    public static File screenshot(Activity activity, String name) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // A view not yet laid out has width or height 0, which createBitmap rejects, so each side
        // is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens when it is missing; a file with the same name is overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** All the text that the view shows, a line for each text view. */
    public static String text(View view) {
        if (view instanceof TextView) {
            // A TextView, buttons and edit fields included, ends the walk down its branch; other
            // views add their children's text in order.
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** The customer's latest transaction on the server. */
    public static Bank.Transaction lastTransaction(Bank bank) {
        Bank.Customer customer = bank.customer(Bank.MOBILE);
        // Null when the customer has no transactions; otherwise the last one added to the list.
        return customer.transactions.isEmpty() ? null : customer.transactions.get(customer.transactions.size() - 1);
    }
}
