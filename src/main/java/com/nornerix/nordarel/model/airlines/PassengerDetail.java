/*
 * Holds the booking form data, which the app fills through setters, sends as JSON and carries
 * between screens with Parceler. Gson writes contactPerson and passengers under the SerializedName
 * keys, not the Java field names. A field can therefore be renamed freely, but changing an
 * annotation changes the request format. By default Gson omits null fields, so an unset title or
 * remark simply leaves its key out.
 */
package com.nornerix.nordarel.model.airlines;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.util.List;

/**
 * Who flies and whom the airline contacts about the booking.
 */
@Parcel
public class PassengerDetail {

    @SerializedName("contactPerson")
    ContactPerson contactPerson;
    /**
     * The Java name differs from its JSON key, passengers; the list holds one entry per traveller.
     */
    @SerializedName("passengers")
    List<Passenger> passengerList;

    public ContactPerson getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(ContactPerson contactPerson) {
        this.contactPerson = contactPerson;
    }

    public List<Passenger> getPassengerList() {
        return passengerList;
    }

    public void setPassengerList(List<Passenger> passengerList) {
        this.passengerList = passengerList;
    }

    /**
     * The person the airline contacts. All three fields are sent as plain strings, and nothing
     * here checks their format.
     */
    @Parcel
    public static class ContactPerson {

        @SerializedName("fullName")
        String fullName;
        @SerializedName("email")
        String email;
        @SerializedName("mobile")
        String mobile;

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    /** One traveller; seatFor is "Adult" or "Child". */
    @Parcel
    public static class Passenger {

        @SerializedName("seatFor")
        String seatFor;
        @SerializedName("title")
        String title;
        @SerializedName("firstName")
        String firstName;
        @SerializedName("lastName")
        String lastName;
        /**
         * It has a setter but no getter; Gson still serializes it, because Gson reads fields
         * directly, so a remark that has been set reaches the JSON.
         */
        @SerializedName("remarks")
        String remarks;
        /**
         * Sent as a nested object. AirlinesNationality has no SerializedName annotations, so its
         * keys are its field names: id, nationalityName and nationalityCode.
         */
        @SerializedName("nationality")
        AirlinesNationality nationality;

        public String getSeatFor() {
            return seatFor;
        }

        public void setSeatFor(String seatFor) {
            this.seatFor = seatFor;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public AirlinesNationality getNationality() {
            return nationality;
        }

        public void setNationality(AirlinesNationality nationality) {
            this.nationality = nationality;
        }
    }
}
