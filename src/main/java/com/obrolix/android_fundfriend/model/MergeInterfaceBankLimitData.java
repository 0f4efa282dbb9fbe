/*
 * Serializable wrapper around one max_per_txn String with a plain getter and setter; the value
 * starts null and is stored unchecked.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class MergeInterfaceBankLimitData implements Serializable {
    private String max_per_txn;

    public String getMax_per_txn() {
        return max_per_txn;
    }

    public void setMax_per_txn(String max_per_txn) {
        this.max_per_txn = max_per_txn;
    }


}
