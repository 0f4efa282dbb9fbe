/*
 * One point of a money fund series: a DATE String plus PERNAV and YIELD7DAY floats. The floats
 * default to 0.0f, so an unset value cannot be told apart from a real zero.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class MoneyFundTrend implements Serializable{
    private String DATE;
    private float PERNAV;
    private float YIELD7DAY;

    public String getDATE() {
        return DATE;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    public float getPERNAV() {
        return PERNAV;
    }

    public void setPERNAV(float PERNAV) {
        this.PERNAV = PERNAV;
    }

    public float getYIELD7DAY() {
        return YIELD7DAY;
    }

    public void setYIELD7DAY(float YIELD7DAY) {
        this.YIELD7DAY = YIELD7DAY;
    }
}
