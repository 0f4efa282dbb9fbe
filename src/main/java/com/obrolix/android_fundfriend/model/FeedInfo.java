/*
 * Pairs one Feeddetail with a list of FeedFirst comments. comment_list starts empty, so
 * getComment_list is non-null until setComment_list replaces it, and that setter keeps the given
 * reference.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedInfo  implements Serializable{
    private Feeddetail detail;
    private List<FeedFirst> comment_list =new ArrayList<>();

    public Feeddetail getDetail() {
        return detail;
    }

    public void setDetail(Feeddetail detail) {
        this.detail = detail;
    }

    public List<FeedFirst> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<FeedFirst> comment_list) {
        this.comment_list = comment_list;
    }
}
