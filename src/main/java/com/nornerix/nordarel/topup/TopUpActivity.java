/*
 * Hosts one payment screen, chosen from the service detail passed in the launch intent. onCreate
 * sets up the toolbar and unwraps the ServiceDetail. It titles the toolbar with the service name
 * and fills frameTopUpContainer with a fragment picked by the service's unique identifier. When no
 * specific match exists or the lookup fails, it falls back to the generic TopUpFragment1. It is
 * also the airline ticketing fragment's listener: found flights are forwarded to AirlinesActivity,
 * and an expired login sets a token-expired flag and leads to the lock screen once the user
 * dismisses a notice.
 */
package com.nornerix.nordarel.topup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.airlines.AirlinesActivity;
import com.nornerix.nordarel.airlines.availabilityCheck.AirlinesTicketingFragment;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.brokerpayment.payment.BrokerPaymentFragment;
import com.nornerix.nordarel.creditcard.CreditCardFragment;
import com.nornerix.nordarel.demat.DematFragment;
import com.nornerix.nordarel.demat.DematOnlineViewFragment;
import com.nornerix.nordarel.government.GovernmentPaymentFragment;
import com.nornerix.nordarel.model.RecentServiceDetail;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.airlines.FlightAvailability;
import com.nornerix.nordarel.model.airlines.FlightAvailabilityRequest;
import com.nornerix.nordarel.movie.movieList.MovieListFragment;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.savepayments.pojo.getPayment.GetPaymentDetails;
import com.nornerix.nordarel.topup.BusPayment.busView.BusViewFragment;
import com.nornerix.nordarel.topup.datapack.DataPackPaymentFragment;
import com.nornerix.nordarel.topup.hetaudaKhanepani.HetaudaKhanepaniFragment;
import com.nornerix.nordarel.topup.hotelbooking.HotelBokkingFragment;
import com.nornerix.nordarel.topup.insurancePay.InsuranceViewFragment;
import com.nornerix.nordarel.topup.insurancePay.InsuranceViewFragment1;
import com.nornerix.nordarel.topup.insurancePay.InsuranceViewFragment2;
import com.nornerix.nordarel.topup.internetPay.InternetPaymentFragment;
import com.nornerix.nordarel.topup.internetPay.InternetPaymentFragment1;
import com.nornerix.nordarel.topup.khanePani.KhanePaniFragment;
import com.nornerix.nordarel.topup.nea.TopUpNeaFragment;
import com.nornerix.nordarel.topup.ride.pathao.PathaoFragment;
import com.nornerix.nordarel.topup.ride.tootle.TootleFragment;
import com.nornerix.nordarel.topup.tvPayment.TvPaymentFragment;
import com.nornerix.nordarel.topup.tvPayment.TvPaymentFragment1;
import com.nornerix.nordarel.topup.wlink.wLinkPaymentDetails.TopUpWlinkFragment;
import com.nornerix.nordarel.traffic.TrafficPaymentFragment;
import com.nornerix.nordarel.utility.Constant;
import com.nornerix.nordarel.utility.Utility;

import org.apache.commons.lang.StringUtils;
import org.parceler.Parcels;

/**
 * Implements AirlinesTicketingListener so the ticketing fragment shown for the ARS identifier can
 * call back into this activity.
 */
public class TopUpActivity extends BaseActivity implements AirlinesTicketingFragment.AirlinesTicketingListener {

    /**
     * Extras key under which callers must place a Parceler-wrapped ServiceDetail; onCreate reads
     * it, and onAvailableFlightsRetrieved writes the service back under the same key for
     * AirlinesActivity.
     */
    public static final String SERVICE = "service";
    public static final String RECENTSERVICE = "recentservice";
    private static final String TAG = TopUpActivity.class.getCanonicalName();
    /**
     * Every fragment transaction in onCreate targets this container, and each uses replace without
     * a back stack entry, so only one payment fragment is present at a time.
     */
    FrameLayout frameTopUpContainer;
    Toolbar toolbar;
    TextView title;
    /**
     * Set only in onCreate from the intent extras; most of the chosen fragments receive it through
     * their factory methods.
     */
    private ServiceDetail serviceDetail;
    private String activityTitle;
    private RecentServiceDetail recentServiceDetail;
    private GetPaymentDetails getPaymentDetailsl;

    @Override
    public void onBackPressed() {
        // The super call pops any fragment back stack entry first, but finish() then closes the
        // activity anyway, so Back and the toolbar arrow both leave the whole screen.
        super.onBackPressed();
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up);
        toolbar = findViewById(R.id.toolbar);
        frameTopUpContainer = findViewById(R.id.frameTopUpContainer);
        setSupportActionBar(toolbar);
        title = toolbar.findViewById(R.id.toolbar_title);
        // The built-in title is hidden because the custom toolbar_title TextView shows the service
        // name instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        (toolbar).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Bundle bundle = getIntent().getExtras();
        // With no extras the container stays empty. When extras exist, SERVICE must hold a
        // ServiceDetail whose service name and unique identifier are non-null, or the calls below
        // throw NullPointerException outside any try block.
        if (bundle != null) {
            serviceDetail = Parcels.unwrap(bundle.getParcelable(SERVICE));
            activityTitle = serviceDetail.getService();
            // Lowercasing before capitaliseAllWords normalises the case, so "NEA ONLINE PAYMENT"
            // becomes "Nea Online Payment"; the text is set only when the action bar exists.
            if (actionBar != null)
                title.setText(StringUtils.capitaliseAllWords(activityTitle.toLowerCase()));

            // This substring test runs before the enum lookup, so any identifier containing
            // "government" at any position is sent to GovernmentPaymentFragment.
            if (serviceDetail.getUniqueIdentifier().contains("government")) {
                try {
                    getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), GovernmentPaymentFragment.getInstance(serviceDetail)).commit();

                } catch (Exception e) {
                    e.printStackTrace();
                    getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), TopUpFragment1.getInstance(serviceDetail)).commit();

                }
            } else {
                try {
                    // valueOf needs an exact, case-sensitive match with a Constant.Service
                    // constant name. An identifier such as "Nea_online_topup" throws
                    // IllegalArgumentException, which is handled below by falling back to
                    // TopUpFragment1; constants that match but have no case here take the default
                    // branch with the same fallback.
                    switch (Constant.Service.valueOf(serviceDetail.getUniqueIdentifier())) {

                        // Stacked case labels fall through to one shared fragment class, which is
                        // given serviceDetail for the specific provider.
                        case arrownet_topup:
                        case broadlink_topup:
                        case techmind_topup:
                        case barahi_topup:
                        case classictech_topup:
                        case reliant_topup:
                        case sunfarmer_topup:
                        case loop_topup:
                        case ultranet_topup:
                        case firstlink_topup:
                            getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), InternetPaymentFragment.newInstance(serviceDetail)).commit();
                            break;
                        case websurfer_topup:
                        case skyinternet_topup:
                            getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), InternetPaymentFragment1.newInstance(serviceDetail)).commit();
                            break;
                        case worldlink_online_topup:
                        case vianet_online_topup:
                            getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), TopUpWlinkFragment.getInstance(serviceDetail)).commit();
                            break;
                        case nea_online_topup:
                            getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), TopUpNeaFragment.getInstance(serviceDetail)).commit();
                            break;
                        case ARS:
                            // updateToolBar runs before the ticketing fragment is attached; that
                            // fragment can then report back through onAvailableFlightsRetrieved or
                            // loginRequired on this activity.
                            updateToolBar();
                            getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), AirlinesTicketingFragment.airlinesTicketingInstance(serviceDetail)).commit();
                            break;
                        case khanepani_online_topup:
                            getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), KhanePaniFragment.getInstance(serviceDetail)).commit();
                            break;
                        case movie_ticket_booking:
                            getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), MovieListFragment.getInstance(serviceDetail)).commit();
                            break;
                        case nepal_life_insurance:
                        case prabhu_life_insurance:
                        case sura_life_insurance:
                        case jyoti_life_insurance:
                        case reliance_life_insurance:
                        case union_life_insurance:
                            getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), InsuranceViewFragment.newInstance(serviceDetail)).commit();
                            break;
                        case sagarmatha_insurance:
                        case nlg_insurance:
                        case premier_insurance:
                        case siddhartha_insurance_non_life:
                        case himalayan_general_insurance_non_life:
                        case general_insurance:
                        case ajod_insurance:
                            getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), InsuranceViewFragment1.newInstance(serviceDetail)).commit();
                            break;
                        case tootle_topup:
                            getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), TootleFragment.newInstance(serviceDetail)).commit();
                            break;
                        case prabhu_insurance_non_life:
                            getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), InsuranceViewFragment2.newInstance(serviceDetail)).commit();
                            break;
                        case hotel_booking:
                            getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), HotelBokkingFragment.getInstance(serviceDetail)).commit();
                            break;

                        case hetauda_kanipani:
                            getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), HetaudaKhanepaniFragment.getInstance(serviceDetail)).commit();
                            break;

                        case Sky_topup:

                            getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), TvPaymentFragment1.newInstance(serviceDetail)).commit();
                            break;


                        case max_topup:
                        case mero_tv:
                        case prabhutv_ott_topup:

                            getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), TvPaymentFragment.newInstance(serviceDetail)).commit();
                            break;

                        case ncell_data_pack:
                            getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), DataPackPaymentFragment.newInstance(serviceDetail)).commit();
                            break;
                        case credit_card_payment:
                            // The credit card and broker fragments are built with no-argument
                            // constructors and get no serviceDetail from this activity.
                            getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), new CreditCardFragment()).commit();
                            break;
                        case broker_payment:
                            getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), new BrokerPaymentFragment()).commit();
                            break;
                        case bus_sewa:
                            getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), BusViewFragment.newInstance(serviceDetail)).commit();
                            break;

                        // Demat identifiers are split across two fragment classes: this group uses
                        // DematFragment, and the next group uses DematOnlineViewFragment.
                        case prabhu_capital_demat:
                        case sunrise_capital_demat:
                        case laxmi_capital_demat:
                        case sanima_capital_demat:
                        case nicasia_capital_demat:
                        case siddhartha_capital_demat:
                        case premier_securities_capital_demat:
                        case primo_securities_capital_demat:
                        case imperial_securities_capital_demat:
                        case dipshikha_capital_demat:
                        case civil_capital_demat:
                        case online_securities_capital_demat:
                        case crystal_kanchanjunga_capital_demat:
                        case muktinath_capital_demat:
                        case secured_securities_capital_demat:
                        case national_merchant_capital_demat:
                        case abc_securities_capital_demat:
                        case naasa_securities_capital_demat:
                        case south_asian_securities_capital_demat:
                        case himalayan_capital_demat:
                        case kcl_astute_capital_demat:
                        case bhrikuti_capital_demat:
                            getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), DematFragment.getInstance(serviceDetail)).commit();
                            break;
                        case nabil_capital_demat:
                        case nibl_capital_demat:
                        case agrawal_securities_demat:
                        case trishul_securities_demat:
                        case bok_capital_demat:
                        case deevyaa_securities_demat:
                        case kumari_capital_demat:
                            getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), DematOnlineViewFragment.getInstance(serviceDetail)).commit();
                            break;
                        case traffic_fine_payment:
                            getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), TrafficPaymentFragment.getInstance(serviceDetail)).commit();
                            break;
                        case government_revenue_payment:
                            getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), GovernmentPaymentFragment.getInstance(serviceDetail)).commit();
                            break;
                        // Shares DataPackPaymentFragment with ncell_data_pack; only the
                        // serviceDetail passed in differs.
                        case ntc_data_pack:
                            getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), DataPackPaymentFragment.newInstance(serviceDetail)).commit();
                            break;
                        case pathao_topup:
                            getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), PathaoFragment.getInstance(serviceDetail)).commit();
                            break;

                        // Constants that exist in Constant.Service but are not listed above get
                        // the generic top-up fragment.
                        default:
                            getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), TopUpFragment1.getInstance(serviceDetail)).commit();
                            break;

                    }
                } catch (IllegalArgumentException e) {
                    // Reached when the identifier is not a Constant.Service name; the generic
                    // fragment keeps the screen usable rather than leaving the container empty.
                    e.printStackTrace();
                    getSupportFragmentManager().beginTransaction().replace(frameTopUpContainer.getId(), TopUpFragment1.getInstance(serviceDetail)).commit();
                }
            }

        }
    }

    // Placeholder for toolbar changes; currently does nothing.
    private void updateToolBar() {


    }


    /**
     * The ticketing fragment calls this once flights are found. The three objects are
     * Parceler-wrapped so they can travel as Parcelable extras: the service goes under the shared
     * SERVICE key, and the request and results go under their own string keys. This activity is
     * not finished here, so it stays beneath AirlinesActivity.
     */
    @Override
    public void onAvailableFlightsRetrieved(ServiceDetail serviceDetail,
                                            FlightAvailabilityRequest flightAvailabilityRequest,
                                            FlightAvailability flightAvailability) {

        Intent intent = new Intent(this, AirlinesActivity.class);
        Bundle tBundle = new Bundle();

        tBundle.putParcelable(SERVICE, Parcels.wrap(serviceDetail));
        tBundle.putParcelable("flightRequest", Parcels.wrap(flightAvailabilityRequest));
        tBundle.putParcelable("flightAvailability", Parcels.wrap(flightAvailability));

        intent.putExtras(tBundle);
        startActivity(intent);
    }

    @Override
    public void loginRequired() {
        // The expired flag is recorded before the dialog appears, so it is set even if the notice
        // is never dismissed; the lock screen opens only from the dismiss listener, after the
        // dialog closes.
        new TmkSharedPreferences(this).setTokenExpired(true);
        Utility.showInfoDialog(this, "Session Expired"
                , "Your session has expired. Please login again to continue.")
                .setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showLockScreen(getClass().getSimpleName());
                    }
                });
    }


}
