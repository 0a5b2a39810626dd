/*
 * Carries the seats chosen for one bus and turns them into an OkHttp JSON request body. Gson can
 * also map the public fields by their SerializedName keys.
 */
package com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusBookRequest implements Serializable {


    @SerializedName("seats")
    public List<String> seats;

    @SerializedName("busId")
    public String busId;


    public BusBookRequest(List<String> seats, String busId) {
        this.seats = seats;
        this.busId = busId;
    }


    /**
     * Builds the body by hand rather than through Gson. For example, seats ["A1","A2"] and busId
     * "7" give {"busId":"7","seats":["A1","A2"]}. A null seats list throws NullPointerException in
     * the loop, while an empty one gives "seats":[].
     */
    public RequestBody getRequestBody() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        jsonObject.put("busId", busId);
        JSONArray jsonArray = new JSONArray();
        for (String seat : seats) {
            jsonArray.put(seat);
        }
        jsonObject.put("seats", jsonArray);
        // Sent with the application/json media type; OkHttp encodes the string as UTF-8 because no
        // charset is given.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return requestBody;
    }
}
