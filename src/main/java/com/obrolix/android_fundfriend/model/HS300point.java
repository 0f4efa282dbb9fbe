/*
 * Empty serializable type: it declares nothing beyond the Serializable marker.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class HS300point implements Serializable {
}
