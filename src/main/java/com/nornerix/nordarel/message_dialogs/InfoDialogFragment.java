/*
 * Shows a result dialog built from a Message passed in the arguments as JSON. onCreateView decodes
 * it and sets the icon, the coloured title and the text. It then sets the buttons by status:
 * "fail" in any case leaves one OK button, while anything else shows view-details and cancel. Both
 * buttons go to the listener when one is set, and otherwise just dismiss.
 */
package com.nornerix.nordarel.message_dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.nornerix.nordarel.R;

/**
 * The outcome of a payment: a coloured title with its icon and a message. A successful one offers
 * to proceed to its details.
 */
public class InfoDialogFragment extends DialogFragment {

    private static final String MESSAGE = "message";
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onProceedClick();

        void onCancelClick();
    }

    /**
     * color and icon are resource ids, not colour or image values; the title colour is resolved
     * from the id when the view is built.
     */
    public static class Message {
        private final String title;
        private final String message;
        private final int color;
        private final int icon;
        private final String status;

        public Message(String title, String message, @ColorRes int color, @DrawableRes int icon, String status) {
            this.title = title;
            this.message = message;
            this.color = color;
            this.icon = icon;
            this.status = status;
        }
    }

    public static InfoDialogFragment newInstance(Message message) {
        InfoDialogFragment fragment = new InfoDialogFragment();
        Bundle args = new Bundle();
        // Gson turns the whole Message into one string argument, so it survives recreation with
        // the fragment.
        args.putString(MESSAGE, new Gson().toJson(message));
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_dialog, container, false);
        // Decodes the same JSON; requireArguments needs the arguments that newInstance sets.
        Message message = new Gson().fromJson(requireArguments().getString(MESSAGE), Message.class);
        // Back presses and outside taps cannot close the dialog; the buttons are the only way out.
        setCancelable(false);
        ImageView ivIcon = view.findViewById(R.id.ivInfoIcon);
        ivIcon.setImageResource(message.icon);
        TextView tvTitle = view.findViewById(R.id.tvInfoTitle);
        tvTitle.setText(message.title);
        tvTitle.setTextColor(ContextCompat.getColor(requireContext(), message.color));
        ((TextView) view.findViewById(R.id.tvInfoMessage)).setText(message.message);
        Button btnProceed = view.findViewById(R.id.btnInfoProceed);
        Button btnCancel = view.findViewById(R.id.btnInfoCancel);
        // The check is null-safe: status "FAIL" gives OK only, while "success" or null gives view
        // details plus cancel.
        boolean failed = "fail".equalsIgnoreCase(message.status);
        btnProceed.setText(failed ? R.string.ok : R.string.view_details);
        btnCancel.setVisibility(failed ? View.GONE : View.VISIBLE);
        btnProceed.setOnClickListener(v -> {
            // With a listener set, the dialog stays open until the listener closes it.
            if (onClickListener != null) {
                onClickListener.onProceedClick();
            } else {
                dismissAllowingStateLoss();
            }
        });
        btnCancel.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onCancelClick();
            } else {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
