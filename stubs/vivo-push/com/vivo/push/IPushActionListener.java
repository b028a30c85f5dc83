// Stand-in for the vivo push SDK, which no registry serves; it needs vivo's push service on the device.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
