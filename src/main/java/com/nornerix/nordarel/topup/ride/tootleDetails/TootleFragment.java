/*
 * Android fragment for topping up a ride service: it reads a ServiceDetail from its arguments,
 * builds a presenter that attaches itself through setPresenter, and collects an account, an amount
 * and a phone number. The presenter loads accounts into setUpAccounts and reports back through the
 * other contract view methods (progress, errors, success, session expiry). After a PIN comes from
 * the PIN or fingerprint dialog, it is kept in mPinParam and getClientDetail runs. The presenter's
 * result reaches showDetails, which opens a confirmation dialog. Choosing proceed there sends
 * makePayment with the stored PIN, the selected account and the looked-up product identity.
 */
package com.nornerix.nordarel.topup.ride.tootleDetails;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.databinding.FragmentTootleBinding;
import com.nornerix.nordarel.message_dialogs.EnterPinDialogFragment;
import com.nornerix.nordarel.message_dialogs.FingerPrintDialogFragment;
import com.nornerix.nordarel.message_dialogs.PaymentConfirmationFragment;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.TopUpFragment1;
import com.nornerix.nordarel.topup.datapack.pojo.DataPackPackage;
import com.nornerix.nordarel.topup.internetPay.paymentDetails.InternetPackageDetails;
import com.nornerix.nordarel.topup.ride.tootleDetails.model.TopUpTootle;
import com.nornerix.nordarel.topup.ride.tootleDetails.mvp.TopUpTootleContract;
import com.nornerix.nordarel.topup.ride.tootleDetails.mvp.TopUpTootlePresenter;
import com.nornerix.nordarel.utility.BiometricHelper;
import com.nornerix.nordarel.utility.CustomProgressDialogFragment;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

/**
 * Serves as the contract view and as both spinner listener types; of the listener methods, only
 * onItemSelected does any work.
 */
public class TootleFragment extends Fragment implements  TopUpTootleContract.View,AdapterView.OnItemClickListener,AdapterView.OnItemSelectedListener{

	/**
	 * Request code for the READ_CONTACTS prompt in onViewCreated, kept apart from the 7777 code
	 * used for the contact picker.
	 */
	private static final int REQUEST_CONTACT_PERMISSION = 7654;
	/**
	 * Bundle key that getInstance writes the wrapped ServiceDetail under and onCreate reads it
	 * back from.
	 */
	private static final String SERVICE_DETAIL = "service_detail";
	/**
	 * Name of the private SharedPreferences file that onCreateView reads the last-login text from.
	 */
	public static final String mypreference = "mypref";
	/**
	 * Key in that file whose value is shown as the last-login text.
	 */
	public static final String DateNTime="dateNtime";

	String date;
	Map<Long, TopUpTootle> accountDetailMap=new LinkedHashMap<>();
	Map<Long, String> accountMap = new LinkedHashMap<>();
	private TmkSharedPreferences preferences;
	private TopUpTootleContract.Presenter presenter;
	private ServiceDetail serviceDetail;
	/**
	 * Receives "account_number" whenever a real account is picked in the spinner.
	 */
	private HashMap<String, String> hashResponse = new HashMap<>();
	private DaoSession daoSession;
	private TmkSharedPreferences tmkSharedPreferences;
	/**
	 * Set in onItemSelected and reset to null when the placeholder row is chosen; onProceed reads
	 * its account number.
	 */
	private AccountDetail selectedAccount;
	/**
	 * After setUpAccounts, index 0 is always the "Select Account" placeholder, so spinner
	 * positions line up with this list.
	 */
	private List<AccountDetail> accountDetails = new ArrayList<>();
	private String amount = "0";
	CustomProgressDialogFragment progressDialog;
	private List<DataPackPackage> dataPackPackages;
	private String totalPayAmount;
	BiometricHelper helper;
	/**
	 * PIN from whichever dialog succeeded; it is held here until the confirmation dialog's proceed
	 * passes it to makePayment.
	 */
	String mPinParam;


	private ArrayList<TopUpTootle> topUpTootles=new ArrayList<>();

	private String mobile_number;
	FragmentTootleBinding binding;

	/**
	 * The ServiceDetail is wrapped with Parceler and stored as a fragment argument, which the
	 * framework restores when the fragment is re-created; onCreate unwraps it.
	 */
	public static TootleFragment getInstance(ServiceDetail serviceDetail) {
		TootleFragment tootleFragment=new TootleFragment();
		Bundle bundle=new Bundle();
		bundle.putParcelable(SERVICE_DETAIL, Parcels.wrap(serviceDetail));
		tootleFragment.setArguments(bundle);
		return tootleFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		Log.i("on-frag","Tootle");
		if (arguments != null) {
			serviceDetail = Parcels.unwrap(arguments.getParcelable(SERVICE_DETAIL));
		}
		// The cast requires the application object to be a MoboScanApplication, which owns the
		// shared DaoSession handed to the presenter.
		daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();

		tmkSharedPreferences = new TmkSharedPreferences(getContext());
		// The presenter registers itself with this view through setPresenter.
		new TopUpTootlePresenter(this, daoSession, tmkSharedPreferences, getContext());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_tootle,
				container, false);
		Log.i("on-frag","Tootle-frag");
		// The check looks for the "text" key, but the DateNTime value is what gets shown, with
		// "data" as its default; if "text" is absent, the label shows the literal string "null".
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
		if(sharedPreferences.getString("text",null)!=null){
			date=sharedPreferences.getString(DateNTime,"data");
			binding.lastLogin.setText(date);
		}else {
			binding.lastLogin.setText("null");
		}

		// Fills the hello_1_s format string with the service name, so serviceDetail must already
		// be set by onCreate.
		binding.tvcategoryname.setText(String.format(getString(R.string.hello_1_s), serviceDetail.getService()));
		helper=new BiometricHelper();
		binding.topUpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		binding.etPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Any edit to the phone field clears that field's error, so a validation error
				// stays only until the user types.
				binding.tilPhoneNumber.setError(null);
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		binding.etAmount.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Edits to etAmount clear the error on transferAmountET, not on etAmount itself.
				binding.transferAmountET.setError(null);
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		binding.cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancel ends the whole host activity rather than only removing this fragment.
				getActivity().finish();
			}
		});
		binding.imageButtonShowInstructions.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Utility.showInfoDialog(getContext(),
						getString(R.string.instruction),
						serviceDetail.getInstructions()).show();
			}
		});

		binding.cbFavourite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				boolean checked = binding.cbFavourite.isChecked();
				// Each tap sends the new checked state to the presenter at once; no confirmation
				// is asked.
				presenter.setFavourite(serviceDetail, checked);
			}
		});
		binding.buttonContacts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onPickContactRequest();
			}
		});
		// The contacts list view opens the same phone picker as the contacts button.
		binding.lvContacts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onPickContactRequest();
			}
		});
		return binding.getRoot();
	}
	/**
	 * On success, the PIN is stored and the client lookup runs with the same three arguments.
	 * Cancelling only closes the dialog and leaves mPinParam as it was.
	 */
	private void showEnterPinDialog(String service_identifier,String mobile_number,String type) {
		final EnterPinDialogFragment enterPinDialogFragment = EnterPinDialogFragment.newInstance();
		enterPinDialogFragment.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
			@Override
			public void onPinFetched(String mPin) {
				enterPinDialogFragment.dismissAllowingStateLoss();
				mPinParam = mPin;
			 presenter.getClientDetail(service_identifier,mobile_number,type);
			}

			@Override
			public void onCancelClicked() {
				enterPinDialogFragment.dismissAllowingStateLoss();
			}
		});
		enterPinDialogFragment.show(getChildFragmentManager(), "");
	}
	/**
	 * A fingerprint success behaves like a PIN entry: it stores the PIN and runs getClientDetail.
	 * A failure only shows a toast. onUsemPin falls back to the PIN dialog with the same
	 * arguments, so both routes end in the same lookup.
	 */
	private void showFingerPrintAunthentication(String service_identifier,String mobile_number,String type) {
		final FingerPrintDialogFragment fingerPrintDialogFragment = new FingerPrintDialogFragment();
		fingerPrintDialogFragment.setOnFingerPrintListener(new FingerPrintDialogFragment.OnFingerPrintListener() {
			@Override
			public void onPinAccessSuccess(String mPin) {
				fingerPrintDialogFragment.dismissAllowingStateLoss();
				mPinParam = mPin;
				presenter.getClientDetail(service_identifier,mobile_number,type);
			}

			@Override
			public void onPinAccessFaild(String message) {
				fingerPrintDialogFragment.dismissAllowingStateLoss();
				Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onUsemPin() {
				fingerPrintDialogFragment.dismissAllowingStateLoss();
				showEnterPinDialog(service_identifier,mobile_number,type);
			}
		});
		fingerPrintDialogFragment.show(getChildFragmentManager(), "");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Asks for contacts access each time the view is created while it is not granted; the
		// request goes through the activity, so the activity receives the result.
		if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS},
					REQUEST_CONTACT_PERMISSION);
		}
		// The presenter was attached during onCreate by its constructor, so it is already set
		// here.
		presenter.initViews();
		presenter.getAccounts();
	}

	@Override
	public void initViews() {
	}

	@Override
	public void initToolbar() {

	}

	@Override
	public void setUpPackages(InternetPackageDetails packageDetails) {
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

	}

	@Override
	public void setUpAccounts(ArrayList<AccountDetail> accounts) {
		// The list is rebuilt on every call: it is cleared, the placeholder with id -1 is added,
		// then every account whose mode is not "loan" (any case). For example, saving, LOAN and
		// current become Select Account, saving and current.
		this.accountDetails.clear();
		this.accountDetails.add(new AccountDetail(-1L, "Select Account"));
		for (AccountDetail account : accounts) {
			if (!account.getAccountMode().equalsIgnoreCase("loan")) {
				this.accountDetails.add(account);
			}
		}
		TopUpFragment1.AccountSpinnerAdapter adapter = new TopUpFragment1.AccountSpinnerAdapter(getContext(), accountDetails);
		binding.spinnerAccount.setOnItemSelectedListener(this);
		binding.spinnerAccount.setAdapter(adapter);
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The id check limits handling to the account spinner, even though this fragment is the
		// listener.
		if (parent.getId() == R.id.spinner_Account) {
			// Position 0 is the "Select Account" placeholder.
			if (position > 0) {
				selectedAccount = accountDetails.get(position);
				if (selectedAccount != null && selectedAccount.getAccountMode() != null) {
					// The account number goes into hashResponse only when the chosen account has a
					// non-null mode; selectedAccount is set either way.
					hashResponse.put("account_number", selectedAccount.getAccountNumber());
				}
			} else {
				selectedAccount = null;

			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

	@Override
	public boolean isValid() {
		boolean isValid = true;
		// Compares the spinner's shown text with the placeholder label. All three checks run
		// rather than stopping at the first failure, and any failure makes the result false.
		if (Utility.getValueFromSpinner(binding.spinnerAccount).equalsIgnoreCase("Select Account")) {
			showSnackBar("please Select Account");
			isValid = false;
		}
		if (TextUtils.isEmpty(binding.etAmount.getText())) {
			showSnackBar("Please Select Amount");
			isValid = false;
		}

		if (TextUtils.isEmpty(binding.etPhone.getText())) {
			showSnackBar("Please Select Phone");
			isValid = false;
		}

		return isValid;
	}

	@Override
	public void clearFields() {

	}

	@Override
	public void showSuccess(String title, String message) {

	}

	@Override
	public void showDetails(TootlePackageResponse packageResponse) {
		// The presenter calls this with the lookup result after getClientDetail, and the response
		// goes on to the confirmation dialog.
		showConfirmationDialog(packageResponse);
	}
	private void showConfirmationDialog(final TootlePackageResponse packageResponse) {
		// A LinkedHashMap keeps Number, Gender and Name in that order in the JSON handed to the
		// confirmation dialog.
		final Map<String, String> detalis = new LinkedHashMap<>();
		detalis.put("Number", packageResponse.getDetails().getNumber());
		detalis.put("Gender", packageResponse.getDetails().getGender());
		detalis.put("Name", packageResponse.getDetails().getName());
		final PaymentConfirmationFragment paymentDialogeFragment =
				PaymentConfirmationFragment.newInstance(new Gson().toJson(detalis));
		paymentDialogeFragment.setOnPaymentCinfirmationDialogListener(new PaymentConfirmationFragment.OnPaymentCinfirmationDialogListener() {
			@Override
			public void onProceed() {
				paymentDialogeFragment.dismissAllowingStateLoss();
				// The third argument is the account picked in the spinner. The product identity
				// comes from the looked-up response rather than from any field on this screen.
				presenter.makePayment(serviceDetail.getUniqueIdentifier(),binding.etAmount.getText().toString(),selectedAccount.getAccountNumber(),
						mPinParam,binding.etPhone.getText().toString().trim(),packageResponse.getDetails().getProductIdentity());
			}

			@Override
			public void onCancel() {
				paymentDialogeFragment.dismissAllowingStateLoss();
			}
		});
		paymentDialogeFragment.show(getChildFragmentManager(), "");
	}
	private void showSnackBar(String message) {
		// Anchored to coodcontainer so the message appears within this fragment's layout.
		Snackbar snackbar = Snackbar.make(binding.coodcontainer, message, Snackbar.LENGTH_LONG);
		snackbar.show();
	}

	@Override
	public void showSuccess() {
		Toast.makeText(getContext(), "Successfully make payment", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void setPresenter(TopUpTootleContract.Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void showProgress(String title, String message) {
		// The first call takes a dialog from Utility.showCustomDialog and keeps it. Later calls
		// show that same instance again through the child fragment manager.
		if (progressDialog == null) {
			progressDialog = Utility.showCustomDialog((AppCompatActivity) getActivity());
		} else {
			progressDialog.show(getChildFragmentManager(), "");
		}

	}

	@Override
	public void hideProgress() {
		if (progressDialog != null) {
			// Dismisses but keeps the instance, so showProgress can reuse it.
			progressDialog.dismiss();
		}
	}

	@Override
	public void showErrorMsg(String title, String message) {
		Utility.showInfoDialog(getContext(), title, message);
	}

	@Override
	public void showSuccessSms(String message) {
		new MaterialDialog.Builder(getContext())
				.title("Top up request sent")
				.content("An SMS with top up request has been sent. You'll soon receive an SMS informing about your request.")
				.neutralText(R.string.ok)
				.show();
	}

	@Override
	public void accessTokenFailed(boolean isTokenExpired) {
		// Only an expired token is handled: it saves the expired flag, then shows a dialog whose
		// dismissal asks BaseActivity to show its lock screen. A false argument does nothing.
		if (isTokenExpired) {
			new TmkSharedPreferences(getContext()).setTokenExpired(true);
			Utility.showInfoDialog(getContext(), "Session Expired", "Your session has expired. Please login again to continue.").setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					((BaseActivity) getActivity()).showLockScreen(this.getClass().getSimpleName());
				}
			});
		}
	}
	/**
	 * Marks the BaseActivity as waiting for a result before launching the phone picker with
	 * request code 7777; onActivityResult clears the mark.
	 */
	public void onPickContactRequest() {
		Intent contactPickerIntent = new Intent(
				Intent.ACTION_PICK,
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
		((BaseActivity) getActivity()).setGettingResult(true);
		startActivityForResult(contactPickerIntent, 7777);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		((BaseActivity) getActivity()).setGettingResult(false);
		// Only a successful pick for request 7777 fills the phone field, after
		// Utility.deleteCountry processes the picked number.
		if (resultCode == Activity.RESULT_OK && requestCode == 7777) {
			binding.etPhone.setText(Utility.deleteCountry(Utility.contactPicked(data, getActivity())));
		}
	}




}
