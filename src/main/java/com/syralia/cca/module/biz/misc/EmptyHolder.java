/*
 * Declares a final class with no fields or methods of its own.
 */
package com.syralia.cca.module.biz.misc;

public final class EmptyHolder {
}
