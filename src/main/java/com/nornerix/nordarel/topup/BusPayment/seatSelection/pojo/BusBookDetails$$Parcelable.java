/*
 * Lets a BusBookDetails travel inside an Android Parcel. write stores an identity key and then the
 * fields in a fixed order: ticketSrlNo, the boardingPoints count and strings, timeout, and
 * bookingHashValue. read consumes them in that same order. An IdentityCollection is shared across
 * one write pass or one read pass. It maps each instance to an integer key, so an instance met
 * again in the same pass is written as its key alone. On reading, that key resolves to the
 * instance built earlier.
 */
package com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class BusBookDetails$$Parcelable
    implements Parcelable, ParcelWrapper<com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookDetails>
{

    /**
     * Instance being wrapped; getParcel hands it back after Android rebuilds the wrapper through
     * CREATOR.
     */
    private com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookDetails busBookDetails$$0;
    public final static Parcelable.Creator<com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookDetails$$Parcelable> CREATOR = new Parcelable.Creator<com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookDetails$$Parcelable>() {


        public com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookDetails$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
            // Each top-level parcel gets a fresh IdentityCollection, so identity keys only refer
            // to objects within that one parcel.
            return new com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookDetails$$Parcelable(read(parcel$$0, new org.parceler.IdentityCollection()));
        }

        public com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookDetails$$Parcelable[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookDetails$$Parcelable[size] ;
        }



    };

    public BusBookDetails$$Parcelable(com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookDetails busBookDetails$$2) {
        busBookDetails$$0 = busBookDetails$$2;
    }

    public void writeToParcel(android.os.Parcel parcel$$1, int flags) {
        // Starts a new identity map, mirroring createFromParcel on the read side.
        write(busBookDetails$$0, parcel$$1, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookDetails busBookDetails$$1, android.os.Parcel parcel$$2, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
        // getKey gives -1 when this instance has not been written yet in the current pass.
        int identity$$0 = identityMap$$0 .getKey(busBookDetails$$1);
        if (identity$$0 != -1) {
            // Already written earlier in this pass: only the key goes out, and read returns the
            // instance it registered under that key.
            parcel$$2 .writeInt(identity$$0);
        } else {
            // put assigns a new key, and that key is written before the fields so read can
            // register the object before filling it.
            parcel$$2 .writeInt(identityMap$$0 .put(busBookDetails$$1));
            parcel$$2 .writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookDetails.class, busBookDetails$$1, "ticketSrlNo"));
            if (org.parceler.InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<java.util .List<java.lang.String>>() {}
            , com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookDetails.class, busBookDetails$$1, "boardingPoints") == null) {
                // -1 marks a null list, which differs from an empty list; an empty list writes 0
                // and no strings. For example, ["A","B"] writes 2, "A", "B".
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(org.parceler.InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<java.util .List<java.lang.String>>() {}
                , com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookDetails.class, busBookDetails$$1, "boardingPoints").size());
                for (java.lang.String string$$0 : org.parceler.InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<java.util .List<java.lang.String>>() {}
                , com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookDetails.class, busBookDetails$$1, "boardingPoints")) {
                    parcel$$2 .writeString(string$$0);
                }
            }
            // Field order here must match read exactly, because the parcel holds no field names.
            parcel$$2 .writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookDetails.class, busBookDetails$$1, "timeout"));
            parcel$$2 .writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookDetails.class, busBookDetails$$1, "bookingHashValue"));
        }
    }

    public com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookDetails getParcel() {
        return busBookDetails$$0;
    }

    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return  0;
    }

    public static com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookDetails read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$1) {
        com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookDetails busBookDetails$$3;
        // Key written by write: either a back-reference or a new object's key.
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A known key that is still reserved belongs to an instance not yet finished higher up
            // this same read, so a reference loop cannot be resolved and reading stops with
            // ParcelerRuntimeException.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookDetails) identityMap$$1 .get(identity$$1));
            }
        } else {
            int key$$5 = identityMap$$1 .reserve();
            busBookDetails$$3 = new com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookDetails();
            // The empty instance is stored before its fields are read, so nested references met
            // during the read can find it.
            identityMap$$1 .put(key$$5, busBookDetails$$3);
            org.parceler.InjectionUtil.setField(com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookDetails.class, busBookDetails$$3, "ticketSrlNo", parcel$$3 .readString());
            int int$$0 = parcel$$3 .readInt();
            java.util.ArrayList<java.lang.String> list$$0;
            // A negative count restores null; a count of 0 gives an empty ArrayList.
            if (int$$0 < 0) {
                list$$0 = null;
            } else {
                list$$0 = new java.util.ArrayList<java.lang.String>(int$$0);
                for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
                    java.lang.String string$$1;
                    string$$1 = parcel$$3 .readString();
                    list$$0 .add(string$$1);
                }
            }
            org.parceler.InjectionUtil.setField(com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookDetails.class, busBookDetails$$3, "boardingPoints", list$$0);
            org.parceler.InjectionUtil.setField(com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookDetails.class, busBookDetails$$3, "timeout", parcel$$3 .readString());
            org.parceler.InjectionUtil.setField(com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookDetails.class, busBookDetails$$3, "bookingHashValue", parcel$$3 .readString());
            // Registers the finished object under the key from the parcel, so later
            // back-references in the same parcel return this same instance.
            identityMap$$1 .put(identity$$1, busBookDetails$$3);
            return busBookDetails$$3;
        }
    }

}
