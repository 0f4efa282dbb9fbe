/*
 * Computes fee figures for a purchase amount from a tiered rate table and two discount factors.
 * The constructor reads the discounts and the band list from the merged data once. setInputstr and
 * setPayType then set the amount and the channel. Each public figure method recomputes from that
 * state through MatrixingRate, which picks either the band's ratio or a fixed fee. discountRate,
 * spare and forecast apply y_discount or b_discount according to pay type and amount, and spare
 * and forecast also scale the ratio by the amount over 100, so the amount must be set before any
 * figure is read; it defaults to 0.
 */
package com.obrolix.android_fundfriend.wrap.payActivity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obrolix.android_fundfriend.model.MergeInterfaceData;
import com.obrolix.android_fundfriend.model.MergeInterfaceFundMinPriceRateList;
import com.obrolix.android_fundfriend.util.Util;

import java.util.ArrayList;
import java.util.List;

public class RateCountTool {

    private double b_discount;// 余额支付 或者 银行转账 的折扣
    private double y_discount;// 网上交易

    /**
     * Parsed from inputstr by setInputstr; every band lookup and the 500 threshold compare against
     * this value, never against inputstr.
     */
    private double inputDouble = 0;

    private int payType = 1;// 1为在线支付 ，2为快速充值

    private String inputstr = "";

    private MergeInterfaceData mergedata;
    private List<MergeInterfaceFundMinPriceRateList> old_rate_list = new ArrayList<MergeInterfaceFundMinPriceRateList>();

    private Context Rcontext;

    /**
     * Ratios are percentages, so spare and forecast divide by this to turn ratio times amount into
     * a fee.
     */
    private static final int denominator = 100;// 分母

    public RateCountTool(Context context, MergeInterfaceData mergedata) {
        this.Rcontext = context;
        this.mergedata = mergedata;

        if (this.mergedata != null) {
            addList();
        }
    }

    // 银行支付费率计算
    public String bankCount() {

        return "";
    }

    // 余额支付费率计算
    public String balanceCount() {
        return "";
    }

    /**
     * 折扣
     */
    public String discountRate() {
        double dis = 0;

        dis = MatrixingRate();

        // Pay type 2 switches to the online-trading discount from 500 up, so 499.99 uses
        // b_discount and 500 uses y_discount; a pay type other than 1 or 2 leaves the rate
        // undiscounted.
        if (payType == 1) {
            dis = dis * y_discount;
        } else if (payType == 2) {
            if (inputDouble >= 500) {
                dis = dis * y_discount;
            } else {
                dis = dis * b_discount;
            }
        }

        return Util.df2.format(dis);
    }

    /**
     * 原费率
     *
     * @return
     */
    public String oldRate() {
        return Util.df2.format(MatrixingRate());
    }

    /**
     * 优惠
     */
    public String spare() {
        double dis = 0;

        dis = MatrixingRate();

        // A fixed fee is not a percentage and is not discounted, so there is no saving.
        if (!inRatioBand()) {
            return Util.df2.format(0);
        }

        if (payType == 1) {
            // The saving is the part of the fee that the discount removes: ratio 1.5, y_discount
            // 0.4 and amount 1000 give 1.5 × 0.6 × 1000 / 100 = 9.
            dis = dis * (1 - y_discount) * inputDouble / denominator;
        } else if (payType == 2) {
            if (inputDouble >= 500) {
                dis = dis * (1 - y_discount) * inputDouble / denominator;
            } else {
                dis = dis * (1 - b_discount) * inputDouble / denominator;
            }
        }

        return Util.df2.format(dis);
    }

    /**
     * 费用（预测）
     */
    public String forecast() {
        double dis = 0;

        dis = MatrixingRate();

        Log.i("Rate====", dis + "");
        // A value above 5.00, or a fixed fee, is returned as is, neither discounted nor scaled by
        // the amount.
        if (dis > 5.00 || !inRatioBand()) {
            return Util.df2.format(dis);
        } else {
            if (payType == 1) {
                // With the same inputs as in spare this gives 1.5 × 0.4 × 1000 / 100 = 6, so
                // forecast plus spare equals the undiscounted fee of 15.
                dis = dis * y_discount * inputDouble / denominator;
            } else if (payType == 2) {
                if (inputDouble >= 500) {
                    dis = dis * y_discount * inputDouble / denominator;
                } else {
                    dis = dis * b_discount * inputDouble / denominator;
                }
            }
            return Util.df2.format(dis);
        }
    }

    // 读取折扣和旧费率列表
    private void addList() {
        // Without fund min price data both discounts stay 0 and the list stays empty, so every
        // figure comes out 0; a non-numeric discount string makes parseDouble throw out of the
        // constructor.
        if (mergedata.getFundMinPrice() != null) {

            String yStr = mergedata.getFundMinPrice().getY_discount();// 网上交易
            String bStr = mergedata.getFundMinPrice().getB_discount();

            if (!TextUtils.isEmpty(yStr)) {
                y_discount = Double.parseDouble(yStr);
            } else {
                y_discount = 0;
            }
            if (!TextUtils.isEmpty(bStr)) {
                b_discount = Double.parseDouble(bStr);
            } else {
                b_discount = 0;
            }

            // The model may return null here; MatrixingRate and inRatioBand both check for that.
            old_rate_list = mergedata.getFundMinPrice().getOld_rate_list();
        }
    }

    // 比照费率：输入金额落在区间内时返回该区间的费率，否则取上限为0的固定费用
    public double MatrixingRate() {
        double rate = 0;

        if (old_rate_list != null) {

            // Bands are half-open [lower, upper), and the first band that holds the amount and has
            // a non-empty ratio returns at once. A band whose upper limit is 0 can never hold a
            // non-negative amount, so it falls to the else branch and its fixed fee becomes the
            // fallback; with several such bands, the last one wins. Example: bands [0,100) with
            // ratio 1.2 and [100,0) with fee 5 give 1.2 for 50 and 5 for 200.
            for (int i = 0; i < old_rate_list.size(); i++) {
                // 旧费率

                if (inputDouble >= Matrixing(old_rate_list.get(i)
                        .getLowerLimit())
                        && inputDouble < Matrixing(old_rate_list.get(i)
                        .getUpperLimit())) {
                    String fr = old_rate_list.get(i).getFeeRatio();
                    // A matching band with an empty ratio is passed over without checking its
                    // fixed fee, and the scan goes on.
                    if (!TextUtils.isEmpty(fr)) {
                        rate = Double.parseDouble(fr);
                        return rate;
                    }
                } else {
                    // getUpperLimit()为0时使用固定费用
                    String ff = old_rate_list.get(i).getFixedFee();
                    if (Matrixing(old_rate_list.get(i).getUpperLimit()) == 0
                            && !TextUtils.isEmpty(ff)) {
                        rate = Double.parseDouble(ff);
                    }
                }
            }

        }

        return rate;
    }

    /**
     * Empty or null limits count as 0, which is what marks the fixed-fee band; text that is not a
     * number makes parseDouble throw NumberFormatException.
     */
    private double Matrixing(String pa) {
        if (!TextUtils.isEmpty(pa)) {
            return Double.parseDouble(pa);
        } else {
            return 0;
        }
    }

    // True when the amount falls in a band with a non-empty ratio, as MatrixingRate matches it.
    private boolean inRatioBand() {
        // spare and forecast need this because MatrixingRate returns a ratio and a fixed fee as
        // the same kind of double.
        if (old_rate_list != null) {
            for (MergeInterfaceFundMinPriceRateList item : old_rate_list) {
                if (inputDouble >= Matrixing(item.getLowerLimit())
                        && inputDouble < Matrixing(item.getUpperLimit())
                        && !TextUtils.isEmpty(item.getFeeRatio())) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getInputstr() {
        return inputstr;
    }

    public void setInputstr(String inputstr) {
        this.inputstr = inputstr;
        // An empty string resets the amount to 0; non-numeric text makes parseDouble throw after
        // inputstr has already been stored.
        if (!TextUtils.isEmpty(inputstr)) {
            this.inputDouble = Double.parseDouble(inputstr);
        } else {
            this.inputDouble = 0;
        }
    }

    public int getPayType() {
        return payType;
    }

    /**
     * Read on every figure call, so a change takes effect on the next call without anything being
     * recomputed.
     */
    public void setPayType(int payType) {
        this.payType = payType;
    }

}
