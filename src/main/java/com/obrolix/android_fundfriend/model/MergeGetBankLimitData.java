/*
 * Serializable holder for one private max_per_txn String with no accessors declared.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class MergeGetBankLimitData implements Serializable {
    private String max_per_txn;
}
