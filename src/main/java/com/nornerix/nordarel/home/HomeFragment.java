/*
 * Drives the home dashboard screen. It binds the dashboard views, asks the presenter for accounts,
 * profile, services, categories, banners and statements, and renders each answer in the
 * HomeContract.View callbacks. The host activity learns of name, account and balance changes
 * through Onsetdetail and UpdateAccountInformtation, so onAttach needs it to implement both. Two
 * banner strips scroll by themselves on self-restarting CountDownTimers, which onDestroyView
 * cancels. A statement response rebuilds a two-tab ViewPager2 of graph and activity fragments, and
 * picking another account in the account dialog fetches a new statement that rebuilds those tabs.
 * Whether balances are masked is kept in preferences and toggled from the eye icons or the profile
 * block.
 */
package com.nornerix.nordarel.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.adapter.BannerSnapperAdapter;
import com.nornerix.nordarel.adapter.FooterBannerSnapperAdapter;
import com.nornerix.nordarel.bankingTab.fundTransfer.FundTransferActivity;
import com.nornerix.nordarel.bankingTab.otp.OTPRequestActivity;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.connectIps.SendMoneyActivity;
import com.nornerix.nordarel.creditcard.CreditCardActivity;
import com.nornerix.nordarel.downloads.DownloadActivity;
import com.nornerix.nordarel.home.adapter.CatagoryWiseServicesAdapter;
import com.nornerix.nordarel.home.graph.GraphFragment;
import com.nornerix.nordarel.home.graph.StatementListFragment;
import com.nornerix.nordarel.home.graph.model.GraphResponseDetail;
import com.nornerix.nordarel.home.model.BankingService;
import com.nornerix.nordarel.home.serviceList.ServiceListActivity;
import com.nornerix.nordarel.loadFunda.merchantlist.LoadFundActivity;
import com.nornerix.nordarel.loadWallets.LoadWalletActivity;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.BannerDetail;
import com.nornerix.nordarel.model.Category;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.FooterBannerDetail;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.navigation.suggestionbox.SuggestionboxActivity;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.profile.ProfileActivity;
import com.nornerix.nordarel.profile.model.Details;
import com.nornerix.nordarel.profile.model.ProfileImageUploadResponse;
import com.nornerix.nordarel.qr.qrpayment.QRSupportingActivity;
import com.nornerix.nordarel.remittance.RemittanceActivity;
import com.nornerix.nordarel.settings.changePin.ChangePinnActivity;
import com.nornerix.nordarel.topup.TopUpActivity;
import com.nornerix.nordarel.topup.mobiletopup.MobleTopUpActivity;
import com.nornerix.nordarel.utility.Constant;
import com.nornerix.nordarel.utility.DateTimeUtils;
import com.nornerix.nordarel.utility.LinePagerIndicatorDecoration;
import com.nornerix.nordarel.utility.RequestPermissionHandler;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

/**
 * Acts both as the presenter's view and as the click target for horizontal service tiles, which
 * onItemClicked opens in TopUpActivity.
 */
public class HomeFragment extends Fragment implements HomeContract.View, HorizontalAdapter.HorizontalAdapterInterface {
    static final public String mypreference = "mypref";
    public static final String DateNTime = "dateNtime";
    /**
     * Request code sent with the camera permission request; onRequestPermissionsResult reacts only
     * to this code.
     */
    private static final int REQUEST_CODE_CAMERA = 1;
    private static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Assigned only in setPresenter. onCreateView calls the presenter straight away, so it must
     * already be set by the time the view is created.
     */
    private HomeContract.Presenter presenter;
    TextView tvusername;
    FloatingActionButton down;
    LinearLayout mLvStatementContainer;
    AppCompatImageView mIvUser;
    LinearLayout lltransactionhistory, fundTransfer, select_account, mLvCardPayment, mLvProfileDetails, loadwallet, loadFund, card_less_atm, connectISP;
    AppCompatImageView iv_wallet;
    AppCompatImageView iv_load_fund, iv_bank_transfer, iv_cardless, mIvCreditCard;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView htbannerRecyclerView;
    TextView tvWelcomMsg;
    TextView tvdate;
    RotateAnimation rotate;
    ProgressBar mProgressBar;
    NestedScrollView scrollView;
    TextView view_full_mode;
    RelativeLayout mRlProfile;
    Spinner listAccount;
    Dialog dialogListAccount;
    /**
     * While true, setUpAccount skips its 15-day statement request; the refresh icon sets it.
     */
    boolean isRefresh = false;
    private boolean isSelected;
    LinearLayout lv_graph_view;
    TextView mTvViewMore;
    /**
     * Number of the account the balance card shows, taken from the primary account in setUpAccount
     * or from the row picked in the account dialog. Unmasking looks balances up by this number.
     */
    String account;
    ArrayList<BankingService> bankingServiceArrayList = new ArrayList<>();
    Context context;
    private DaoSession daoSession;
    /**
     * Becomes true once camera permission is known to be granted. Both QR entry points do nothing
     * while it is false.
     */
    private boolean permissionGranted = false;
    ImageView topQrPayLl, refresh;
    TextView profile_account, balance, interest;
    ImageView visibility_off, visibility_on;
    private Onsetdetail listener;
    private UpdateAccountInformtation updateAccountInformtation;
    AccountDetail accountDetail = new AccountDetail();
    BankingServiceAdapter bankingServiceAdapter;
    CatagoryWiseServicesAdapter catagoryWiseServicesAdapter;
    GraphFragment graphFragment;
    RecyclerView mRvBankingServices, mCatagoryView, bannerRecyclerView;
    View mBannerView;
    StatementListFragment statementListFragment;
    ViewPager bannerViewPager;
    /**
     * Replaced with a fresh adapter on each usable statement response; the account dialog notifies
     * whichever instance is current.
     */
    private TabAdapter tabAdapter;
    private TabLayout mtabLayout;
    private ViewPager2 mviewPager;
    /**
     * Drives the auto-scroll of the footer banner strip. It stays null until the first footer
     * banner response, and each timer replaces itself when it finishes.
     */
    private CountDownTimer htcountDownTimer;

    /**
     * Same role as htcountDownTimer for the top banner strip.
     */
    private CountDownTimer countDownTimer;

    private BannerSnapperAdapter adapter;
    /**
     * Final, so setUpBanner clears and refills this one instance, and the scroll loop reads its
     * size to wrap around.
     */
    private final List<BannerDetail> banners = new ArrayList<>();
    /**
     * Footer counterpart of banners, refilled in place by setUpHtBanner.
     */
    private final List<FooterBannerDetail> htbanners = new ArrayList<>();
    private FooterBannerSnapperAdapter ftadapter;
    TmkSharedPreferences preferences;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle after super drops everything stored in it by this point, so a
        // recreated fragment gets nothing of this fragment's own saved state back and rebuilds
        // from fresh fetches.
        outState.clear();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DAO session comes from the application object, so the application must be a
        // MoboScanApplication or this cast throws ClassCastException.
        daoSession = ((MoboScanApplication) getActivity().getApplication()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        // The presenter is built with this view, the DAO session and the preferences. The instance
        // is not kept here; the field is filled only through setPresenter.
        new HomePresenter(this, daoSession, preferences);
    }


    @Override
    public View onCreateView(LayoutInflater inf, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inf.inflate(R.layout.fragment_home_new, container, false);
        // Cached for showComingSoonDialog, which builds its dialog from this context.
        context = getContext();

        tvWelcomMsg = root.findViewById(R.id.tvWelcomMsg);
        tvusername = root.findViewById(R.id.tvusername);
        select_account = root.findViewById(R.id.select_account_number);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefresh);
        listAccount = root.findViewById(R.id.list_account_spinner);
        bannerRecyclerView = root.findViewById(R.id.bannerRecyclerView);
        htbannerRecyclerView = root.findViewById(R.id.htbannerRecyclerView);
        mRvBankingServices = root.findViewById(R.id.rv_banking_services);
        down = root.findViewById(R.id.btn_down_arrow);
        scrollView = root.findViewById(R.id.home_scroolview);
        mRlProfile = root.findViewById(R.id.rv_profile);
        topQrPayLl = root.findViewById(R.id.topQrPayLl);
        connectISP = root.findViewById(R.id.connectISP);
        loadwallet = root.findViewById(R.id.loadwallet);
        loadFund = root.findViewById(R.id.load_fund);
        card_less_atm = root.findViewById(R.id.card_less_atm);
        fundTransfer = root.findViewById(R.id.fund_transfer);
        profile_account = root.findViewById(R.id.profile_account);
        mIvUser = root.findViewById(R.id.iv_user);
        visibility_off = root.findViewById(R.id.profile_visibility_off);
        visibility_on = root.findViewById(R.id.profile_visibility_On);
        refresh = root.findViewById(R.id.profile_refresh);
        balance = root.findViewById(R.id.profile_balance);
        interest = root.findViewById(R.id.profile_interest);
        mLvStatementContainer = root.findViewById(R.id.lv_statement_container);
        mProgressBar = root.findViewById(R.id.progress_bar);
        mBannerView = root.findViewById(R.id.lv_banner_view);
        mCatagoryView = root.findViewById(R.id.rv_cataggories);
        mLvProfileDetails = root.findViewById(R.id.lv_user_details);
        mtabLayout = root.findViewById(R.id.tabLayout);
        mviewPager = root.findViewById(R.id.viewPager);
        lv_graph_view = root.findViewById(R.id.lv_graph_view);

        if (Constant.IS_ICFC_FINGERPRINT) {
            mBannerView.setVisibility(View.GONE);
        } else {
            mBannerView.setVisibility(View.GONE);
        }

        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Posting the scroll lets it run after pending layout, so fullScroll works against
                // the final content height.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        });

        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Measures the last child of the scroll view. Its bottom minus the visible bottom
                // edge is zero exactly at the end of the content; for example, bottom 2000, height
                // 800 and scrollY 1200 give 0, which hides the arrow.
                View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
                int top = view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());
                int scrollY = scrollView.getScrollY();

                if (top == 0) {
                    //Bottom!
                    down.setVisibility(View.GONE);
                }
                // At the top scrollY is 0, so the arrow reappears. Between the two ends the arrow
                // keeps whatever visibility it last had.
                if (scrollY <= 0) {
                    //TOP!
                    down.setVisibility(View.VISIBLE);
                }
            }
        });

        // Holds no fragments and is never set on the pager here; onStatementCallBack builds the
        // adapter that is actually attached.
        tabAdapter = new TabAdapter(getActivity());
        // One full turn around the view's centre, with both pivots at half the view's own size.
        // showRotateAnimation sets the duration each time it runs.
        rotate = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks a manual refresh, so the account reload that follows does not request
                // another statement.
                isRefresh = true;
                showRotateAnimation(refresh);
                // Only contact details are fetched again here. The icon spins for a fixed 500 ms,
                // not for as long as the call takes.
                presenter.getContactDetails();
            }
        });


        // Quick-action tiles; each one opens its screen with no extras.
        loadFund.setOnClickListener(v1 -> startActivity(new Intent(
                getContext(), LoadFundActivity.class
        )));
        loadwallet.setOnClickListener(v1 -> {
            startActivity(new Intent(
                    getContext(), LoadWalletActivity.class
            ));
        });

        card_less_atm.setOnClickListener(v -> {
            startActivity(new Intent(
                    getContext(), OTPRequestActivity.class
            ));
        });

        connectISP.setOnClickListener(v -> {
            startActivity(new Intent(
                    getContext(),
                    SendMoneyActivity.class
            ));
        });

        // Without camera permission the tap is ignored and nothing is shown.
        topQrPayLl.setOnClickListener(v -> {
            if (permissionGranted) {
                Intent intent = new Intent(getContext(), QRSupportingActivity.class);
                startActivity(intent);
            }
        });

        mIvUser.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), ProfileActivity.class));
        });

        // Checked before any QR tile can be tapped, so permissionGranted is settled early.
        checkPermission();
        // The banner adapters and layout managers must exist before the banner callbacks arrive,
        // because setUpBanner and setUpHtBanner use both.
        initBannerView();
        initHtBannerView();
        // The service and category adapters must likewise exist before onBankingServiceFetched and
        // recentCategoryFetchedSuccess push data into them.
        setUpBankingServices();
        setUpCategories();

        // Initial data loads. The results come back asynchronously through the View callbacks
        // below.
        presenter.getAccounts();
        presenter.getContactDetails();
        setUpProfilePicture();
        presenter.getServices(Utility.getDeviceId((AppCompatActivity) getActivity()));
        presenter.getBankingService();
        presenter.getCatagoryWithServices();
        presenter.initViews();
        // Reads only cached user details, so on a first launch with nothing cached it does
        // nothing; setUpAccount requests its own statement in that case.
        setupGraph();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Banner requests are made here, after onCreateView has created the adapters their
        // callbacks fill.
        presenter.getBanner();
        presenter.getHtBanner();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull repeats the same fetches as onCreateView.
                presenter.getAccounts();
                presenter.getContactDetails();
                setUpProfilePicture();
                presenter.getServices(Utility.getDeviceId((AppCompatActivity) getActivity()));
                presenter.getBankingService();
                presenter.getCatagoryWithServices();
                presenter.initViews();
                // The spinner stops at once instead of waiting for the requests to finish.
                swipeRefreshLayout.setRefreshing(false);
                // Puts the eye icons back in the unmasked arrangement.
                visibility_on.setVisibility(View.VISIBLE);
                visibility_off.setVisibility(View.GONE);

                // Creates new adapters, so later callbacks update these rather than the ones made
                // in onCreateView.
                initBannerView();
                initHtBannerView();
                setUpBankingServices();
                setUpCategories();

            }
        });
    }

    /**
     * Horizontal row of dashboard banking services; onBankingServiceFetched supplies its filtered
     * list.
     */
    void setUpBankingServices() {
        bankingServiceAdapter = new BankingServiceAdapter(getContext());
        mRvBankingServices.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Turned off so the row does not take part in nested scrolling with the enclosing
        // NestedScrollView.
        mRvBankingServices.setNestedScrollingEnabled(false);
        mRvBankingServices.setAdapter(bankingServiceAdapter);
        bankingServiceAdapter.setOnBankingServiceClickListener(bankingService -> {
            // The name is matched ignoring case, and unknown services fall through to the
            // coming-soon dialog.
            if (contains(bankingService.getUniqueIdentifier())) {
                // contains is checked first because findBankingService returns null for an unknown
                // identifier, and a switch on a null enum throws NullPointerException.
                switch (findBankingService(bankingService.getUniqueIdentifier())) {
                    case cardless_transfer:
                        startActivity(new Intent(getContext(), OTPRequestActivity.class));
                        break;
                    case bank_transfer:
                        startActivity(new Intent(getContext(), SendMoneyActivity.class));
                        break;
                    case load_fund:
                        startActivity(new Intent(getContext(), LoadFundActivity.class));
                        break;
                    case load_wallet:
                        startActivity(new Intent(getContext(), LoadWalletActivity.class));
                        break;
                    case credit_card:
                        startActivity(new Intent(getContext(), CreditCardActivity.class));
                        break;
                    case qr_payment:
                        // Same camera permission gate as the top QR icon; without it the tap does
                        // nothing.
                        if (permissionGranted) {
                            Intent intent = new Intent(getContext(), QRSupportingActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case remittance:
                        startActivity(new Intent(getContext(), RemittanceActivity.class));
                        break;
                    case fund_transfer_dashboard:
                        // The destination receives its screen title in the "title" extra.
                        startActivity(new Intent(getContext(), FundTransferActivity.class)
                                .putExtra("title", "Fund Transfer"));
                        break;
                    case change_mpin:
                        startActivity(new Intent(getContext(), ChangePinnActivity.class));
                        break;
                    case downloaded_pdf:
                        startActivity(new Intent(getContext(), DownloadActivity.class));
                        break;
                    case suggestion_box:
                        // The suggestion screen receives its label in the "name" extra.
                        startActivity(new Intent(getContext(), SuggestionboxActivity.class)
                        .putExtra("name","Suggestion Box"));
                        break;
                    default:
                        showComingSoonDialog();
                }
            } else {
                showComingSoonDialog();
            }
        });
    }

    /**
     * Simple notice dialog with no title bar. It closes from its OK button, or from the back
     * button because it is cancelable.
     */
    public void showComingSoonDialog() {
        // Uses the context cached in onCreateView, so it must not run before the view has been
        // created.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialogue_coming_soon);

        TextView okbbtn = dialog.findViewById(R.id.ok_btn);
        okbbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * A cached profile-image JSON takes priority. Otherwise the bundled avatar is drawn
     * circle-cropped as image, placeholder and error fallback.
     */
    void setUpProfilePicture() {
        if (preferences.getProfileImageDetails() != null) {
            // Parses the stored string back into the same response type that setUpAccount writes.
            ProfileImageUploadResponse profileImageUploadResponse = new Gson().fromJson(preferences.getProfileImageDetails(), ProfileImageUploadResponse.class);
            loadProfileImage(profileImageUploadResponse);
        } else {
            try {
                // Any exception from Glide is printed, and the previous image stays in place.
                Glide.with(getActivity()).load(R.drawable.avater).circleCrop().error(R.drawable.avater).placeholder(R.drawable.avater).into(mIvUser);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests a 30-day statement for the primary account found in the cached user details, but
     * only while the graph-first-call preference is still false.
     */
    void setupGraph() {
        com.nornerix.nordarel.profile.model.AccountDetail accountDetail;
        // Both a cached user profile and a false first-call flag are needed. The flag is set
        // before the request, so later runs of onCreateView skip this block.
        if (preferences.getUserDetails() != null && !preferences.getGraphStatementFirstCall()) {

            Details details = new Gson().fromJson(preferences.getUserDetails(), Details.class);
            for (com.nornerix.nordarel.profile.model.AccountDetail detail :
                    details.getAccountDetail()) {
                // The primary flag is a string compared with "true" ignoring case; the loop stops
                // at the first match.
                if (detail.getPrimary().equalsIgnoreCase("true")) {
                    accountDetail = detail;

                    preferences.setGraphStatementFirstCall(true);
                    // The range runs from 30 days back to today, both dates as yyyy-MM-dd, and the
                    // stored MPIN goes with the request.
                    presenter.getStatementDetails(accountDetail.getAccountNumber(),
                            DateTimeUtils.getPastDates("yyyy-MM-dd", 30),
                            DateTimeUtils.getCurrentDate("yyyy-MM-dd"),
                            preferences.getMpin());
                    break;
                }
            }
        }
    }

    /**
     * Three-column grid of categories; recentCategoryFetchedSuccess replaces its data.
     */
    void setUpCategories() {
        catagoryWiseServicesAdapter = new CatagoryWiseServicesAdapter(getActivity());
        mCatagoryView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mCatagoryView.setNestedScrollingEnabled(false);
        mCatagoryView.setAdapter(catagoryWiseServicesAdapter);
        catagoryWiseServicesAdapter.setOnCatagorySelectionListener(new CatagoryWiseServicesAdapter.OnCatagorySelectionListener() {
            @Override
            public void onCatagorySelected(Category category) {
                // The name is lowercased first, so "Top Up" and "TOPUP" both reach the top-up
                // cases below.
                switch (category.getName().toLowerCase()) {
                    case "category":
                    case "mobile top-up":
                    case "mobile -top up":
                    case "top up":
                    case "topup":
                        long id = category.getId();
                        long mid = category.getMId();
                        // Contacts permission, with request code 123, must be granted before the
                        // mobile top-up screen opens; a refusal shows an error dialog instead.
                        RequestPermissionHandler moboScanRequestPermission = new RequestPermissionHandler();
                        moboScanRequestPermission.requestPermission(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, 123, new RequestPermissionHandler.RequestPermissionListener() {
                            @Override
                            public void onSuccess() {
                                // The category's services travel as JSON in "data", and its MId,
                                // rounded, as "categoryId".
                                startActivity(new Intent(getActivity(), MobleTopUpActivity.class)
                                        .putExtra("data", new Gson().toJson(category.getServiceDetailArrayList()))
                                        .putExtra("categoryId", Math.round(category.getMId())));
                            }

                            @Override
                            public void onFailed() {
                                showErrorMsg("", "request permission failed");
                            }
                        });
                        break;
                    default:
                        // An empty category does nothing. Several services open a list screen
                        // titled with the category name, and a single service goes straight to
                        // TopUpActivity; for example, 3 services open the list and 1 opens the
                        // top-up screen.
                        if (category.getServiceDetailArrayList().size() != 0) {
                            if (category.getServiceDetailArrayList().size() > 1) {
                                startActivity(new Intent(getActivity(), ServiceListActivity.class)
                                        .putExtra("services",
                                                new Gson().toJson(category.getServiceDetailArrayList()))
                                        .putExtra("title", category.getName()));
                            } else {
                                Intent intent = new Intent(getActivity(), TopUpActivity.class);
                                Bundle bundle = new Bundle();
                                // Parcels.wrap turns the service into a Parcelable so it can
                                // travel in the bundle.
                                bundle.putParcelable("service", Parcels.wrap(category.getServiceDetailArrayList().get(0)));
                                intent.putExtras(bundle);
                                startActivity(intent);

                            }
                        }
                        break;
                }
            }
        });
    }

    private void showRotateAnimation(ImageView view) {
        // The duration is set on the shared animation object before it starts.
        rotate.setDuration(500);
        view.startAnimation(rotate);
    }


    private void hideShowView() {
        preferences.getIshideShowUserView();
    }

    /**
     * If camera permission is already held, the flag is set at once. Otherwise a request is made,
     * and the flag stays false until a grant arrives in onRequestPermissionsResult.
     */
    private void checkPermission() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
        } else {
            Log.i("MyItemFragment",
                    "CAMERA permission has already been granted. Displaying camera preview.");
            permissionGranted = true;
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both casts assume the host activity implements these interfaces; if it does not,
        // attaching throws ClassCastException.
        listener = (Onsetdetail) context;
        updateAccountInformtation = (UpdateAccountInformtation) context;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile picture on every resume, so an image stored in preferences while
        // another screen was open shows on return.
        if (preferences.getProfileImageDetails() != null) {
            ProfileImageUploadResponse profileImageUploadResponse = new Gson().fromJson(preferences.getProfileImageDetails(), ProfileImageUploadResponse.class);
            loadProfileImage(profileImageUploadResponse);
        } else {
            try {
                Glide.with(getActivity()).load(R.drawable.avater).circleCrop().error(R.drawable.avater).placeholder(R.drawable.avater).into(mIvUser);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClicked(int position, ServiceDetail service) {
        Log.i(TAG, "home tile click : " + position + " : " + service.getService());
        Intent intent = new Intent(getActivity(), TopUpActivity.class);
        //Creating Bundle object
        Bundle bundle = new Bundle();
        //Storing data into bundle
        bundle.putParcelable("service", Parcels.wrap(service));
        intent.putExtras(bundle);
        // Request code 1122 lets onActivityResult refetch the services after the top-up screen
        // closes.
        startActivityForResult(intent, 1122);
    }

    private void requestCameraPermission() {
        Log.i(TAG, "CAMERA permission has NOT been granted. Requesting permission.");

        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.CAMERA)) {
            Log.i(TAG, "Displaying camera permission rationale to provide additional context.");
            // Both branches send the same request, under REQUEST_CODE_CAMERA.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // Counts as granted only when there is at least one result and the first one is a
                // grant. An empty array, as returned for a cancelled request, counts as denied.
                permissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                break;
        }
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        // The only place the presenter field is assigned.
        this.presenter = presenter;
    }

    @Override
    public void clearFields() {

    }

    @Override
    public void initToolbar() {
    }

    private MaterialDialog progressDialog;

    @Override
    public void showProgress(String title, String message) {
        // The dialog is kept so hideProgress can dismiss it. A second call overwrites the
        // reference, leaving only the newest dialog reachable.
        progressDialog = Utility.showProgressDialog(getContext(), title, message);
    }

    @Override
    public void hideProgress() {
        // The null check covers hideProgress running before any showProgress.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void showErrorMsg(String title, String message) {
        try {
            // An exception from showing the dialog is printed instead of thrown.
            Utility.showInfoDialog(getActivity(), title, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {

        // The flags are applied in order, so later ones win. With IS_BANKTRANSFER and
        // IS_MITERI_NCHL both true the wallet tile ends up visible, and IS_GOODWILL hides it
        // again. When a flag is false, the visibility from the layout or an earlier flag stays.
        if (Constant.IS_BANKTRANSFER) {
            loadwallet.setVisibility(View.GONE);
        }
        if (Constant.IS_MITERI_NCHL) {
            loadwallet.setVisibility(View.VISIBLE);
            connectISP.setVisibility(View.VISIBLE);
        }
        if (Constant.IS_MITERI_FUND_TRANSFER) {
            fundTransfer.setVisibility(View.GONE);
        }
        if (Constant.IS_GOODWILL) {
            loadwallet.setVisibility(View.GONE);
            fundTransfer.setVisibility(View.VISIBLE);
        }

    }

    private void loadProfileImage(ProfileImageUploadResponse profileImageUploadResponse) {
        try {
            // The stored detail is a path appended to NetworkUtil.BASE_URL. The bundled avatar
            // serves as placeholder and as error image.
            Glide.with(getActivity()).load(NetworkUtil.BASE_URL + profileImageUploadResponse.getDetail()).circleCrop().error(R.drawable.avater).placeholder(R.drawable.avater).into(mIvUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void accessTokenFailed(boolean isTokenExpired) {
        // A false argument does nothing here.
        if (isTokenExpired) {
            try {
                TmkSharedPreferences tmkSharedPreferences = new TmkSharedPreferences(getActivity());
                // Records the expiry in preferences before the dialog appears.
                tmkSharedPreferences.setTokenExpired(true);
                // Dismissing the dialog shows the host's lock screen, passing this class's simple
                // name. This requires the host to be a BaseActivity.
                Utility.showInfoDialog(getContext(), "Session Expired", "Your session has expired. Please login again to continue.").setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ((BaseActivity) getActivity()).showLockScreen(getClass().getSimpleName());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts by asking the presenter for recent services, then walks the given list.
     */
    @Override
    public void setUpServices(ArrayList<ServiceDetail> list) {
        //get recent service

        presenter.getRecentServices();

        //get favourite services
        ArrayList<ServiceDetail> favouredList = new ArrayList<ServiceDetail>();

        for (ServiceDetail service : list) {
            if (service.isFavourite()) {
                favouredList.add(service);
            }
        }

        Map<String, ArrayList<ServiceDetail>> maps = new LinkedHashMap<String, ArrayList<ServiceDetail>>();

        for (ServiceDetail service : list) {

            ArrayList<ServiceDetail> serviceDetailArrayList = new ArrayList<>();

            // create key
            String key = service.getServiceCategoryName();

            if (maps.containsKey(key)) {
                ArrayList<ServiceDetail> tmp;

                if (service.getUniqueIdentifier().equalsIgnoreCase("insurance_payment")) {
                    service.setServiceCategoryName("Insurance");

                    serviceDetailArrayList.add(service);

                    tmp = serviceDetailArrayList;
                    maps.put(service.getServiceCategoryName(), tmp);
                    continue;
                }

                // category already present: add the service to its list
                tmp = maps.get(service.getServiceCategoryName());
                tmp.add(service);
            } else {
                // new category: start a list with this service
                serviceDetailArrayList.add(service);
                maps.put(service.getServiceCategoryName(), serviceDetailArrayList);
            }
        }
    }

    @Override
    public void setUpRecentServices(ArrayList<ServiceDetail> list) {

    }

    @Override
    public void setUpUserDetails(String msg, String phoneNo) {
        // isVisible is false while the fragment is not added, is hidden or has no attached view.
        // The view updates and the listener call are skipped then.
        if (isVisible()) {
            tvWelcomMsg.setText(String.format(getString(R.string.hello_1_s), "Welcome,\t"));
            // Names longer than 25 characters put the view in the selected state, which a
            // marquee-ellipsized TextView needs in order to scroll. A 30-character name is
            // selected; a 20-character one is not.
            tvusername.setSelected((msg.length() > 25) ? true : false);
            tvusername.setText(String.format(getString(R.string.hello_1_s), msg));
            // Passes the name and phone number up to the host.
            listener.setDetail(msg, phoneNo);
        }
    }

    @Override
    public void setUpUserAccount(String account) {
    }

    @Override
    public void showSuccessSms(String body) {
    }

    @Override
    public void setUpBanner(List<BannerDetail> banner) {
        // Cleared first, so each response replaces the strip's items instead of adding to them.
        banners.clear();
        // A non-empty Constant.BANNER_LIST takes the place of the server banners. Each string
        // becomes a BannerDetail holding only that image, so two strings give two banners.
        if (Constant.BANNER_LIST != null && !Constant.BANNER_LIST.isEmpty()) {
            List<String> customBanner = Constant.BANNER_LIST;
            List<BannerDetail> list = new ArrayList<>();
            for (String customB : customBanner) {
                BannerDetail dt = new BannerDetail();
                dt.setImage(customB);
                list.add(dt);
            }
            banners.addAll(list);
        } else {
            banners.addAll(banner);
        }

        adapter.updateBanner(banner);
        // The loop reads the size of banners, so auto-scroll wraps over the list built above.
        loopThroughBanners((LinearLayoutManager) bannerRecyclerView.getLayoutManager(), banners);
    }

    @Override
    public void setUpHtBanner(List<FooterBannerDetail> htbanner) {
        // Same override rule as setUpBanner, using Constant.HTBANNER_LIST and FooterBannerDetail.
        htbanners.clear();
        if (Constant.HTBANNER_LIST != null && !Constant.HTBANNER_LIST.isEmpty()) {
            List<String> customBanner = Constant.HTBANNER_LIST;
            List<FooterBannerDetail> list = new ArrayList<>();
            for (String customB : customBanner) {
                FooterBannerDetail dt = new FooterBannerDetail();
                dt.setImage(customB);
                list.add(dt);
            }
            htbanners.addAll(list);
        } else {
            htbanners.addAll(htbanner);
        }
        ftadapter.updateBanner(htbanner);
        // Restarts the footer loop, cancelling any timer still pending from an earlier response.
        loopThroughHTBanners((LinearLayoutManager) htbannerRecyclerView.getLayoutManager(), htbanners);
    }


    @Override
    public void setUpAccount(Details accounts) {
        if (accounts != null) {
            // Saves the details as JSON; setupGraph reads them later to find the primary account.
            preferences.setUserDetails(new Gson().toJson(accounts));
        }

        if (accounts != null) {
            if (accounts.getImageUrl() != null) {
                ProfileImageUploadResponse profileImageUploadResponse =
                        new ProfileImageUploadResponse.Builder()
                                .withDetail(accounts.getImageUrl()).build();
                // A server image URL is stored and drawn only when no image is cached yet, so a
                // cached picture is kept.
                if (preferences.getProfileImageDetails() == null) {
                    preferences.setProfileImageDetails(new Gson().toJson(profileImageUploadResponse));
                    loadProfileImage(profileImageUploadResponse);
                }
            }

        }


        if (accounts.getAccountDetail() != null && accounts.getAccountDetail().size() > 0) {

            try {
                for (com.nornerix.nordarel.profile.model.AccountDetail accountDetails : accounts.getAccountDetail()) {
                    // The first account whose primary flag equals "true" fills the header, the
                    // card and the host navigation; the loop stops there.
                    if (accountDetails.getPrimary().equalsIgnoreCase("true")) {
                        if (accountDetails.getAccountHolderName() != null) {
                            tvusername.setText((accountDetails.getAccountHolderName() != null) ? accountDetails.getAccountHolderName() : " ");
                            tvusername.setSelected((accountDetails.getAccountHolderName().length() > 25) ? true : false);
                            // The host navigation receives account number, available balance,
                            // accrued interest and holder name.
                            updateAccountInformtation.updateNavigationAt(
                                    accountDetails.getAccountNumber(),
                                    accountDetails.getAvailableBalance(),
                                    accountDetails.getAccruedInterest(),
                                    accountDetails.getAccountHolderName()
                            );
                        } else {
                            // Without a holder name, the name view is hidden and the navigation
                            // gets "Welcome" instead.
                            tvusername.setVisibility(View.GONE);
                            updateAccountInformtation.updateNavigationAt(
                                    accountDetails.getAccountNumber(),
                                    accountDetails.getAvailableBalance(),
                                    accountDetails.getAccruedInterest(),
                                    "Welcome"
                            );
                        }
                        balance.setText((accountDetails.getAvailableBalance() != null) ? accountDetails.getAvailableBalance() : "NA");
                        // The second figure shows the actual balance, or "NA" when it is null.
                        interest.setText((accountDetails.getActualBalance() != null) ? accountDetails.getActualBalance() : "NA");
                        profile_account.setText(accountDetails.getAccountNumber());
                        // Remembered so unmasking knows which account the card is showing.
                        account = accountDetails.getAccountNumber();
                        break;
                    }
                }
                ArrayList<com.nornerix.nordarel.profile.model.AccountDetail> al =
                        new ArrayList<>(accounts.getAccountDetail());
                Collections.sort(al, new Comparator<com.nornerix.nordarel.profile.model.AccountDetail>() {
                    @Override
                    public int compare(com.nornerix.nordarel.profile.model.AccountDetail commercialSubCounty, com.nornerix.nordarel.profile.model.AccountDetail t1) {
                        return Boolean.compare(Boolean.parseBoolean(commercialSubCounty.getPrimary().toLowerCase()), Boolean.parseBoolean(t1.getPrimary().toLowerCase()));
                    }
                });
                // The click handler captures this response, so the dialog lists the accounts from
                // the latest setUpAccount call.
                select_account.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Context context = getContext();
                        dialogListAccount = new Dialog(context);
                        dialogListAccount.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // A transparent window background and top gravity make the layout appear
                        // as a panel at the top of the screen.
                        dialogListAccount.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogListAccount.getWindow().setGravity(Gravity.TOP);
                        dialogListAccount.setCancelable(true);
                        dialogListAccount.setContentView(R.layout.layout_select_account);

                        RecyclerView recyclerView2 = dialogListAccount.findViewById(R.id.recyclerListAccount);
                        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
                        listAccountAdapter listAccountAdapter = new listAccountAdapter(accounts.getAccountDetail());
                        recyclerView2.setAdapter(listAccountAdapter);
                        dialogListAccount.show(); //for showing dialog
                        // Stretches the shown dialog to full screen width and wraps its height.
                        dialogListAccount.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no accounts, zero balances and a masked number are shown.
            balance.setText("0.00");
            interest.setText("0.00");
            profile_account.setText("xxxxxxxxxxxxxxxxxxxxx");
        }
        // A 15-day statement is requested for the primary account, from 15 days before today up to
        // today, unless a manual refresh set isRefresh.
        if (!isRefresh) {
            for (com.nornerix.nordarel.profile.model.AccountDetail accountDetail : accounts.getAccountDetail()) {
                if (accountDetail.getPrimary().equalsIgnoreCase("true")) {
                    presenter.getStatementDetails(accountDetail.getAccountNumber(),
                            DateTimeUtils.getPastDates("yyyy-MM-dd", 15),
                            DateTimeUtils.getCurrentDate("yyyy-MM-dd"),
                            preferences.getMpin());
                    break;
                }
            }
        }

        // Masking tells the host, stores false in the preference, replaces the three values with
        // placeholders and swaps the icons. The graph also hides its opening and closing balances.
        visibility_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAccountInformtation.isAccountVisible(false);
                preferences.setIshideShowUserView(false);
                interest.setText("xxxx.xx");
                balance.setText("xxxx.xx");
                profile_account.setText("xxxxxxxxxxxxxxxxxxxxx");
                visibility_on.setVisibility(View.GONE);
                visibility_off.setVisibility(View.VISIBLE);
                if (graphFragment != null)
                    graphFragment.changeOpeaningClosingBalanceVisiblity(false);

            }
        });
        // Showing restores values from the account the card shows: the primary one, or the one
        // picked later in the dialog.
        visibility_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAccountInformtation.isAccountVisible(true);
                preferences.setIshideShowUserView(true);
                // If no account matches the remembered number, the fields keep their placeholder
                // text. Any exception in the lookup is printed.
                if (accounts.getAccountDetail() != null && accounts.getAccountDetail().size() > 0) {

                    try {
                        for (com.nornerix.nordarel.profile.model.AccountDetail accountDetails : accounts.getAccountDetail()) {
                            if (accountDetails.getAccountNumber().equals(account)) {
                                balance.setText((accountDetails.getAvailableBalance() != null) ? accountDetails.getAvailableBalance() : "NA");
                                interest.setText((accountDetails.getActualBalance() != null) ? accountDetails.getActualBalance() : "NA");
                                profile_account.setText(accountDetails.getAccountNumber());
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    balance.setText("0.00");
                    interest.setText("0.00");
                    profile_account.setText("xxxxxxxxxxxxxxxxxxxxx");
                }
                visibility_on.setVisibility(View.VISIBLE);
                visibility_off.setVisibility(View.GONE);
                if (graphFragment != null)
                    graphFragment.changeOpeaningClosingBalanceVisiblity(true);

            }
        });
        mLvProfileDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is true while values are shown, so tapping the profile block
                // toggles the same states as the eye icons.
                if (preferences.getIshideShowUserView()) {
                    updateAccountInformtation.isAccountVisible(false);
                    preferences.setIshideShowUserView(false);
                    // This masking path matches the eye icon path.
                    interest.setText("xxxx.xx");
                    balance.setText("xxxx.xx");
                    profile_account.setText("xxxxxxxxxxxxxxxxxxxxx");
                    visibility_on.setVisibility(View.GONE);
                    visibility_off.setVisibility(View.VISIBLE);
                    if (graphFragment != null)
                        graphFragment.changeOpeaningClosingBalanceVisiblity(false);
                } else {
                    updateAccountInformtation.isAccountVisible(true);
                    preferences.setIshideShowUserView(true);
                    // Unmasks through the same lookup by remembered account number as the eye
                    // icon.
                    if (accounts.getAccountDetail() != null && accounts.getAccountDetail().size() > 0) {

                        try {
                            for (com.nornerix.nordarel.profile.model.AccountDetail accountDetails : accounts.getAccountDetail()) {
                                if (accountDetails.getAccountNumber().equals(account)) {
                                    balance.setText((accountDetails.getAvailableBalance() != null) ? accountDetails.getAvailableBalance() : "NA");
                                    interest.setText((accountDetails.getActualBalance() != null) ? accountDetails.getActualBalance() : "NA");
                                    profile_account.setText(accountDetails.getAccountNumber());
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        interest.setText("0.00");
                        balance.setText("0.00");
                        profile_account.setText("xxxxxxxxxxxxxxxxxxxxx");
                    }
                    visibility_on.setVisibility(View.VISIBLE);
                    visibility_off.setVisibility(View.GONE);
                    if (graphFragment != null)
                        graphFragment.changeOpeaningClosingBalanceVisiblity(true);

                }
            }
        });
    }

    @Override
    public void onStatementCallBack(GraphResponseDetail graphResponseDetailList) {

        // The graph area is shown only when the response, its maximum balance and its balance list
        // are all non-null. If any of them is missing, the area is hidden.
        if (graphResponseDetailList != null) {
            if (graphResponseDetailList.getMaximumBalance() != null) {

                if (graphResponseDetailList.getBalanceList() != null) {
                    lv_graph_view.setVisibility(View.VISIBLE);
                    // Each response, such as the one for an account picked later, gets its own
                    // fragments on a new adapter; the pager stays on the tab that was shown.
                    graphFragment = GraphFragment.newInstance(graphResponseDetailList);
                    statementListFragment = StatementListFragment.newInstance(graphResponseDetailList);
                    tabAdapter = new TabAdapter(getActivity());
                    // Read before the new adapter is attached, then restored without animation
                    // after the mediator attaches.
                    int shownTab = mviewPager.getCurrentItem();

                    try {
                        tabAdapter.addFragment(graphFragment, "");
                        tabAdapter.addFragment(statementListFragment, "");
                        mviewPager.setAdapter(tabAdapter);
                        // setOnTabSelectedListener replaces the listener it set before, so
                        // repeated responses do not stack handlers. Selected tabs are tinted
                        // home_blue and unselected ones black_40.
                        mtabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                // Depends on the custom view that the mediator below gives each
                                // tab.
                                View v = tab.getCustomView();
                                AppCompatImageView tabIcon = v.findViewById(R.id.icon);
                                tabIcon.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.home_blue)));
                                TextView tabName = (TextView) v.findViewById(R.id.text);
                                tabName.setTextColor(getResources().getColor(R.color.home_blue));
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {
                                View v = tab.getCustomView();
                                AppCompatImageView tabIcon = v.findViewById(R.id.icon);
                                tabIcon.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black_40)));
                                TextView tabName = (TextView) v.findViewById(R.id.text);
                                tabName.setTextColor(getResources().getColor(R.color.black_40));
                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });

                        // Position 0 becomes the Graph tab and position 1 the Activities tab, each
                        // with an inflated custom view and a matching icon. The adapter's count of
                        // two means no other position occurs.
                        new TabLayoutMediator(mtabLayout, mviewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                            @Override
                            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                                switch (position) {
                                    case 0:
                                        View tabs = getLayoutInflater().inflate(R.layout.tab_graph_new, null);
                                        tabs.findViewById(R.id.icon).setBackgroundResource(R.drawable.ic_noun_graph);
                                        TextView tabName = (TextView) tabs.findViewById(R.id.text);
                                        tabName.setText("Graph");
                                        tab.setCustomView(tabs).setIcon(R.drawable.ic_noun_graph);

                                        break;
                                    case 1:
                                        View tab1 = getLayoutInflater().inflate(R.layout.tab_graph_new, null);
                                        tab1.findViewById(R.id.icon).setBackgroundResource(R.drawable.ic_action_activities);
                                        TextView tabnames = (TextView) tab1.findViewById(R.id.text);
                                        tabnames.setText("Activities");
                                        tab.setCustomView(tab1).setIcon(R.drawable.ic_action_activities);
                                        break;
                                }

                            }
                        }).attach();
                        // Puts the user back on the tab they were viewing before the rebuild.
                        mviewPager.setCurrentItem(shownTab, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    lv_graph_view.setVisibility(View.GONE);
                }
            } else {
                lv_graph_view.setVisibility(View.GONE);
            }
        } else {
            lv_graph_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStatementFetchedFaild(String msg) {
        // A failed fetch hides the whole graph area.
        lv_graph_view.setVisibility(View.GONE);

    }

    /**
     * True exactly when findBankingService finds a match, so callers can safely switch on its
     * result.
     */
    public static boolean contains(String test) {
        return findBankingService(test) != null;
    }

    /**
     * Linear scan over the enum constants. It returns null when nothing matches, including for
     * null input, because equalsIgnoreCase(null) is false.
     */
    private static Constant.BankingService findBankingService(String test) {
        for (Constant.BankingService c : Constant.BankingService.values()) {
            if (c.name().equalsIgnoreCase(test)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Host callback for the signed-in user's name and contact; setUpUserDetails calls setDetail.
     */
    public interface Onsetdetail {
        void setDetail(String userName, String contact);

        void setAccountDetail(String accountDetail);
    }

    @Override
    public void hideProgressBar() {
        // Hides the progress bar once the presenter reports it is done.
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void recentCategoryFetchedSuccess(ArrayList<Category> categories) {
        // Replaces the data in the category grid built by setUpCategories.
        catagoryWiseServicesAdapter.updateData(categories);
    }

    @Override
    public void onCategoryFetchedFailed(String msg) {

    }

    /**
     * Each call cancels any running timer, then starts one whose onFinish fires after 4000 ms;
     * onTick does nothing. On finish it smooth-scrolls to the item after the last visible one,
     * wrapping around: with 3 banners and position 2 visible, (2 + 1) % 3 = 0 goes back to the
     * first. It then calls itself, so the cycle repeats until cancelled.
     */
    private void loopThroughBanners(LinearLayoutManager bannerLayoutManager, List<BannerDetail> list) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        countDownTimer = new CountDownTimer(4000, 3000) {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // An empty list starts no new timer, which ends the loop.
                if (list.size() > 0) {
                    int position = bannerLayoutManager.findLastVisibleItemPosition();
                    try {
                        bannerRecyclerView.smoothScrollToPosition((position + 1) % list.size());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        countDownTimer.cancel();
                    }
                    loopThroughBanners(bannerLayoutManager, list);
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Footer counterpart of loopThroughBanners, with the same 4000 ms step and the same
     * wrap-around.
     */
    private void loopThroughHTBanners(LinearLayoutManager htbannerLayoutManager, List<FooterBannerDetail> list) {
        if (htcountDownTimer != null) {
            htcountDownTimer.cancel();
            htcountDownTimer = null;
        }

        htcountDownTimer = new CountDownTimer(4000, 3000) {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // An empty footer list likewise ends its loop.
                if (list.size() > 0) {
                    int position = htbannerLayoutManager.findLastVisibleItemPosition();
                    try {
                        htbannerRecyclerView.smoothScrollToPosition((position + 1) % list.size());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        htcountDownTimer.cancel();
                    }
                    loopThroughHTBanners(htbannerLayoutManager, list);
                }
            }
        };
        htcountDownTimer.start();
    }


    private void initBannerView() {
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        bannerRecyclerView.setLayoutManager(mLayoutManager);
        LinePagerIndicatorDecoration decoration = new LinePagerIndicatorDecoration();
        bannerRecyclerView.addItemDecoration(decoration);
        bannerRecyclerView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorWhite, null));
        adapter = new BannerSnapperAdapter(banners, new BannerSnapperAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClicked(int position) {
                // A tap cancels auto-scroll until the next setUpBanner starts a new loop.
                countDownTimer.cancel();
            }
        });
        bannerRecyclerView.setAdapter(adapter);
        SnapHelper snapHelper = new PagerSnapHelper();
        // The snap helper is attached only when no fling listener is set, since
        // attachToRecyclerView throws IllegalStateException if another OnFlingListener is already
        // installed.
        if (bannerRecyclerView.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(bannerRecyclerView);
        }

    }

    private void initHtBannerView() {
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        htbannerRecyclerView.setLayoutManager(mLayoutManager);
        LinePagerIndicatorDecoration decoration = new LinePagerIndicatorDecoration();
        htbannerRecyclerView.addItemDecoration(decoration);
        htbannerRecyclerView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorWhite, null));
        ftadapter = new FooterBannerSnapperAdapter(htbanners, new FooterBannerSnapperAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClicked(int position) {
                // The null check covers taps before the first footer banner response has started a
                // timer.
                if (htcountDownTimer != null) {
                    htcountDownTimer.cancel();
                }
            }
        });
        htbannerRecyclerView.setAdapter(ftadapter);
        SnapHelper snapHelper = new PagerSnapHelper();
        if (htbannerRecyclerView.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(htbannerRecyclerView);
        }

    }


    @Override
    public void onBankingServiceFetched(ArrayList<BankingService> bankingServices) {
        // Builds a new list each time. Only services whose type is "dashboard" and whose status is
        // "Active", both compared ignoring case, reach the adapter; a dashboard service with
        // status "inactive" is dropped.
        bankingServiceArrayList = new ArrayList<>();
        for (BankingService bankingService : bankingServices) {
            if (bankingService.getType().equalsIgnoreCase("dashboard")
                    && bankingService.getStatus().equalsIgnoreCase("Active")) {
                bankingServiceArrayList.add(bankingService);
            }
        }
        bankingServiceAdapter.updateList(bankingServiceArrayList);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops both banner loops, so no timer tries to scroll a destroyed view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (htcountDownTimer != null) {
            htcountDownTimer.cancel();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the top-up screen started in onItemClicked refetches the services,
        // whatever the result code.
        if (requestCode == 1122) {
            presenter.getServices(Utility.getDeviceId((AppCompatActivity) getActivity()));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Host callback that mirrors the shown account into navigation and follows the masking state.
     */
    public interface UpdateAccountInformtation {
        void updateNavigationAt(String s, String balance, String inter, String name);

        void isAccountVisible(Boolean value);
    }

    /**
     * Pager adapter with a fixed count of two. addFragment must have been called at least twice
     * before the pager asks for items, because createFragment indexes the list directly. The title
     * argument is not stored.
     */
    public class TabAdapter extends FragmentStateAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public TabAdapter(FragmentActivity activity) {
            super(activity);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
        }

        /**
         * Removes each fragment through the outer fragment's manager with one commit each, empties
         * the list, then notifies the pager.
         */
        public void removeFragments() {
            for (final Iterator<Fragment> iterator = mFragmentList.iterator(); iterator.hasNext(); ) {
                Fragment fragment = iterator.next();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(fragment).commit();
                iterator.remove();
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the stored instance rather than creating a new fragment.
            return mFragmentList.get(position);
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }

    /**
     * Rows of the account picker, backed by the list handed in by setUpAccount.
     */
    public class listAccountAdapter extends RecyclerView.Adapter<listAccountAdapter.MyViewHolder> {
        ArrayList<com.nornerix.nordarel.profile.model.AccountDetail> newAccountList;

        listAccountAdapter(ArrayList<com.nornerix.nordarel.profile.model.AccountDetail> newList) {
            newAccountList = newList;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View mView = LayoutInflater.from(getContext()).inflate(R.layout.list_select_account, parent, false);
            MyViewHolder vh = new MyViewHolder(mView);
            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.accountName.setText(newAccountList.get(position).getAccountHolderName());
            holder.acoountNo.setText(newAccountList.get(position).getAccountNumber());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null or empty holder name hides the header name and passes "Welcome" to
                    // the host.
                    if (newAccountList.get(position).getAccountHolderName() != null &&
                            !newAccountList.get(position).getAccountHolderName().equals("")) {
                        tvusername.setVisibility(View.VISIBLE);
                        tvusername.setText(newAccountList.get(position).getAccountHolderName());
                        tvusername.setSelected((newAccountList.get(position).getAccountHolderName().length() > 25) ? true : false);
                        updateAccountInformtation.updateNavigationAt(
                                newAccountList.get(position).getAccountNumber(),
                                newAccountList.get(position).getAvailableBalance(),
                                newAccountList.get(position).getAccruedInterest(),
                                newAccountList.get(position).getAccountHolderName()
                        );
                    } else {
                        tvusername.setVisibility(View.GONE);
                        updateAccountInformtation.updateNavigationAt(
                                newAccountList.get(position).getAccountNumber(),
                                newAccountList.get(position).getAvailableBalance(),
                                newAccountList.get(position).getAccruedInterest(),
                                "Welcome"
                        );
                    }
                    balance.setText((newAccountList.get(position).getAvailableBalance() != null) ? newAccountList.get(position).getAvailableBalance() : "NA");
                    interest.setText((newAccountList.get(position).getActualBalance() != null) ? newAccountList.get(position).getActualBalance() : "NA");
                    profile_account.setText(newAccountList.get(position).getAccountNumber());
                    // The card now follows the picked account, so later unmasking restores this
                    // account's figures.
                    account = newAccountList.get(position).getAccountNumber();
                    // Requests a 30-day statement for the picked account; its callback rebuilds
                    // the graph tabs with the new data.
                    presenter.getStatementDetails(newAccountList.get(position).getAccountNumber(),
                            DateTimeUtils.getPastDates("yyyy-MM-dd", 30),
                            DateTimeUtils.getCurrentDate("yyyy-MM-dd"),
                            preferences.getMpin());
                    // Notifies whichever tab adapter is current.
                    tabAdapter.notifyDataSetChanged();
                    // The dialog closes after the selection has been applied.
                    dialogListAccount.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            // One row per account in the list passed in.
            return newAccountList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView acoountNo, accountName;

            public MyViewHolder(View view) {
                super(view);
                acoountNo = view.findViewById(R.id.account_number);
                accountName = view.findViewById(R.id.account_name);
            }
        }
    }
}
