/*
 * Declares an empty class with no fields or methods.
 */
package com.obrolix.android_fundfriend.connect;

public class FundBundle {
}
