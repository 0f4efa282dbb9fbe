package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

/**
 * Empty Serializable type; instances carry no data, only their class.
 */
public class TotalIncomeChildList implements Serializable {
}
