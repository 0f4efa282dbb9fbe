package com.obrolix.android_fundfriend.model;

public class MergeGetBankLimitData {
    /**
     * This field has no accessor, so only code that sets fields directly can fill it.
     */
    private String max_per_txn;
}
