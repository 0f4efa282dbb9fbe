/*
 * Enum pairing two transaction kinds with fixed ints, read through getValue.
 */
package com.obrolix.android_fundfriend.util;

public enum Type {
    Rechange(7), withDraw(8);
    private final int val;

    private Type(int val) {
        this.val = val;
    }

    public int getValue() {
        return this.val;
    }

}
