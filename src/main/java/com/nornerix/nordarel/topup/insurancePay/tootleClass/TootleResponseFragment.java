/*
 * Shows the result of a Tootle payment in a dialog fragment. getInstance parcels a TootlePayment
 * into the arguments, and onViewCreated unwraps it; the payment's message fills the content text
 * while the list is hidden. The download icon takes one of two routes. If the payment has a
 * transaction identifier, the fragment requests permissions and asks a PaymentResponsePresenter
 * for the receipt, whose path comes back through onShowSucessPdf. Otherwise, if it has an airline
 * PDF path, it downloads NetworkUtil.BASE_URL plus that path directly. Done opens MainActivity and
 * the back arrow dismisses the dialog. Most view-contract callbacks, including progress and error
 * display, have empty bodies.
 */
package com.nornerix.nordarel.topup.insurancePay.tootleClass;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.bankingTab.statement.FullStatement.PDFDownloader.FileDownloader;
import com.nornerix.nordarel.main.MainActivity;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.response.mvp.PaymentResponseContract;
import com.nornerix.nordarel.response.mvp.PaymentResponsePresenter;
import com.nornerix.nordarel.transactiondetails.model.DownloadPdfResponseModel;
import com.nornerix.nordarel.utility.RequestPermissionHandler;

import org.parceler.Parcels;

public class TootleResponseFragment extends DialogFragment implements PaymentResponseContract.View {
    /**
     * Built in onCreate and used only to fetch the receipt PDF.
     */
    private PaymentResponseContract.Presenter presenter;
    /**
     * Argument keys: DATA holds the Parceler-wrapped TootlePayment and TITLE holds the header
     * text.
     */
    private static final String TITLE = "title";
    private static final String DATA = "data";

    TextView tvTitle;
    Toolbar toolbar;
    ImageView arrow_back;
    RecyclerView rvContent;
    ImageView downloadPdf;
    LinearLayout layout_pdf;
    TextView tvContent;
    Button btnDone;
    DaoSession daoSession;
    TmkSharedPreferences preferences;
    /**
     * Set in onViewCreated from the arguments; the click handlers and downloadPdf read it
     * afterwards.
     */
    TootlePayment tootlePayment;
    /**
     * The view with id R.id.view, hidden whenever a payment is shown.
     */
    View view1;


    public TootleResponseFragment() {
        // Required empty public constructor
    }

    /**
     * Wraps the payment with Parceler so it can travel in the argument Bundle, and always sets the
     * title to "Top up success".
     */
    public static TootleResponseFragment getInstance(TootlePayment tootlePayment) {

        TootleResponseFragment tootleResponseFragment = new TootleResponseFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(DATA, Parcels.wrap(tootlePayment));
        bundle.putString(TITLE, "Top up success");
        tootleResponseFragment.setArguments(bundle);
        return tootleResponseFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dialog dialog = getDialog();

        // A DialogFragment style only takes effect if it is set before the dialog is created,
        // hence onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_NoActionBar);

        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
        // The cast requires the application object to be a MoboScanApplication.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        presenter = new PaymentResponsePresenter(this, daoSession, preferences, getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_payment_response, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        tvTitle = view.findViewById(R.id.tvTitle);
        arrow_back = view.findViewById(R.id.arrow_back);
        rvContent = view.findViewById(R.id.rvContent);
        tvContent = view.findViewById(R.id.tvContent);
        btnDone = view.findViewById(R.id.btnDone);
        view1 = view.findViewById(R.id.view);

        downloadPdf = view.findViewById(R.id.pdfDownload);
        layout_pdf = view.findViewById(R.id.layout_pdf);

        arrow_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss lets the back arrow close the dialog even after the
                // host's state has been saved.
                dismissAllowingStateLoss();
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No intent flags are set and the dialog is not dismissed here.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);


            }
        });


        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        String data = args.getString(DATA);
        if (args != null) {
            // Reverses the Parcels.wrap done in getInstance.
            tootlePayment = Parcels.unwrap(args.getParcelable(DATA));
            if (tootlePayment != null) {
                // With a payment, the PDF row and message text take the place of the list.
                layout_pdf.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(tootlePayment.getMessage());

                rvContent.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);

                downloadPdf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The transaction-identifier route takes priority over the airline PDF
                        // path.
                        if (tootlePayment.getTransactionIdentifier() != null){
                            RequestPermissionHandler requestPermissionHandler = new RequestPermissionHandler();
                            // Asks for camera and storage permissions under request code 123. When
                            // they are granted, the identifier is checked again before the
                            // presenter is asked for the PDF.
                            requestPermissionHandler.requestPermission(getActivity(), new String[]{
                                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, 123, new RequestPermissionHandler.RequestPermissionListener() {
                                @Override
                                public void onSuccess() {
                                    if (tootlePayment.getTransactionIdentifier() != null) {
                                        presenter.getPdf(tootlePayment.getTransactionIdentifier());
                                    } else {
                                        showErrorMsg("Error", "Sorry , Unable to download the pdf");
                                    }
                                }

                                @Override
                                public void onFailed() {
                                    showErrorMsg("", "request permission failed");
                                }
                            });
                        } else if (tootlePayment.getAirlinesPdfUrl()!=null){

                            // Airline route: the payment's path is appended to BASE_URL and
                            // downloaded directly. The file name joins "Tootle", getServiceTo()
                            // and getTransactionIdentifier().
                            StrictMode.VmPolicy.Builder builder =
                                    new StrictMode.VmPolicy.Builder();
                            // Installs a VmPolicy built with no detections, replacing any earlier
                            // one. The later detectFileUriExposure call changes only the builder,
                            // not the installed policy.
                            StrictMode.setVmPolicy(builder.build());
                            String pdfFileNameFromApi = tootlePayment.getAirlinesPdfUrl();
                            String finalUrl = NetworkUtil.BASE_URL + pdfFileNameFromApi;
                            try {
                                // Downloads only on API 18 (JELLY_BEAN_MR2) and above; on older
                                // versions the tap does nothing.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                    builder.detectFileUriExposure();
                                    FileDownloader.downloadAndOpenPDF(getContext(), finalUrl,"Tootle"+tootlePayment.getServiceTo()+tootlePayment.getTransactionIdentifier());
                                }
                            } catch (Exception e) {
                                // A failed download is only printed to the log.
                                e.printStackTrace();
                            }
                        }else {
                            // With neither an identifier nor an airline path, the user gets only a
                            // short toast.
                            Toast.makeText(getActivity(), "sorry we can't processed",Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
            // The title is applied whether or not a payment was unwrapped.
            String title = args.getString(TITLE);
            tvTitle.setText(title);
        }
    }

    /**
     * Used by the presenter route. It receives a complete URL and names the file "Tootle" plus the
     * transaction identifier, with the same StrictMode handling and API 18 guard as the airline
     * route.
     */
    private void downloadPdf(String pdfFileUrl){

        StrictMode.VmPolicy.Builder builder =
                new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        String finalUrl = pdfFileUrl;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                builder.detectFileUriExposure();
                FileDownloader.downloadAndOpenPDF(getContext(), finalUrl,"Tootle"+tootlePayment.getTransactionIdentifier());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    public void onShowSucessPdf(DownloadPdfResponseModel downloadPdfResponseModel) {
        // BASE_URL is prepended to the path from the response detail. For example, "/r/1.pdf"
        // becomes BASE_URL + "/r/1.pdf".
        downloadPdf(NetworkUtil.BASE_URL + downloadPdfResponseModel.getDetail().getURL());

    }

    @Override
    public void clearFields() {

    }

    @Override
    public void setPresenter(PaymentResponseContract.Presenter presenter) {
        // Lets a presenter replace the instance assigned in onCreate.
        this.presenter = presenter;

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    /**
     * Progress and error display have empty bodies, so presenter calls to them show nothing on
     * this screen.
     */
    @Override
    public void showProgress(String title, String message) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showErrorMsg(String title, String message) {

    }

    @Override
    public void showSuccessSms(String msg) {

    }

    /**
     * Token expiry reported by the presenter is ignored here.
     */
    @Override
    public void accessTokenFailed(boolean isAccessTokenExpired) {

    }
}
