package com.syralia.cca.module.base.util;

/**
 * Base of the classes that hold a feature's stored-preference key names.
 */
public class BasePrefs {
}
