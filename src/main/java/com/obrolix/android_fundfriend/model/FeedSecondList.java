/*
 * Wraps a list of FeedSecond entries as result. The list starts empty, and setResult stores the
 * caller's list itself.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedSecondList  implements Serializable{
    private List<FeedSecond> result = new ArrayList<>();

    public List<FeedSecond> getResult() {
        return result;
    }

    public void setResult(List<FeedSecond> result) {
        this.result = result;
    }

}
