/*
 * Empty manager subclass of BaseManager that adds no members of its own.
 */
package com.syralia.cca.comp.qrcode.manager;

import com.syralia.cca.module.base.manager.BaseManager;

public class QrCodeBase extends BaseManager {
}
