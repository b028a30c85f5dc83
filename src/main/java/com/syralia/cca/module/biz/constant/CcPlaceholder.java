/*
 * Declares an empty final class with no members or behavior.
 */
package com.syralia.cca.module.biz.constant;

public final class CcPlaceholder {
}
