package com.nornerix.nordarel.topup.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nordarel.bankserver.BankServer;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.topup.insurance.insuranceContainer.InsuranceView2Fragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InsurerListTest {

    private static BankServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BankServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void search(Activity list, RecyclerView insurers, String text, int expected) {
        ((TextView) list.findViewById(R.id.etSearch)).setText(text);
        TestSupport.waitFor(() -> insurers.getAdapter().getItemCount() == expected && !insurers.isLayoutRequested());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void searchedInsurerOpensItsPaymentForm() throws Exception {
        TestSupport.signIn();
        // Nothing in the code starts the list: it is started through its manifest entry.
        Intent intent = new Intent().setClassName(TestSupport.context(), InsuracnceActivirty.class.getName());
        assertNotNull(TestSupport.context().getPackageManager().resolveActivity(intent, 0));
        Activity list = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        RecyclerView insurers = list.findViewById(R.id.rvInsurance);
        TestSupport.waitFor(() -> insurers.getChildCount() > 0);
        int all = insurers.getAdapter().getItemCount();

        search(list, insurers, "life", 6);
        search(list, insurers, "", all);
        search(list, insurers, "neco", 1);
        assertEquals("NECO Insurance", ((TextView) insurers.getChildAt(0).findViewById(R.id.tvInsurance)).getText().toString());
        insurers.getChildAt(0).performClick();

        AppCompatActivity form = TestSupport.<AppCompatActivity>next(list).get();
        assertEquals("NECO Insurance", ((TextView) form.findViewById(R.id.top_bar_text)).getText().toString());
        assertNotNull(form.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof InsuranceView2Fragment).findFirst().orElse(null));
        Spinner names = form.findViewById(R.id.spinnerInsurance);
        TestSupport.waitFor(() -> names.getAdapter() != null && names.getAdapter().getCount() >= 4);
        Spinner categories = form.findViewById(R.id.spinnerInsurancePolicy);
        TestSupport.waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() >= 4);
    }
}
