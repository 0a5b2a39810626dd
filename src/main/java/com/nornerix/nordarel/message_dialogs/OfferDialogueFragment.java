/*
 * A full-screen, transparent dialog that shows the first offer banner from a list as a circular
 * image loaded from the server. NewInstance stores the list as JSON under the key "data", and
 * onCreate parses it back into offerlist. onCreateView then loads BASE_URL plus the first entry
 * with Glide, and tapping the close area dismisses the dialog.
 */
package com.nornerix.nordarel.message_dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.network.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class OfferDialogueFragment extends DialogFragment {
    RelativeLayout cancel;
    ImageView cancelbtn;
    /**
     * Starts as an empty list and stays empty when no arguments were given.
     */
    List<String> offerlist = new ArrayList<>();

    /**
     * A Bundle cannot hold a List<String> directly, so it is saved as JSON; for example, ["a.png"]
     * is stored as the string ["a.png"] under "data".
     */
    public static OfferDialogueFragment NewInstance(List<String> offerBanner) {
        OfferDialogueFragment offerDialogueFragment = new OfferDialogueFragment();
        Bundle args = new Bundle();
        args.putString("data", new Gson().toJson(offerBanner));
        offerDialogueFragment.setArguments(args);
        return offerDialogueFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Sets the animation style on the window that the dialog itself created.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationUpDown;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if called before onCreateDialog builds the dialog, which is
        // why it is called here in onCreate.
        setStyle(R.style.DialogAnimationUpDown, R.style.DialogAnimationUpDown);
        if (getArguments() != null) {
            // Generic types are erased at runtime, so the TypeToken is what tells Gson to build an
            // ArrayList of strings.
            offerlist = new Gson().fromJson(getArguments().getString("data"), new TypeToken<ArrayList<String>>() {
            }.getType());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A transparent background and MATCH_PARENT size let the layout's own background fill the
        // whole screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setGravity(Gravity.CENTER);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_offer_dialogue, container, false);
        String image = getArguments().getString("offerBanner");

        cancelbtn = v.findViewById(R.id.img_offer);
        cancel = v.findViewById(R.id.btncancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // With an empty list, get(0) throws and the catch leaves the image view as inflated; a
        // list holding "x.jpg" loads BASE_URL + "x.jpg", with the avatar drawable used both as
        // placeholder and on error.
        try {
            Log.i("gfhhggfcj", NetworkUtil.BASE_URL + offerlist.get(0));
            Glide.with(getActivity())
                    .load(NetworkUtil.BASE_URL + offerlist.get(0))
                    .circleCrop()
                    .error(R.drawable.avater)
                    .placeholder(R.drawable.avater)
                    .into(cancelbtn);
        } catch (Exception e) {

        }

        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Animation animation = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right);
        getView().setAnimation(animation);
        getView().startAnimation(animation);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

    }
}
