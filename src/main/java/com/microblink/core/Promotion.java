/*
 * Holds one promotion result: an id and slug, a reward amount and currency, an error code and
 * message, and the product indexes that qualified for it. The constructors set either a reward or
 * an error. plusReward, rewardCurrency and qualification then change the object under a shared
 * lock and return it for chaining. Each qualification list is merged into an ordered set of unique
 * indexes, which is copied into relatedProductIndexes. The object can be written to an Android
 * Parcel and rebuilt from it, with fields read back in the order they were written.
 */
package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Contains promotions data
 */
@Keep
@SuppressWarnings("unused")
public final class Promotion implements Parcelable {

    @Nullable
    public String slug;

    /**
     * Starts at zero so plusReward can add to it; the full constructor replaces it with whatever
     * reward it is given.
     */
    @Nullable
    public BigDecimal reward = BigDecimal.ZERO;

    @Nullable
    public String rewardCurrency;

    public int errorCode;

    @Nullable
    public String errorMessage;

    @Nullable
    public List<Integer> relatedProductIndexes;

    public long id;

    /**
     * Each entry is one list of product indexes passed to qualification, kept in call order.
     */
    @Nullable
    public List<List<Integer>> qualifications = new ArrayList<>();

    /**
     * Keeps each index once, in the order it was first seen, and is the source that
     * relatedProductIndexes is copied from.
     */
    public Set<Integer> uniqueProductIndexes = new LinkedHashSet<>();

    /**
     * Monitor taken by the three mutating methods so concurrent calls do not interleave; the
     * getters read without it.
     */
    public final Object lock = new Object();

    public Promotion(long id, @Nullable String slug, int errorCode, @Nullable String errorMessage) {
        this(id, slug, BigDecimal.ZERO, null, errorCode, errorMessage, false);
    }

    public Promotion(long id, @Nullable String slug, @Nullable BigDecimal reward, @Nullable String rewardCurrency) {
        this(id, slug, reward, rewardCurrency, 0, null, false);
    }

    public int errorCode() {
        return errorCode;
    }

    @Nullable
    public String errorMessage() {
        return errorMessage;
    }

    public long id() {
        return id;
    }

    @NonNull
    public Promotion plusReward(@NonNull BigDecimal reward) {
        synchronized (lock) {
            // BigDecimal is immutable, so the sum is a new value assigned back; for example 1.50
            // plus 0.25 leaves reward at 1.75.
            this.reward = this.reward.add(reward);
            return this;
        }
    }

    @NonNull
    public Promotion rewardCurrency(@NonNull String currency) {
        synchronized (lock) {
            this.rewardCurrency = currency;
            return this;
        }
    }

    @NonNull
    public Promotion qualification(@NonNull List<Integer> qualifications) {
        synchronized (lock) {
            // A null or empty list leaves every field unchanged, so relatedProductIndexes stays
            // null until the first non-empty list arrives.
            if (qualifications != null && !qualifications.isEmpty()) {
                this.qualifications.add(qualifications);
                // All stored lists are merged again on each call; the set drops repeats, so adding
                // [3, 1] then [1, 5] yields [3, 1, 5].
                for (List<Integer> q: this.qualifications) {
                    uniqueProductIndexes.addAll(q);
                }
                // A fresh copy, so later merges do not change a list a caller already holds.
                relatedProductIndexes = new ArrayList<>(uniqueProductIndexes);
            }
            return this;
        }
    }

    @Nullable
    public List<List<Integer>> qualifications() {
        return qualifications;
    }

    @Nullable
    public List<Integer> relatedProductIndexes() {
        return relatedProductIndexes;
    }

    @Nullable
    public BigDecimal reward() {
        return reward;
    }

    @Nullable
    public String rewardCurrency() {
        return rewardCurrency;
    }

    @Nullable
    public String slug() {
        return slug;
    }

    @Override
    public String toString() {
        return "Promotion{" +
                "id=" + id +
                ", slug='" + slug + '\'' +
                ", reward=" + reward +
                ", rewardCurrency='" + rewardCurrency + '\'' +
                ", errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", relatedProductIndexes=" + relatedProductIndexes +
                ", qualifications=" + qualifications +
                ", uniqueProductIndexes=" + uniqueProductIndexes +
                ", lock=" + lock +
                '}';
    }

    public Promotion(long id, @Nullable String slug, @Nullable BigDecimal reward, @Nullable String rewardCurrency, int errorCode, @Nullable String errorMessage, boolean dummy) {
        this.slug = slug;
        this.reward = reward;
        this.rewardCurrency = rewardCurrency;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.id = id;
    }

    //region Parcelable

    public Promotion(@NonNull Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them; changing one side
        // without the other misreads every later field.
        this.slug = in.readString();
        this.reward = (BigDecimal) in.readSerializable();
        this.rewardCurrency = in.readString();
        this.errorCode = in.readInt();
        this.errorMessage = in.readString();
        this.relatedProductIndexes = new ArrayList<>();
        in.readList(this.relatedProductIndexes, Integer.class.getClassLoader());
        this.id = in.readLong();
        this.qualifications = new ArrayList<>();
        in.readList(this.qualifications, Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(slug);
        dest.writeSerializable(reward);
        dest.writeString(rewardCurrency);
        dest.writeInt(errorCode);
        dest.writeString(errorMessage);
        dest.writeList(relatedProductIndexes);
        dest.writeLong(id);
        dest.writeList(qualifications);
    }

    public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel in) {
            return new Promotion(in);
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };
    //endregion
}
