/*
 * Empty Serializable type; instances carry no data, only their class.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class MergeBuyfundMinPriceData implements Serializable {
}
