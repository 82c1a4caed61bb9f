/*
 * Gift card model read from JSON that can also be passed between Android components as a
 * Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes them:
 * strings, then the two floats, then more strings, then a denominations flag byte, an optional
 * list and a selected byte. Any field added to one side must be added at the same position on the
 * other, or every later read shifts and yields wrong values. CREATOR is the entry point Android
 * uses to rebuild instances through the Parcel constructor.
 */
package com.renbenia.standalone.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class GiftCard implements Serializable, Parcelable {

    public String id = null;
    public String type;

    public String title = null;
    public String description = null;
    public String instruction = null;

    public float minValue = 0.0f;
    public float maxValue = 0.0f;

    public String cardImageUrl = null;
    public String orderImageUrl = null;
    public String termsAndConditions = null;
    public String sku = null;
    public String socialShareUrl = null;

    /**
     * Starts empty rather than null so writeToParcel can call size() on a card built by either
     * public constructor.
     */
    public ArrayList<Integer> denominations = new ArrayList<>();

    /**
     * Local selection state, carried through the Parcel as a single byte.
     */
    public boolean selected = false;

    /**
     * Reads values in the same order writeToParcel writes them; the list is always recreated, so
     * an absent list comes back as an empty one.
     */
    protected GiftCard(Parcel in) {
        id = in.readString();
        type = in.readString();

        title = in.readString();
        description = in.readString();
        instruction = in.readString();

        minValue = in.readFloat();
        maxValue = in.readFloat();

        cardImageUrl = in.readString();
        orderImageUrl = in.readString();

        termsAndConditions = in.readString();
        sku = in.readString();

        socialShareUrl = in.readString();

        denominations = new ArrayList<Integer>();
        // A flag byte of 1 means a list follows; 0 means nothing was written, for example when the
        // list was [], so reading stops there.
        if (in.readByte() == 1)
            in.readList(denominations, Integer.class.getClassLoader());

        // Any nonzero byte reads as true, which matches the 0 or 1 written below.
        selected = in.readByte() == 0 ? false : true;

    }

    /**
     * Leaves id, type, instruction and the other URLs null; the int image reference is stored as
     * its decimal text, so 42 becomes "42".
     */
    public GiftCard(String title, String description, String termsAndConditions, int cardImageUrl, String sku) {

        this.title = title;
        this.description = description;
        this.termsAndConditions = termsAndConditions;
        this.cardImageUrl = String.valueOf(cardImageUrl);
        this.sku = sku;
    }

    public GiftCard() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(id);
        dest.writeString(type);

        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(instruction);

        dest.writeFloat(minValue);
        dest.writeFloat(maxValue);

        dest.writeString(cardImageUrl);
        dest.writeString(orderImageUrl);

        dest.writeString(termsAndConditions);
        dest.writeString(sku);

        dest.writeString(socialShareUrl);

        // An empty list writes only the 0 flag; [10, 25] writes 1 followed by the list, which the
        // reader restores with the Integer class loader.
        if (denominations.size() == 0) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(denominations);
        }

        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags apply.
        return 0;
    }

    public static final Creator<GiftCard> CREATOR = new Creator<GiftCard>() {

        @Override
        public GiftCard createFromParcel(Parcel in) {
            return new GiftCard(in);
        }

        @Override
        public GiftCard[] newArray(int size) {
            return new GiftCard[size];
        }
    };

}
