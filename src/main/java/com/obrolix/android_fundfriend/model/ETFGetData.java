/*
 * Wraps a single ETFGetDetailData under the name result, which is null until setResult is called.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class ETFGetData implements Serializable {
    private ETFGetDetailData result;

    public ETFGetDetailData getResult() {
        return result;
    }

    public void setResult(ETFGetDetailData result) {
        this.result = result;
    }
}
