/*
 * One fee entry with lower and upper limits, a fee ratio and a fixed fee, all held as Strings. It
 * can travel both as an Android Parcelable and through Java serialization. writeToParcel writes
 * the four values in a fixed order, and the Parcel constructor, reached through
 * CREATOR.createFromParcel, reads them back in that same order; newArray supplies typed arrays
 * when a list or array of entries is unparceled.
 */
package com.obrolix.android_fundfriend.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MergeInterfaceFundMinPriceRateList implements Parcelable, Serializable {
    private String lowerLimit;
    private String upperLimit;
    private String feeRatio;
    private String fixedFee;

    /**
     * Reads are positional. A parcel written as "0", "1000", "0.015", null comes back with those
     * values in those fields only because this order matches writeToParcel; swapping two lines on
     * either side silently swaps fields. A null written by writeString is read back as null.
     */
    protected MergeInterfaceFundMinPriceRateList(Parcel in) {
        lowerLimit = in.readString();
        upperLimit = in.readString();
        feeRatio = in.readString();
        fixedFee = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lowerLimit);
        dest.writeString(upperLimit);
        dest.writeString(feeRatio);
        dest.writeString(fixedFee);
    }

    @Override
    public int describeContents() {
        // Zero because the object holds only Strings and no file descriptors.
        return 0;
    }

    /**
     * Android rebuilds Parcelable objects through a public static field named exactly CREATOR, so
     * renaming or removing it breaks unparceling.
     */
    public static final Creator<MergeInterfaceFundMinPriceRateList> CREATOR = new Creator<MergeInterfaceFundMinPriceRateList>() {
        @Override
        public MergeInterfaceFundMinPriceRateList createFromParcel(Parcel in) {
            return new MergeInterfaceFundMinPriceRateList(in);
        }

        @Override
        public MergeInterfaceFundMinPriceRateList[] newArray(int size) {
            return new MergeInterfaceFundMinPriceRateList[size];
        }
    };

    public String getLowerLimit() {
        return lowerLimit;
    }

    public void setLowerLimit(String lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public String getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(String upperLimit) {
        this.upperLimit = upperLimit;
    }

    public String getFeeRatio() {
        return feeRatio;
    }

    public void setFeeRatio(String feeRatio) {
        this.feeRatio = feeRatio;
    }

    public String getFixedFee() {
        return fixedFee;
    }

    public void setFixedFee(String fixedFee) {
        this.fixedFee = fixedFee;
    }


}
