/*
 * Stores one row of purchase-rate data as three Strings, RANGE, PRERATET and RATET, with plain
 * accessors and no parsing. Any field never set reads as null, and Serializable lets the row be
 * passed whole.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class BuyRate implements Serializable {
    private String RANGE;

    private String PRERATET;

    private String RATET;

    public String getRANGE() {
        return RANGE;
    }

    public void setRANGE(String RANGE) {
        this.RANGE = RANGE;
    }

    public String getPRERATET() {
        return PRERATET;
    }

    public void setPRERATET(String PRERATET) {
        this.PRERATET = PRERATET;
    }

    public String getRATET() {
        return RATET;
    }

    public void setRATET(String RATET) {
        this.RATET = RATET;
    }
}
