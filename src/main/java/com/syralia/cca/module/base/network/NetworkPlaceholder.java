/*
 * Declares an empty public class with no fields or methods.
 */
package com.syralia.cca.module.base.network;

public class NetworkPlaceholder {
}
