/*
 * Wraps a BigDecimal as a money amount that the string and BigDecimal constructors force to
 * exactly two decimal places, rejecting finer input instead of rounding it. Arithmetic, min, max
 * and abs each build a fresh instance through those constructors, so their results also carry
 * scale 2. The comparison helpers all defer to compareTo, which compares values numerically. A
 * confidence score travels only through the parcel form; new results start at -1. Parcelling
 * writes confidence and then the BigDecimal, and the Parcel constructor reads them back in that
 * order without re-checking the scale.
 */
package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.util.List;

/**
 * Represents and encapsulates money, to avoid common rounding errors found with
 * floats, doubles, etc. The scale (amount of decimals) is always 2.
 */
@Keep
public final class MoneyType implements Comparable<MoneyType>, Parcelable {
    public static final String ZERO_STRING = "0";

    public static final Creator<MoneyType> CREATOR = new Creator<MoneyType>() {
        @Override
        public MoneyType createFromParcel(Parcel in) {
            return new MoneyType(in);
        }

        @Override
        public MoneyType[] newArray(int size) {
            return new MoneyType[size];
        }
    };

    public BigDecimal delegate;
    public float confidence = -1;
    /**
     * A single shared instance that hasZeroValue and returnNullAsZero hand out and that every
     * *Zero comparison uses; its public fields are mutable, so a change to them is seen by all of
     * those callers.
     */
    public static final MoneyType ZERO_MONEY = new MoneyType(ZERO_STRING);

    public static @NonNull
    MoneyType hasZeroValue() {
        return ZERO_MONEY;
    }

    public static @NonNull
    MoneyType infinite() {
        // Long.MAX_VALUE has no decimals, so the result is 9223372036854775807.00, the largest
        // long value at scale 2.
        return new MoneyType(Long.MAX_VALUE + "");
    }

    public static @NonNull
    MoneyType returnNullAsZero(@Nullable MoneyType money) {
        return money == null ? hasZeroValue() : money;
    }

    public static @NonNull
    MoneyType add(@NonNull MoneyType[] v) {
        // Starts from zero and skips null entries, so an empty or all-null array gives 0.00; a sum
        // of scale-2 values stays at scale 2.
        BigDecimal bd = new BigDecimal(ZERO_STRING);
        for (MoneyType moneyType : v) {
            if (moneyType != null) {
                bd = bd.add(moneyType.bigDecimal());
            }
        }
        return new MoneyType(bd);
    }

    public static @NonNull
    MoneyType add(@NonNull List<MoneyType> v) {
        return add(v.toArray(new MoneyType[v.size()]));
    }

    public MoneyType(@NonNull String number) {
        this.delegate = new BigDecimal(number);
        // "5" becomes 5.00 and "1.5" becomes 1.50, while "1.234" has scale 3 and throws; a
        // non-numeric string fails earlier, in the BigDecimal parse, with NumberFormatException.
        if (this.delegate.scale() > 2) {
            throw new IllegalArgumentException("Money can't have scale > 2");
        }
        this.delegate = this.delegate.setScale(2);
    }

    public MoneyType(@NonNull BigDecimal v) {
        // Goes through toString, so a BigDecimal with more than two decimals, such as a raw
        // product or quotient, throws rather than being rounded.
        this(v.toString());
    }

    public @NonNull
    MoneyType abs() {
        return new MoneyType(delegate.abs().toString());
    }

    public @NonNull
    MoneyType add(@NonNull MoneyType v) {
        return new MoneyType(delegate.add(v.delegate));
    }

    public @NonNull
    BigDecimal bigDecimal() {
        // Rebuilt from the string form, so the caller gets a separate BigDecimal with the same
        // value and scale.
        return new BigDecimal(delegate.toString());
    }

    @Override
    public int compareTo(@NonNull MoneyType o) {
        return delegate.compareTo(o.delegate);
    }

    public int compareToZeroMoney() {
        return compareTo(ZERO_MONEY);
    }

    public float confidence() {
        return confidence;
    }

    public @NonNull
    BigDecimal divide(@NonNull BigDecimal v, int scale, int roundMode) {
        // roundMode is one of BigDecimal's legacy ROUND_ int constants; a zero divisor throws
        // ArithmeticException.
        return delegate.divide(v, scale, roundMode);
    }

    public @NonNull MoneyType divide(@NonNull BigDecimal v, int roundMode) {
        return new MoneyType(delegate.divide(v, 2, roundMode));
    }

    public @NonNull
    BigDecimal divide(@NonNull MoneyType v, int scale, int roundMode) {
        return divide(v.delegate, scale, roundMode);
    }

    @Override
    public boolean equals(Object v) {
        if (!(v instanceof MoneyType)) {
            return false;
        }

        MoneyType mt = (MoneyType) v;
        // Numeric comparison ignores confidence and trailing zeros, so 1.50 equals 1.5.
        return delegate.compareTo(mt.delegate) == 0;
    }

    public boolean equalsZeroMoney() {
        return equals(ZERO_MONEY);
    }

    public boolean gt(@NonNull MoneyType v) {
        return compareTo(v) > 0;
    }

    public boolean gtEq(@NonNull MoneyType v) {
        return compareTo(v) >= 0;
    }

    public boolean gtEqZero() {
        return gtEq(ZERO_MONEY);
    }

    public boolean gtZero() {
        return gt(ZERO_MONEY);
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    public boolean lt(@NonNull MoneyType v) {
        return compareTo(v) < 0;
    }

    public boolean ltEq(@NonNull MoneyType v) {
        return compareTo(v) <= 0;
    }

    public boolean ltEqZero() {
        return ltEq(ZERO_MONEY);
    }

    public boolean ltZero() {
        return lt(ZERO_MONEY);
    }

    public @NonNull
    MoneyType max(@NonNull MoneyType v) {
        return new MoneyType(delegate.max(v.delegate).toString());
    }

    public @NonNull
    MoneyType min(@NonNull MoneyType v) {
        return new MoneyType(delegate.min(v.delegate).toString());
    }

    public @NonNull
    BigDecimal multiply(@NonNull BigDecimal v) {
        return delegate.multiply(v);
    }

    public @NonNull
    MoneyType multiply(@NonNull BigDecimal v, boolean roundUp) {
        BigDecimal multiply = this.delegate.multiply(v);
        // CEILING rounds toward positive infinity and FLOOR toward negative infinity: 1.00 × 0.125
        // = 0.12500 becomes 0.13 or 0.12, and −0.125 becomes −0.12 or −0.13.
        int i = roundUp ? BigDecimal.ROUND_CEILING : BigDecimal.ROUND_FLOOR;
        return new MoneyType(multiply.setScale(2, i));
    }

    public @NonNull MoneyType negate() {
        // Subtracting from zero turns 2.50 into -2.50; the result has confidence -1.
        return ZERO_MONEY.subtract(this);
    }

    public @NonNull
    MoneyType subtract(@NonNull MoneyType v) {
        return new MoneyType(delegate.subtract(v.delegate));
    }

    public float value() {
        // Float conversion can lose cents on large amounts.
        return delegate.floatValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The Parcel constructor reads these in the same order; changing one side without the
        // other breaks unparcelling.
        dest.writeFloat(this.confidence);
        dest.writeSerializable(this.delegate);
    }

    public MoneyType(@NonNull Parcel in) {
        this.confidence = in.readFloat();
        this.delegate = (BigDecimal) in.readSerializable();
    }
}
