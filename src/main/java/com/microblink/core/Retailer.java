/*
 * Enumerates retailers, each pairing a retailer id with a banner id, and maps a banner id back to
 * a constant. Parcelling stores only the constant's ordinal and rebuilds it by indexing values(),
 * so the declaration order is part of the parcelled form.
 */
package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Holds retailer banner ID used to distinguish each retailer. Use method {@link #id()} to get the retailer ID.
 */
@Keep
public enum Retailer implements Parcelable {
    /**
     * Arguments are (retailer id, banner id); banner ids repeat across some constants, which
     * matters to fromBannerId.
     */
    ACME(116, 17),
    ALBERTSONS(102, 20),
    ALBERTSONS_1(132, 20),
    ALBERTSONS_2(133, 20),
    ALBERTSONS_3(134, 20),
    AMAZON(1, 8643),
    BABIES_R_US(27, 27),
    BED_BATH(2, 200),
    BESTBUY(3, 300),
    BJS_WHOLESALE(100, 45),
    COSTCO(29, 2),
    CVS(103, 3),
    DUANE_READE(101, 18),
    FAMILY_DOLLAR(107, 107),
    FRED_MEYER(108, 53),
    FRYS(129, 60),
    GIANT(128, 58),
    HARRIS_TEETER(123, 33),
    HEB(117, 44),
    HOME_DEPOT(22, 220),
    HYVEE(125, 56),
    JEWEL_OSCO(115, 23),
    KING_SOOPERS(148, 36),
    KMART(10, 100),
    KOHLS(11, 110),
    KROGER(111, 6),
    LOWES(28, 28),
    MACYS(12, 12),
    MARSHALLS(109, 109),
    MEIJER(112, 19),
    MILITARY_COMMISSARY(124, 48),
    OFFICE_DEPOT(31, 31),
    OFFICE_MAX(15, 15),
    PETCO(106, 106),
    PETSMART(105, 105),
    PUBLIX(118, 7),
    SAFEWAY(119, 8),
    SAFEWAY_1(135, 8),
    SAFEWAY_2(136, 8),
    SAMS_CLUB(99, 8),
    SHAWS(113, 26),
    SEARS(18, 180),
    SHOPRITE(120, 22),
    SMITHS(130, 42),
    SPROUTS(127, 54),
    STAPES(20, 20),
    STAR_MARKET(114, 25),
    STOP_N_SHOP(121, 46),
    TARGET(21, 1),
    TOYS_R_US(23, 23),
    TRADER_JOES(104, 104),
    WALGREENS(24, 10),
    WALMART(25, 11),
    WINCO(110, 51),
    WINNDIXIE(122, 47),
    WEGMANS(126, 52),
    WHOLE_FOODS(131, 55),
    WALMART_QR(149, 11),
    UNKNOWN(0, 0);

    public int retailerId;
    public final int bannerId;

    Retailer(final int retailerId, final int bannerId) {
        this.retailerId = retailerId;
        this.bannerId = bannerId;
    }

    /**
     * Scans constants in declaration order and returns the first match. Several constants share a
     * banner, so banner 20 or 8 resolves to whichever such constant is declared first. Any id with
     * no match returns UNKNOWN.
     */
    @NonNull
    public static Retailer fromBannerId(int bannerId) {
        for (Retailer retailer: values()) {
            if (retailer.bannerId == bannerId) {
                return retailer;
            }
        }
        return UNKNOWN;
    }

    public int bannerId() {
        return bannerId;
    }

    public int id() {
        return retailerId;
    }

    // region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Only the ordinal is written; inserting or reordering constants makes a parcel written
        // before the change decode to a different constant.
        dest.writeInt(ordinal());
    }

    public static final Creator<Retailer> CREATOR = new Creator<Retailer>() {
        @Override
        public Retailer createFromParcel(Parcel source) {
            // The int read must be a valid ordinal; values() is indexed directly, so an
            // out-of-range value throws ArrayIndexOutOfBoundsException.
            return values()[source.readInt()];
        }

        @Override
        public Retailer[] newArray(int size) {
            return new Retailer[size];
        }
    };

    // endregion
}
