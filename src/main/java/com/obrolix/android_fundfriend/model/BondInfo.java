/*
 * Holds the same two values as Bond, but with PCTNV as a float.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class BondInfo  implements Serializable {
    private String  BONDNAME;
    /**
     * A primitive float defaults to 0.0f, so an unset percentage cannot be told apart from a real
     * zero.
     */
    private float PCTNV;

    public String getBONDNAME() {
        return BONDNAME;
    }

    public void setBONDNAME(String BONDNAME) {
        this.BONDNAME = BONDNAME;
    }

    public float getPCTNV() {
        return PCTNV;
    }

    public void setPCTNV(float PCTNV) {
        this.PCTNV = PCTNV;
    }
}
