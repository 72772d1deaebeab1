package com.velvevo.app;

import P1.Z_2;

import android.net.Uri;

/**
 * Picks a delegate on each open: URIs ending .m3u8 or .ts use the stream factory, and others use
 * the default one.
 */
public final class ConditionalDataSource implements P1.m_2 {
    public P1.z_2 delegate;
    public boolean opened;
    public final ConditionalHttpDataSourceFactory factory;

    public ConditionalDataSource(ConditionalHttpDataSourceFactory conditionalHttpDataSourceFactory) {
        this.factory = conditionalHttpDataSourceFactory;
    }

    @Override
    public final void close() throws P1.E_2 {
        P1.z_2 current = this.delegate;
        if (current != null) {
            current.close();
            // Clearing delegate makes later reads throw IllegalStateException until l() runs
            // again.
            this.delegate = null;
        }
    }

    /**
     * Before l() there is no delegate, so the listener is dropped.
     */
    @Override
    public final void i(Z_2 listener) {
        P1.g current = this.delegate;
        if (current != null) {
            current.i(listener);
        }
    }

    @Override
    public final long l(P1.q_2 dataSpec) throws P1.E_2 {
        String string = dataSpec.a.toString();
        // Matching ignores case, so .M3U8 also counts.
        boolean endsWithPlaylist = string.toLowerCase().endsWith(".m3u8");
        boolean isStream = endsWithPlaylist || string.toLowerCase().endsWith(".ts");
        this.opened = isStream;
        ConditionalHttpDataSourceFactory conditionalHttpDataSourceFactory = this.factory;
        // The factory is initialized lazily, on the first stream URI only.
        if (isStream && !ConditionalHttpDataSourceFactory.isInitialized()) {
            ConditionalHttpDataSourceFactory.initialize();
        }
        this.delegate = this.opened ? ConditionalHttpDataSourceFactory.getStreamFactory(conditionalHttpDataSourceFactory).createDataSource() : ConditionalHttpDataSourceFactory.getDefaultFactory(conditionalHttpDataSourceFactory).createDataSource();
        P1.q_2 currentSpec = dataSpec;
        int redirects = 0;
        // Follow up to five redirects manually, reopening through the stream factory
        while (true) {
            try {
                return this.delegate.l(currentSpec);
            } catch (P1.G e) {
                // Gives up after five redirects, on a non-redirect error, or when no location is
                // found.
                if (!ConditionalHttpDataSourceFactory.isRedirect(e.l) || redirects >= 5) {
                    throw e;
                }
                String location = ConditionalHttpDataSourceFactory.getRedirectLocation(e.m);
                if (location == null) {
                    throw e;
                }
                redirects++;
                try {
                    this.delegate.close();
                } catch (Exception unused) {
                }
                // Redirect targets always reopen through the stream factory, and the new spec is
                // built from the location alone.
                this.delegate = ConditionalHttpDataSourceFactory.getStreamFactory(conditionalHttpDataSourceFactory).createDataSource();
                currentSpec = new P1.q_2(Uri.parse(location));
            }
        }
    }

    @Override
    public final Uri q() {
        P1.z_2 current = this.delegate;
        if (current != null) {
            return current.q();
        }
        return null;
    }

    @Override
    public final int z(byte[] bArr, int offset, int length) throws P1.E_2 {
        P1.z_2 current = this.delegate;
        if (current == null) {
            throw new IllegalStateException("DataSource not open");
        }
        return current.z(bArr, offset, length);
    }
}
