package com.syralia.cca.comp.remote;

import com.syralia.cca.module.base.BaseTestApp;

/** The application of the remote, push and message tests: base's test application, as it is. */
public class RemoteTestApp extends BaseTestApp {
}
