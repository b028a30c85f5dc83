/*
 * Declares an empty utility class with no fields or methods.
 */
package com.syralia.cca.module.moment.utils;

public class MomentMiscUtils {

}
