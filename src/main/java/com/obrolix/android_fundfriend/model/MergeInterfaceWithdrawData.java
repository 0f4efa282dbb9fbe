/*
 * Serializable carrier for the text values of one withdraw entry: amounts, payment name,
 * tail_nuber, income time and logo. Each value starts null and is stored unchecked through its
 * getter and setter.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class MergeInterfaceWithdrawData implements Serializable {
    private String freezing_amount;
    private String payment_name;
    /**
     * Kept as text, so "200.00" comes back exactly as set; arithmetic needs an explicit parse,
     * which throws on null or non-numeric input.
     */
    private String amount;
    private String tail_nuber;
    private String income_time;
    private String logo;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFreezing_amount() {
        return freezing_amount;
    }

    public void setFreezing_amount(String freezing_amount) {
        this.freezing_amount = freezing_amount;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public void setPayment_name(String payment_name) {
        this.payment_name = payment_name;
    }

    public String getTail_nuber() {
        return tail_nuber;
    }

    public void setTail_nuber(String tail_nuber) {
        this.tail_nuber = tail_nuber;
    }

    public String getIncome_time() {
        return income_time;
    }

    public void setIncome_time(String income_time) {
        this.income_time = income_time;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
