/*
 * Converts a BusDetails object to and from an Android Parcel so it can be passed as a Parcelable.
 * The constructor stores the instance, and getParcel hands it back. writeToParcel and CREATOR each
 * start a fresh IdentityCollection and delegate to the static write and read. Those two methods
 * must walk the fields in exactly the same order, because the parcel holds only positional values.
 * Private fields are read and set by name through InjectionUtil, and nullable values get a leading
 * marker int. Each bus seat is delegated to BusSeat$$Parcelable with the same IdentityCollection,
 * so repeated seat instances keep their identity.
 */
package com.nornerix.nordarel.topup.BusPayment.busView.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BusDetails$$Parcelable
    implements Parcelable, ParcelWrapper<BusDetails>
{

    /**
     * The wrapped instance, set either by the constructor or by CREATOR after a read, and returned
     * unchanged by getParcel.
     */
    private BusDetails busDetails$$0;
    /**
     * Android looks up this static CREATOR field to rebuild the wrapper; each createFromParcel
     * call starts its own IdentityCollection, so identity sharing spans a single top-level read.
     */
    public static final android.os.Parcelable.Creator<BusDetails$$Parcelable> CREATOR = new android.os.Parcelable.Creator<BusDetails$$Parcelable>() {
        @Override
        public BusDetails$$Parcelable createFromParcel(Parcel parcel) {
            return new BusDetails$$Parcelable(BusDetails$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public BusDetails$$Parcelable[] newArray(int size) {
            return new BusDetails$$Parcelable[size];
        }
    };

    public BusDetails$$Parcelable(BusDetails details) {
        busDetails$$0 = details;
    }

    /**
     * Returns 0 because only ints, doubles and strings are written, with no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(busDetails$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes one BusDetails in a fixed order: date, departureTime, amenities, ticketPrice,
     * busSeats, dateEn, inputTypeCode, operator, lockStatus, multiPrice, noOfColumn, busNo, id,
     * busType, tripHashcode, status. Any change to this sequence must be made identically in read,
     * or every later value is decoded into the wrong field.
     */
    public static void write(BusDetails details, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey gives -1 for an object not yet written through this collection; any other value
        // means it was already written, so only its key goes out and read turns that key back into
        // the same instance.
        int identity = identityCollection.getKey(details);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the object and returns its new key, which is written first so read can
            // recognise a repeat.
            parcel.writeInt(identityCollection.put(details));
            // Strings go out directly because Parcel.writeString accepts null, so string fields
            // need no marker int.
            parcel.writeString((String) InjectionUtil.getField(java.lang.String.class, com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "date"));
            parcel.writeString((String) InjectionUtil.getField(java.lang.String.class, com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "departureTime"));
            // Lists are prefixed with their size, or -1 for null. For amenities ["WiFi", "AC"] the
            // parcel gets 2, "WiFi", "AC". An empty list writes 0 and reads back as an empty list
            // rather than null.
            if (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<String>>(), com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "amenities") == null) {
                parcel.writeInt(-1);
            } else {
                java.util.List amenities = (java.util.List)InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<String>>(), com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "amenities");
                parcel.writeInt(amenities.size());
                for (java.util.Iterator amenityIterator = ((java.util.List)InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<String>>(), com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "amenities")).iterator(); amenityIterator.hasNext();) {
                    String amenity = (String)amenityIterator.next();
                    parcel.writeString(amenity);
                }
            }

            // Boxed values use a marker: -1 for null, otherwise 1 followed by the value. A price
            // of 450.0 writes 1 then 450.0; a null price writes only -1.
            if (InjectionUtil.getField(java.lang.Double.class, com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "ticketPrice") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(((Double) InjectionUtil.getField(java.lang.Double.class, com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "ticketPrice")).doubleValue());
            }

            if (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<BusSeat>>(), com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "busSeats") == null) {
                parcel.writeInt(-1);
            } else {
                java.util.List busSeats = (java.util.List)InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<BusSeat>>(), com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "busSeats");
                parcel.writeInt(busSeats.size());
                for (java.util.Iterator seatIterator = ((java.util.List)InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<BusSeat>>(), com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "busSeats")).iterator(); seatIterator.hasNext();) {
                    BusSeat seat = (BusSeat)seatIterator.next();
                    // The same identityCollection is passed down, so a BusSeat that appears twice
                    // in the list is written in full once and as a bare key the second time.
                    BusSeat$$Parcelable.write(seat, parcel, flags, identityCollection);
                }
            }

            parcel.writeString((String) InjectionUtil.getField(java.lang.String.class, com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "dateEn"));
            parcel.writeString((String) InjectionUtil.getField(java.lang.String.class, com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "inputTypeCode"));
            parcel.writeString((String) InjectionUtil.getField(java.lang.String.class, com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "operator"));
            // Booleans are stored as ints after the marker: true gives 1, 1; false gives 1, 0;
            // null gives -1 alone.
            if (InjectionUtil.getField(java.lang.Boolean.class, com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "lockStatus") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((Boolean) InjectionUtil.getField(java.lang.Boolean.class, com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "lockStatus")).booleanValue() ? 1 : 0);
            }

            if (InjectionUtil.getField(java.lang.Boolean.class, com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "multiPrice") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((Boolean) InjectionUtil.getField(java.lang.Boolean.class, com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "multiPrice")).booleanValue() ? 1 : 0);
            }

            if (InjectionUtil.getField(java.lang.Integer.class, com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "noOfColumn") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((Integer) InjectionUtil.getField(java.lang.Integer.class, com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "noOfColumn")).intValue());
            }

            parcel.writeString((String) InjectionUtil.getField(java.lang.String.class, com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "busNo"));
            parcel.writeString((String) InjectionUtil.getField(java.lang.String.class, com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "id"));
            parcel.writeString((String) InjectionUtil.getField(java.lang.String.class, com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "busType"));
            parcel.writeString((String) InjectionUtil.getField(java.lang.String.class, com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "tripHashcode"));
            if (InjectionUtil.getField(java.lang.Integer.class, com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "status") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // The Integer is auto-unboxed here; the null check above keeps the unboxing from
                // throwing.
                parcel.writeInt((Integer)InjectionUtil.getField(java.lang.Integer.class, com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "status"));
            }

        }
    }

    /**
     * Returns the wrapped instance, either the one passed to the constructor or the one rebuilt by
     * CREATOR.
     */
    public BusDetails getParcel() {
        return busDetails$$0;
    }

    /**
     * Rebuilds a BusDetails by consuming the parcel in the same order write produced it; each
     * negative size or marker becomes null.
     */
    public static BusDetails read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // A key already in the collection means this object was read earlier in the same pass, so
        // the existing instance is returned and no fields are read, matching write, which emitted
        // only the key.
        if (identityCollection.containsKey(identity)) {
            // A reserved key belongs to an object still under construction; reaching it means a
            // loop this reader cannot resolve, so it throws.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (BusDetails) identityCollection.get(identity);
        }
        // A key is reserved and the empty instance is stored under it before any field is read, so
        // the collection already holds it while nested seat reads run.
        int key = identityCollection.reserve();
        BusDetails details = new BusDetails();
        identityCollection.put(key, details);
        InjectionUtil.setField(com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "date", parcel.readString());
        InjectionUtil.setField(com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "departureTime", parcel.readString());
        int amenitiesSize = parcel.readInt();
        java.util.ArrayList<String> amenities;
        // Any negative size means the list was null; otherwise exactly that many strings are read
        // into a new ArrayList.
        if (amenitiesSize < 0) {
            amenities = null;
        } else {
            amenities = new java.util.ArrayList<String>(amenitiesSize);
            for (int i = 0; i < amenitiesSize; i++) {
                amenities.add(parcel.readString());
            }
        }

        InjectionUtil.setField(com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "amenities", amenities);
        // The marker is checked before reading: a negative marker means write emitted nothing
        // more, so no double follows.
        int ticketPriceFlag = parcel.readInt();
        java.lang.Double ticketPrice;
        if (ticketPriceFlag < 0) {
            ticketPrice = null;
        } else {
            ticketPrice = parcel.readDouble();
        }

        InjectionUtil.setField(com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "ticketPrice", ticketPrice);
        int busSeatsSize = parcel.readInt();
        java.util.ArrayList<BusSeat> busSeats;
        if (busSeatsSize < 0) {
            busSeats = null;
        } else {
            busSeats = new java.util.ArrayList<BusSeat>(busSeatsSize);
            for (int i = 0; i < busSeatsSize; i++) {
                // Each seat is read with the shared collection, so a seat key seen earlier returns
                // the same BusSeat object.
                busSeats.add(BusSeat$$Parcelable.read(parcel, identityCollection));
            }
        }

        InjectionUtil.setField(com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "busSeats", busSeats);
        InjectionUtil.setField(com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "dateEn", parcel.readString());
        InjectionUtil.setField(com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "inputTypeCode", parcel.readString());
        InjectionUtil.setField(com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "operator", parcel.readString());
        int lockStatusFlag = parcel.readInt();
        java.lang.Boolean lockStatus;
        if (lockStatusFlag < 0) {
            lockStatus = null;
        } else {
            // Only the int 1 decodes to true; any other value, including 0, gives false.
            lockStatus = parcel.readInt() == 1;
        }

        InjectionUtil.setField(com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "lockStatus", lockStatus);
        int multiPriceFlag = parcel.readInt();
        java.lang.Boolean multiPrice;
        if (multiPriceFlag < 0) {
            multiPrice = null;
        } else {
            multiPrice = parcel.readInt() == 1;
        }

        InjectionUtil.setField(com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "multiPrice", multiPrice);
        int noOfColumnFlag = parcel.readInt();
        java.lang.Integer noOfColumn;
        if (noOfColumnFlag < 0) {
            noOfColumn = null;
        } else {
            noOfColumn = parcel.readInt();
        }

        InjectionUtil.setField(com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "noOfColumn", noOfColumn);
        InjectionUtil.setField(com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "busNo", parcel.readString());
        InjectionUtil.setField(com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "id", parcel.readString());
        InjectionUtil.setField(com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "busType", parcel.readString());
        InjectionUtil.setField(com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "tripHashcode", parcel.readString());
        int statusFlag = parcel.readInt();
        // Same marker scheme in compact form: a negative marker gives null, otherwise the next int
        // is the status.
        Integer status = statusFlag < 0 ? null : parcel.readInt();
        InjectionUtil.setField(com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails.class, details, "status", status);
        // Stores the finished object under the key read from the parcel, so later occurrences of
        // that key resolve to it.
        identityCollection.put(identity, details);
        return details;
    }

}
