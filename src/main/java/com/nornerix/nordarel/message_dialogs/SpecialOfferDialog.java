/*
 * A full-screen, transparent dialog with a single close control. Whenever the dialog is dismissed,
 * it calls the optional ExitClicked listener.
 */
package com.nornerix.nordarel.message_dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.nornerix.nordarel.R;

public class SpecialOfferDialog extends DialogFragment {


    RelativeLayout btncancel;
    /**
     * Optional; if it is null, dismissal happens silently.
     */
    ExitClicked exitClicked;

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         getDialog();
        // The style is set in onCreate so that it applies before the dialog is built.
        setStyle(R.style.DialogAnimation, R.style.DialogAnimation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_special_offer, container, false);

        btncancel = v.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        return v;
    }

    /**
     * Registers the callback that runs on every dismissal, not only when the close control is
     * tapped.
     */
    public void onExitClickedListener(ExitClicked exitClicked) {
        this.exitClicked = exitClicked;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (exitClicked!=null){
            exitClicked.onExitClicked();}
    }

    public interface ExitClicked{
        void onExitClicked();
    }
}
