package com.syralia.cca.module.base.manager;

/**
 * The common base of each module's table of codes (message types, request codes, event codes):
 * the modules' code classes extend it and add their own constants.
 */
public class BaseManager {
}
