/*
 * A mutable, parcelable holder for one frame's edge-detection output. It stores a box as x, y,
 * width and height, two content percentages, and flags for whether a top or bottom edge was found.
 * writeToParcel and the Parcel constructor must list their fields in the same order, and rect()
 * turns the box into an integer Rect.
 */
package com.microblink;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class EdgeDetection implements Parcelable {

    public float height;

    public float width;

    public float x;

    public float y;

    public float contentPercent;

    public float contentPercentForMoveCloser;

    public boolean foundBottomEdge;

    public boolean foundTopEdge;

    public boolean noEdgesFound = false;

    public EdgeDetection() {
    }

    /**
     * Reads in the exact order writeToParcel writes: six floats, then two bytes. Any non-zero byte
     * becomes true.
     */
    public EdgeDetection(@NonNull Parcel parcel) {
        this.height = parcel.readFloat();
        this.width = parcel.readFloat();
        this.x = parcel.readFloat();
        this.y = parcel.readFloat();
        this.contentPercent = parcel.readFloat();
        this.contentPercentForMoveCloser = parcel.readFloat();
        this.foundBottomEdge = parcel.readByte() != 0;
        this.foundTopEdge = parcel.readByte() != 0;
    }

    /**
     * Copies fields into a Rect, and each cast drops the fraction, e.g. x 12.7 gives left 12.
     * Width and height go straight into right and bottom as coordinates. A box at x 10 with width
     * 50 therefore gives right 50, not 60.
     */
    @NonNull
    public Rect rect() {

        Rect rect = new Rect();
        rect.top = (int) y;
        rect.left = (int) x;
        rect.bottom = (int) height;
        rect.right = (int) width;

        return rect;
    }

    @Override
    public String toString() {
        return "EdgeDetection{" +
                "height=" + height +
                ", width=" + width +
                ", x=" + x +
                ", y=" + y +
                ", contentPercent=" + contentPercent +
                ", contentPercentForMoveCloser=" + contentPercentForMoveCloser +
                ", foundBottomEdge=" + foundBottomEdge +
                ", foundTopEdge=" + foundTopEdge +
                ", noEdgesFound=" + noEdgesFound +
                '}';
    }

    /**
     * Android's Parcelable machinery uses this to rebuild instances; it passes the parcel to the
     * Parcel constructor.
     */
    public static final Creator<EdgeDetection> CREATOR = new Creator<EdgeDetection>() {
        @Override
        public EdgeDetection createFromParcel(Parcel in) {
            return new EdgeDetection(in);
        }

        @Override
        public EdgeDetection[] newArray(int size) {
            return new EdgeDetection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeFloat(this.height);
        parcel.writeFloat(this.width);
        parcel.writeFloat(this.x);
        parcel.writeFloat(this.y);
        parcel.writeFloat(this.contentPercent);
        parcel.writeFloat(this.contentPercentForMoveCloser);
        // Each boolean is written as one byte, 1 for true and 0 for false, which the constructor's
        // != 0 test reverses.
        parcel.writeByte((byte) (this.foundBottomEdge ? 1 : 0));
        parcel.writeByte((byte) (this.foundTopEdge ? 1 : 0));
    }
}
