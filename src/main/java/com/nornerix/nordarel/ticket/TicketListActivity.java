/*
 * Hosts a ticket list for one ticket type passed in the intent. It reads the "type" and "pin"
 * extras, picks the toolbar title from the type, and loads TicketListFragment with a TicketModel
 * serialized to JSON by Gson. Without a "type" extra only the toolbar is shown. The toolbar's
 * navigation button finishes the activity.
 */
package com.nornerix.nordarel.ticket;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.databinding.ActivityTicketListBinding;
import com.nornerix.nordarel.ticket.fragment.TicketListFragment;
import com.nornerix.nordarel.ticket.model.TicketModel;

public class TicketListActivity extends BaseActivity {

    ActivityTicketListBinding binding;
    String ticketType,mPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_ticket_list);
        setSupportActionBar(binding.toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the binding's toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // When no type is supplied, no fragment is added and the container stays empty.
        if (getIntent().getStringExtra("type")!=null){
            ticketType = getIntent().getStringExtra("type");
            mPin = getIntent().getStringExtra("pin");
            // Default is taken only when no case matches, so any type other than Bus, Hotel or
            // Movie, such as "Train", gets the flight title.
            switch (ticketType){
                default: getSupportActionBar().setTitle(R.string.flight_ticket);
                    // Every branch builds the same fragment from the type and PIN; only the title
                    // differs.
                    replaceFragment(TicketListFragment.newInstance(new Gson().toJson(new TicketModel(ticketType,mPin))));
                    break;
                case "Bus": getSupportActionBar().setTitle(R.string.bus_ticket);
                    replaceFragment(TicketListFragment.newInstance(new Gson().toJson(new TicketModel(ticketType,mPin))));
                    break;
                case "Hotel": getSupportActionBar().setTitle(R.string.hotel_ticket);
                    replaceFragment(TicketListFragment.newInstance(new Gson().toJson(new TicketModel(ticketType,mPin))));
                    break;
                case "Movie": getSupportActionBar().setTitle(R.string.movie_ticket);
                    replaceFragment(TicketListFragment.newInstance(new Gson().toJson(new TicketModel(ticketType,mPin))));
                    break;

            }
        }

        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void replaceFragment(TicketListFragment reportListFragment) {
        // commitNow attaches the fragment synchronously, before onCreate returns, and the
        // transaction is not added to the back stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_container,reportListFragment).commitNow();
    }
}
