/*
 * Defines three int kind constants numbered in order from 0 to 2.
 */
package com.syralia.cca.module.qrcode;

public class QrCodeKindConstants {

    public static final int KIND_FIRST = 0;

    public static final int KIND_SECOND = 1;

    public static final int KIND_THIRD = 2;
}
