/*
 * Holds one bond entry as two Strings, a name and a percentage of net assets. The sample shows
 * PCTNV as "26.0", kept as text rather than as a number.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class Bond  implements Serializable {

    /**
     * BONDNAME : 12国开05
     * PCTNV : 26.0
     */

    private String BONDNAME;//债券名称
    private String PCTNV;//债券占基金净资产比 ( % )

    public String getBONDNAME() {
        return BONDNAME;
    }

    public void setBONDNAME(String BONDNAME) {
        this.BONDNAME = BONDNAME;
    }

    public String getPCTNV() {
        return PCTNV;
    }

    public void setPCTNV(String PCTNV) {
        this.PCTNV = PCTNV;
    }
}
