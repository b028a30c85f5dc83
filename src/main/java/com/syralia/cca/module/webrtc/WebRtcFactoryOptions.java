package com.syralia.cca.module.webrtc;

import org.webrtc.PeerConnectionFactory;

/**
 * The options every call's PeerConnectionFactory is built with: WebRTC's defaults (encryption and
 * the network monitor on, no network type ignored).
 */
public class WebRtcFactoryOptions extends PeerConnectionFactory.Options {
}
