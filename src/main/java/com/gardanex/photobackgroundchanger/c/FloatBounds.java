package com.gardanex.photobackgroundchanger.c;

/**
 * Floating-point object bounds.
 */
public class FloatBounds {
    /**
     * No field is checked, so left may exceed right.
     */
    public float left, top, right, bottom;

}
