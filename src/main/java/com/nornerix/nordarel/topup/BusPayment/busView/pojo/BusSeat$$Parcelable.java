/*
 * Converts a BusSeat to and from an Android Parcel, either on its own through CREATOR or nested
 * inside BusDetails$$Parcelable through the static write and read. Fields are accessed directly
 * because BusSeat's fields are package-visible and this class shares its package. The write order
 * is canBeBooked, displayName, isSelected, bookingStatus, isBooked, and read must consume values
 * in that same order.
 */
package com.nornerix.nordarel.topup.BusPayment.busView.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BusSeat$$Parcelable
    implements Parcelable, ParcelWrapper<BusSeat>
{

    private BusSeat busSeat$$0;
    public static final android.os.Parcelable.Creator<BusSeat$$Parcelable> CREATOR = new android.os.Parcelable.Creator<BusSeat$$Parcelable>() {
        @Override
        public BusSeat$$Parcelable createFromParcel(Parcel parcel) {
            return new BusSeat$$Parcelable(BusSeat$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public BusSeat$$Parcelable[] newArray(int size) {
            return new BusSeat$$Parcelable[size];
        }
    };

    public BusSeat$$Parcelable(BusSeat seat) {
        busSeat$$0 = seat;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(busSeat$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes only the key if this seat was already written through the shared collection, so a
     * seat repeated within one BusDetails is stored once.
     */
    public static void write(BusSeat seat, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(seat);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(seat));
            // -1 marks a null flag; otherwise 1 is written, then 1 for true or 0 for false, so a
            // false flag takes two ints: 1, 0.
            if (seat.canBeBooked == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(seat.canBeBooked.booleanValue() ? 1 : 0);
            }

            parcel.writeString(seat.displayName);
            if (seat.isSelected == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(seat.isSelected.booleanValue() ? 1 : 0);
            }

            parcel.writeString(seat.bookingStatus);
            if (seat.isBooked == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(seat.isBooked.booleanValue() ? 1 : 0);
            }

        }
    }

    public BusSeat getParcel() {
        return busSeat$$0;
    }

    /**
     * Reverses write: a key already seen returns the earlier instance, a reserved key throws, and
     * any other key leads to a new seat filled field by field.
     */
    public static BusSeat read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (BusSeat) identityCollection.get(identity);
        }
        int key = identityCollection.reserve();
        // The seat is registered under a reserved key before its fields are read, the same scheme
        // BusDetails$$Parcelable uses.
        BusSeat seat = new BusSeat();
        identityCollection.put(key, seat);
        int canBeBookedFlag = parcel.readInt();
        Boolean canBeBooked;
        // A negative marker restores null, overriding the false default from BusSeat's field
        // initializer.
        if (canBeBookedFlag < 0) {
            canBeBooked = null;
        } else {
            // Only the int 1 reads as true; any other value gives false.
            canBeBooked = parcel.readInt() == 1;
        }

        seat.canBeBooked = canBeBooked;
        seat.displayName = parcel.readString();
        int isSelectedFlag = parcel.readInt();
        Boolean isSelected;
        if (isSelectedFlag < 0) {
            isSelected = null;
        } else {
            isSelected = parcel.readInt() == 1;
        }

        seat.isSelected = isSelected;
        seat.bookingStatus = parcel.readString();
        int isBookedFlag = parcel.readInt();
        Boolean isBooked;
        if (isBookedFlag < 0) {
            isBooked = null;
        } else {
            isBooked = parcel.readInt() == 1;
        }

        seat.isBooked = isBooked;
        // Maps the parcel's key to this seat so later repeats of that key return the same object.
        identityCollection.put(identity, seat);
        return seat;
    }

}
