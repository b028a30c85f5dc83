/*
 * Single-method callback that receives one string value.
 */
package com.syralia.cca.lib.agency.method.callback;

public interface StringConsumer {
    void accept(String content);
}
