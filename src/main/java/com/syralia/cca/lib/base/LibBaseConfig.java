package com.syralia.cca.lib.base;

/**
 * Base of the app's environment configuration (module/base EnvironmentConfig).
 */
public class LibBaseConfig {
}
