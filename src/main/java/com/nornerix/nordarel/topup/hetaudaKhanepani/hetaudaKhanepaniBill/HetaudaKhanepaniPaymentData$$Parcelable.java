/*
 * Wraps a HetaudaKhanepaniPaymentData so it can travel in an Android Parcel. write flattens its
 * fields in a fixed order, and read rebuilds them in that same order, so the two methods must
 * change together. Both share one IdentityCollection per pass, which lets an object met twice be
 * written once and read back as the same instance. Nested bill and customer objects are handed to
 * their own wrappers.
 */
package com.nornerix.nordarel.topup.hetaudaKhanepani.hetaudaKhanepaniBill;

import android.os.Parcel;
import android.os.Parcelable;

import com.nornerix.nordarel.model.hetaudaKhanepani.HetaudaKhanepaniDetail$$Parcelable;
import com.nornerix.nordarel.model.hetaudaKhanepani.HetaudaWaterSeperation;
import com.nornerix.nordarel.model.hetaudaKhanepani.HetaudaWaterSeperation$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Holds one payment data instance; the platform uses CREATOR to rebuild it and writeToParcel to
 * flatten it.
 */
public class HetaudaKhanepaniPaymentData$$Parcelable
implements Parcelable,
ParcelWrapper<HetaudaKhanepaniPaymentData> {
    private HetaudaKhanepaniPaymentData paymentData$$0;
    /**
     * CREATOR is the static field Android looks up to unparcel this class, and each call starts a
     * fresh IdentityCollection.
     */
    public static final Creator<HetaudaKhanepaniPaymentData$$Parcelable> CREATOR = new Creator<HetaudaKhanepaniPaymentData$$Parcelable>(){

        public HetaudaKhanepaniPaymentData$$Parcelable createFromParcel(Parcel parcel) {
            return new HetaudaKhanepaniPaymentData$$Parcelable(HetaudaKhanepaniPaymentData$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public HetaudaKhanepaniPaymentData$$Parcelable[] newArray(int n) {
            return new HetaudaKhanepaniPaymentData$$Parcelable[n];
        }
    };

    public HetaudaKhanepaniPaymentData$$Parcelable(HetaudaKhanepaniPaymentData hetaudaKhanepaniPaymentData) {
        this.paymentData$$0 = hetaudaKhanepaniPaymentData;
    }

    public void writeToParcel(Parcel parcel, int n) {
        HetaudaKhanepaniPaymentData$$Parcelable.write(this.paymentData$$0, parcel, n, new IdentityCollection());
    }

    public static void write(HetaudaKhanepaniPaymentData hetaudaKhanepaniPaymentData, Parcel parcel, int n, IdentityCollection identityCollection) {
        // getKey yields -1 for an object not yet written; an object already written is sent only
        // as its key, with none of its fields.
        int n2 = identityCollection.getKey(hetaudaKhanepaniPaymentData);
        if (n2 != -1) {
            parcel.writeInt(n2);
        } else {
            // put assigns the new key that read will use to recognise this object, and that key is
            // written ahead of its fields.
            parcel.writeInt(identityCollection.put(hetaudaKhanepaniPaymentData));
            // Each Double field is written as a presence flag and then its value: 12.5 becomes 1
            // followed by 12.5, while null becomes a lone -1 with no double after it.
            if (hetaudaKhanepaniPaymentData.amount == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(hetaudaKhanepaniPaymentData.amount);
            }
            if (hetaudaKhanepaniPaymentData.fine == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(hetaudaKhanepaniPaymentData.fine);
            }
            if (hetaudaKhanepaniPaymentData.discount == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(hetaudaKhanepaniPaymentData.discount);
            }
            if (hetaudaKhanepaniPaymentData.billsPayable == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(hetaudaKhanepaniPaymentData.billsPayable);
            }
            parcel.writeString(hetaudaKhanepaniPaymentData.paymentTillDate);
            if (hetaudaKhanepaniPaymentData.bills == null) {
                parcel.writeInt(-1);
            } else {
                // The list size doubles as its flag: null writes -1, and an empty list writes 0
                // and reads back as an empty list rather than null.
                parcel.writeInt(hetaudaKhanepaniPaymentData.bills.size());
                for (HetaudaWaterSeperation hetaudaWaterSeperation : hetaudaKhanepaniPaymentData.bills) {
                    HetaudaWaterSeperation$$Parcelable.write(hetaudaWaterSeperation, parcel, n, identityCollection);
                }
            }
            // customerDetails and each bill are passed the same IdentityCollection, so identities
            // are tracked across the whole object tree.
            HetaudaKhanepaniDetail$$Parcelable.write(hetaudaKhanepaniPaymentData.customerDetails, parcel, n, identityCollection);
            if (hetaudaKhanepaniPaymentData.totalCost == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(hetaudaKhanepaniPaymentData.totalCost);
            }
            if (hetaudaKhanepaniPaymentData.totalPayableCost == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(hetaudaKhanepaniPaymentData.totalPayableCost);
            }
            if (hetaudaKhanepaniPaymentData.advance == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(hetaudaKhanepaniPaymentData.advance);
            }
            if (hetaudaKhanepaniPaymentData.cons == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(hetaudaKhanepaniPaymentData.cons);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public HetaudaKhanepaniPaymentData getParcel() {
        return this.paymentData$$0;
    }

    /**
     * Reads back what write produced, taking values in exactly the order they were written; a
     * mismatch would misalign every later field.
     */
    public static HetaudaKhanepaniPaymentData read(Parcel parcel, IdentityCollection identityCollection) {
        Double d;
        int n = parcel.readInt();
        // A key already in the collection refers to an object met earlier, which is returned
        // instead of being built again.
        if (identityCollection.containsKey(n)) {
            // A reserved key means that object is still being built higher up in the same read, so
            // reading stops with a ParcelerRuntimeException.
            if (identityCollection.isReserved(n)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (HetaudaKhanepaniPaymentData)identityCollection.get(n);
        }
        // The new instance is placed under a reserved slot before its fields are read, and under
        // key n only once all its fields are filled in.
        int n2 = identityCollection.reserve();
        HetaudaKhanepaniPaymentData hetaudaKhanepaniPaymentData = new HetaudaKhanepaniPaymentData();
        identityCollection.put(n2, hetaudaKhanepaniPaymentData);
        int amountFlag = parcel.readInt();
        d = null;
        // A negative flag yields null without reading a double, because write emitted none;
        // otherwise the next double is boxed.
        hetaudaKhanepaniPaymentData.amount = amountFlag < 0 ? null : Double.valueOf(parcel.readDouble());
        hetaudaKhanepaniPaymentData.fine = parcel.readInt() < 0 ? null : Double.valueOf(parcel.readDouble());
        hetaudaKhanepaniPaymentData.discount = parcel.readInt() < 0 ? null : Double.valueOf(parcel.readDouble());
        hetaudaKhanepaniPaymentData.billsPayable = parcel.readInt() < 0 ? null : Double.valueOf(parcel.readDouble());
        hetaudaKhanepaniPaymentData.paymentTillDate = parcel.readString();
        int size = parcel.readInt();
        if (size < 0) {
            hetaudaKhanepaniPaymentData.bills = null;
        } else {
            // A size of 3, for example, reads three bill objects in turn, while -1 leaves bills
            // null.
            ArrayList<HetaudaWaterSeperation> arrayList = new ArrayList<HetaudaWaterSeperation>(size);
            for (int i = 0; i < size; ++i) {
                arrayList.add(HetaudaWaterSeperation$$Parcelable.read(parcel, identityCollection));
            }
            hetaudaKhanepaniPaymentData.bills = arrayList;
        }
        hetaudaKhanepaniPaymentData.customerDetails = HetaudaKhanepaniDetail$$Parcelable.read(parcel, identityCollection);
        hetaudaKhanepaniPaymentData.totalCost = parcel.readInt() < 0 ? null : Double.valueOf(parcel.readDouble());
        hetaudaKhanepaniPaymentData.totalPayableCost = parcel.readInt() < 0 ? null : Double.valueOf(parcel.readDouble());
        hetaudaKhanepaniPaymentData.advance = parcel.readInt() < 0 ? null : Double.valueOf(parcel.readDouble());
        // cons follows the same flag rule through d, which starts as null and is kept when the
        // flag is negative.
        d = parcel.readInt() < 0 ? d : Double.valueOf(parcel.readDouble());
        hetaudaKhanepaniPaymentData.cons = d;
        identityCollection.put(n, hetaudaKhanepaniPaymentData);
        return hetaudaKhanepaniPaymentData;
    }
}
