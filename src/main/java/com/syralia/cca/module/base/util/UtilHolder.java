/*
 * Declares an empty final class with no fields or methods.
 */
package com.syralia.cca.module.base.util;

public final class UtilHolder {
}
