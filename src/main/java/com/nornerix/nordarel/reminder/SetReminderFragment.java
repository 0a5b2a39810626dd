/*
 * The reminder arrives as JSON in the arguments. A single Calendar holds the customer's choice:
 * each picker writes its part and sets a flag, and Submit refuses until both flags are set. save
 * then fills the reminder, stores it through the DAO and schedules an AlarmReceiver alarm keyed by
 * the stored row id, repeating as the spinner says. Submit and Cancel go to the listener if one is
 * set; otherwise the dialog dismisses itself.
 */
package com.nornerix.nordarel.reminder;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.topup.mobiletopup.model.RemimderModel;

import java.util.Calendar;
import java.util.Locale;

/**
 * Lets the customer pick when to be reminded of a payment and how often; Submit saves the
 * reminder and schedules it.
 */
public class SetReminderFragment extends DialogFragment {

    private static final String DATA = "data";

    /**
     * These are repeat intervals in milliseconds: a minute is 60,000, an hour is 3,600,000 and a
     * day is 86,400,000.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private onSetReminderListener listener;
    /**
     * The Calendar starts at the current moment, so the pickers open on today and now. Its seconds
     * keep that moment's value until save zeroes them.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Both flags are instance fields, so after the fragment is recreated they are false again and
     * both pickers must be used once more.
     */
    private boolean dateChosen;
    private boolean timeChosen;

    public interface onSetReminderListener {
        void onSubmitClick();

        void onCancelClick();
    }

    public SetReminderFragment() {
    }

    public static SetReminderFragment newInstance(String json) {
        SetReminderFragment fragment = new SetReminderFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DATA, json);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setonSetReminderListener(onSetReminderListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_kit_reminder, container, false);
        // newInstance must be given a JSON reminder. With no string, Gson returns null and the
        // next line throws.
        RemimderModel reminder = new Gson().fromJson(requireArguments().getString(DATA), RemimderModel.class);
        ((TextView) view.findViewById(R.id.tvReminderTitle)).setText(reminder.getService());
        TextView tvDate = view.findViewById(R.id.tvReminderDate);
        TextView tvTime = view.findViewById(R.id.tvReminderTime);
        Spinner spinnerRepeat = view.findViewById(R.id.spinnerRepeat);
        tvDate.setOnClickListener(v -> new DatePickerDialog(requireContext(), (picker, year, month, day) -> {
            // The picker's month is zero-based, as Calendar expects, and date() adds one for
            // display.
            calendar.set(year, month, day);
            dateChosen = true;
            tvDate.setText(date());
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show());
        tvTime.setOnClickListener(v -> new TimePickerDialog(requireContext(), (picker, hour, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            timeChosen = true;
            tvTime.setText(time());
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show());
        view.findViewById(R.id.btnReminderSubmit).setOnClickListener(v -> {
            // Both parts must be chosen, because otherwise the Calendar still holds the current
            // date or time for the missing part.
            if (!dateChosen || !timeChosen) {
                Toast.makeText(getContext(), R.string.kit_reminder_incomplete, Toast.LENGTH_SHORT).show();
                return;
            }
            // The spinner's text is both stored and mapped to an interval, so its entries must
            // match the names repeatTime checks.
            save(reminder, spinnerRepeat.getSelectedItem().toString());
            Toast.makeText(getContext(), R.string.kit_reminder_set, Toast.LENGTH_SHORT).show();
            if (listener != null) {
                listener.onSubmitClick();
            } else {
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.btnReminderCancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancelClick();
            } else {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    /** Stores the reminder and schedules its alarm, as the mobile top-up screen does. */
    private void save(RemimderModel reminder, String repeatType) {
        reminder.setDate(date());
        reminder.setTime(time());
        reminder.setRepeatProcess(repeatType);
        reminder.setMActive("true");
        reminder.setMRepeat("true");
        reminder.setMRepeatNo("1");
        reminder.setMRepeatType(repeatType);
        // insertOrReplace returns the row id. A reminder that already has an id is overwritten,
        // and because that id also keys the alarm, its old alarm is replaced too.
        long id = MoboScanApplication.get().getDaoSession().getRemimderModelDao().insertOrReplace(reminder);
        // Zeroing the seconds and milliseconds makes the alarm fire at the start of the chosen
        // minute, for example 09:30:00.000 rather than 09:30 plus whatever seconds the dialog was
        // opened at.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        new AlarmReceiver().setRepeatAlarm(requireContext().getApplicationContext(), calendar, (int) id,
                repeatTime(repeatType));
    }

    /**
     * Any other name, including "Day", falls back to one day. A month is taken as 30 days, which
     * is 2,592,000,000 ms.
     */
    private static long repeatTime(String repeatType) {
        switch (repeatType) {
            case "Minute":
                return MINUTE;
            case "Hour":
                return HOUR;
            case "Week":
                return 7 * DAY;
            case "Month":
                return 30 * DAY;
            default:
                return DAY;
        }
    }

    /**
     * Locale.ENGLISH keeps Western digits whatever the device locale is. Month index 2 and day 5
     * print as /03/05.
     */
    private String date() {
        return String.format(Locale.ENGLISH, "%d/%02d/%02d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The time is shown on a 24-hour clock, so hour 9 and minute 5 give 09:05.
     */
    private String time() {
        return String.format(Locale.ENGLISH, "%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }
}
