/*
 * Holds one detailed record made of fourteen String fields (ids, money, type, fund code, date
 * values and flags) plus three nested beans for a bank limit, a withdrawal method and fund
 * pricing. Each nested class is static and Serializable. It can therefore be created without an
 * outer instance and is written together with the outer object during Java serialization. Every
 * member is a plain field accessor, and nothing parses or checks values. Each value stays null, or
 * 0 for the ints, until set.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.List;

/**
 * ETF详细信息
 */
public class ETFGetDetailData implements Serializable {

    /**
     * id, user_id, fund_code, group_id and fixed_id are all Strings, so identifiers must be
     * compared with equals rather than ==.
     */
    private String id;
    private String user_id;
    /**
     * money and the other values here are text, so amounts keep their formatting and must be
     * parsed before arithmetic.
     */
    private String money;
    private String type;
    private String fund_code;
    private String group_id;
    private String date_type;
    private String day_type;
    private String is_balance;
    private String add_time;
    private String last_date;
    private String enable;
    private String fixed_id;
    private String pro;
    /**
     * The field name itself begins with get, so its accessors come out as getGetBankLimit and
     * setGetBankLimit.
     */
    private GetBankLimitBean getBankLimit;
    private WithdrawBean withdraw;
    /**
     * The three nested beans are null until set, so a caller checks each one before reading
     * through it, as in getWithdraw().getAmount().
     */
    private FundMinPriceBean fundMinPrice;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFund_code() {
        return fund_code;
    }

    public void setFund_code(String fund_code) {
        this.fund_code = fund_code;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getDate_type() {
        return date_type;
    }

    public void setDate_type(String date_type) {
        this.date_type = date_type;
    }

    public String getDay_type() {
        return day_type;
    }

    public void setDay_type(String day_type) {
        this.day_type = day_type;
    }

    public String getIs_balance() {
        return is_balance;
    }

    public void setIs_balance(String is_balance) {
        this.is_balance = is_balance;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getLast_date() {
        return last_date;
    }

    public void setLast_date(String last_date) {
        this.last_date = last_date;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getFixed_id() {
        return fixed_id;
    }

    public void setFixed_id(String fixed_id) {
        this.fixed_id = fixed_id;
    }

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public GetBankLimitBean getGetBankLimit() {
        return getBankLimit;
    }

    public void setGetBankLimit(GetBankLimitBean getBankLimit) {
        this.getBankLimit = getBankLimit;
    }

    public WithdrawBean getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(WithdrawBean withdraw) {
        this.withdraw = withdraw;
    }

    public FundMinPriceBean getFundMinPrice() {
        return fundMinPrice;
    }

    public void setFundMinPrice(FundMinPriceBean fundMinPrice) {
        this.fundMinPrice = fundMinPrice;
    }

    /**
     * Holds the single value max_per_txn. The sample shows it as the text 1000, so a caller can
     * compare against it only after parsing.
     */
    public static class GetBankLimitBean implements Serializable {
        /**
         * max_per_txn : 1000
         */

        private String max_per_txn;

        public String getMax_per_txn() {
            return max_per_txn;
        }

        public void setMax_per_txn(String max_per_txn) {
            this.max_per_txn = max_per_txn;
        }
    }

    /**
     * Mixes types: amount stays a String, as in the sample "1000.00", while freezing_amount and
     * income_time are ints.
     */
    public static class WithdrawBean implements Serializable {
        /**
         * payment_name : 支付宝
         * amount : 1000.00
         * freezing_amount : 2
         * income_time : 2
         */

        private String logo;
        private String payment_name;
        private String amount;
        /**
         * A primitive int cannot hold null, so an absent value and a real 0 look the same here and
         * in income_time.
         */
        private int freezing_amount;
        /**
         * tail_number is read and written through getTail_nuber and setTail_nuber, whose names are
         * spelled differently from the field.
         */
        private String tail_number;
        private int income_time;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getPayment_name() {
            return payment_name;
        }

        public void setPayment_name(String payment_name) {
            this.payment_name = payment_name;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getFreezing_amount() {
            return freezing_amount;
        }

        public void setFreezing_amount(int freezing_amount) {
            this.freezing_amount = freezing_amount;
        }

        public String getTail_nuber() {
            return tail_number;
        }

        public void setTail_nuber(String tail_nuber) {
            this.tail_number = tail_nuber;
        }

        public int getIncome_time() {
            return income_time;
        }

        public void setIncome_time(int income_time) {
            this.income_time = income_time;
        }
    }

    /**
     * Holds price limits, status, fee values and a list of text lines for one fund. In the sample
     * every number, such as min_price "0.01" and fee_rate "1.50", is kept as a String.
     */
    public static class FundMinPriceBean implements Serializable {
        /**
         * fundCode : 161725
         * fund_name : 招商中证白酒指数（LOF）
         * min_price : 0.01
         * max_price : 0.00
         * fund_status : 开放申购
         * fee_rate : 1.50
         * fund_net : 1.1440
         * old_rate : 1.50
         * discount : 6.0折
         * depict : ["预期年化收益率：-","风险等级：高","起购金额：1分(不限额)","手续费：1.50%","持仓成本：1.50%"]
         */

        private String fundCode;
        private String fund_name;
        /**
         * min_price and max_price stay text, so a caller that checks an amount against them must
         * parse both first; for example, "0.01" parses to 0.01.
         */
        private String min_price;
        private String max_price;
        private String fund_status;
        private String fee_rate;
        private String fund_net;
        private String old_rate;
        private String discount;
        /**
         * fund_money_type is not in the sample above; like the other fields, it is null until set.
         */
        private String fund_money_type;

        /**
         * These accessors sit above the depict field they use, which is legal because a field is
         * in scope across the whole class.
         */
        public List<String> getDepict() {
            return depict;
        }

        public void setDepict(List<String> depict) {
            this.depict = depict;
        }

        /**
         * depict has no initial value, so getDepict returns null until setDepict runs. The sample
         * shows it as a list of five text entries.
         */
        private List<String> depict;

        public String getFund_name() {
            return fund_name;
        }

        public void setFund_name(String fund_name) {
            this.fund_name = fund_name;
        }

        public String getFundCode() {
            return fundCode;
        }

        public void setFundCode(String fundCode) {
            this.fundCode = fundCode;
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

        public String getFund_status() {
            return fund_status;
        }

        public void setFund_status(String fund_status) {
            this.fund_status = fund_status;
        }

        public String getFee_rate() {
            return fee_rate;
        }

        public void setFee_rate(String fee_rate) {
            this.fee_rate = fee_rate;
        }

        public String getFund_net() {
            return fund_net;
        }

        public void setFund_net(String fund_net) {
            this.fund_net = fund_net;
        }

        public String getOld_rate() {
            return old_rate;
        }

        public void setOld_rate(String old_rate) {
            this.old_rate = old_rate;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getFund_money_type() {
            return fund_money_type;
        }

        public void setFund_money_type(String fund_money_type) {
            this.fund_money_type = fund_money_type;
        }
    }
}
