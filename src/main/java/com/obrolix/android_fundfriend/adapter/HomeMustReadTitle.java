/*
 * An empty Serializable class with no fields or methods.
 */
package com.obrolix.android_fundfriend.adapter;

import java.io.Serializable;

public class HomeMustReadTitle implements Serializable {
}
