/*
 * Creates an instance by reflection, reaching private constructors too.
 */
package com.syralia.cca.module.base.util

inline fun <reified T> createInstance(): T {
    return T::class.java.getDeclaredConstructor().apply {
        isAccessible = true
    }.newInstance() as T
}

inline fun <reified T> createInstanceWithArgs(vararg params: Any): T {
    // Matched on the exact runtime class of each argument, so a constructor declared with a
    // supertype parameter is not found.
    return T::class.java.getDeclaredConstructor(*params.map { it::class.java }.toTypedArray()).apply {
        isAccessible = true
    }.newInstance(*params) as T
}
