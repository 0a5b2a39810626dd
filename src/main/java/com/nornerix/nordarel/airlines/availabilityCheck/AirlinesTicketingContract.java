/*
 * Pairs the airline ticketing screen with its presenter. The View receives flight search results,
 * sector and nationality lists, and nationality errors. The Presenter takes the search, form-data
 * and favourite requests.
 */
package com.nornerix.nordarel.airlines.availabilityCheck;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.airlines.AirlinesNationality;
import com.nornerix.nordarel.model.airlines.AirlinesSector;
import com.nornerix.nordarel.model.airlines.FlightAvailability;
import com.nornerix.nordarel.model.airlines.FlightAvailabilityRequest;

import java.util.List;

public interface AirlinesTicketingContract {
        interface View extends BaseView<Presenter>{
            /**
             * Receives both the request that was searched and its result, so the screen holds the
             * search criteria together with the flights found.
             */
            void onAvailableFlightsRetrieved(FlightAvailabilityRequest request,FlightAvailability flightAvailability);
            void onARSSectorCodeListRetrieved(List<AirlinesSector> sectorList);
            void onARSNationalityListRetrieved(List<AirlinesNationality> airlinesNationalityList);
            void showNationalityFailure(String title, String message);

        }
        interface Presenter extends BasePresenter{
            void checkAvailableFlights(FlightAvailabilityRequest searchData);
            /**
             * Loads the form data; its results arrive through onARSSectorCodeListRetrieved and
             * onARSNationalityListRetrieved.
             */
            void onListARSFormData();
            void setFavourite(ServiceDetail favourite, boolean isAddToFavourite);
        }
}
