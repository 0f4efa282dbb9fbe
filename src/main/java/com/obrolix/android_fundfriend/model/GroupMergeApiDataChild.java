/*
 * Serializable holder of String limits and messages, a list of String lines and a nested
 * WithdrawBean, each reached through a direct getter and setter.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.List;

public class GroupMergeApiDataChild implements Serializable{
     /**
      * max_per_txn, min_price and max_price are Strings; comparing an amount against them needs
      * numeric parsing, since String order puts "100" before "9".
      */
     private String max_per_txn;
     private String min_price;
     private String max_price;
     private WithdrawBean withdraw;
    private String limit_msg;
    /**
     * Not initialized, so getDepict returns null until set; setDepict stores the given list
     * itself, so later changes to that list show through here.
     */
    private List<String> depict;

    public String getMax_per_txn() {
        return max_per_txn;
    }

    public void setMax_per_txn(String max_per_txn) {
        this.max_per_txn = max_per_txn;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    /**
     * Returns the nested bean itself, so edits made through it change this object.
     */
    public WithdrawBean getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(WithdrawBean withdraw) {
        this.withdraw = withdraw;
    }

    public String getLimit_msg() {
        return limit_msg;
    }

    public void setLimit_msg(String limit_msg) {
        this.limit_msg = limit_msg;
    }

    public List<String> getDepict() {
        return depict;
    }

    public void setDepict(List<String> depict) {
        this.depict = depict;
    }

    /**
     * Static, so instances exist without an enclosing GroupMergeApiDataChild. Serializable,
     * like the enclosing class.
     */
    public static class WithdrawBean implements Serializable {
        /**
         * amount and freezing_amount are separate Strings; nothing here relates or sums them.
         */
        private String amount;
        private String freezing_amount;
        private String payment_name;
        /**
         * The field is spelled tail_nuber and its accessors getTail_nuber and setTail_nuber match
         * it; renaming any of them changes the name that outside code must use.
         */
        private String tail_nuber;
        /**
         * income_time is stored as text with no parsing or format check.
         */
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
}
