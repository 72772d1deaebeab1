package com.velvevo.app;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Delegates every hostname check to ConditionalHttpDataSourceFactory.verifyHostname.
 */
public final class ConditionalHostnameVerifier implements HostnameVerifier {
    @Override // javax.net.ssl.HostnameVerifier
    public final boolean verify(String hostname, SSLSession session) {
        return ConditionalHttpDataSourceFactory.verifyHostname(hostname, session);
    }
}
