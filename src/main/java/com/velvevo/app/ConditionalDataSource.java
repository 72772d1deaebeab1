package com.velvevo.app;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;

/**
 * Picks a delegate on each open: URIs ending .m3u8 or .ts use the stream factory, and others use
 * the default one.
 */
public final class ConditionalDataSource implements DataSource {
    public DataSource delegate;
    public boolean opened;
    public final ConditionalHttpDataSourceFactory factory;

    public ConditionalDataSource(ConditionalHttpDataSourceFactory conditionalHttpDataSourceFactory) {
        this.factory = conditionalHttpDataSourceFactory;
    }

    @Override
    public final void close() throws IOException {
        DataSource current = this.delegate;
        if (current != null) {
            current.close();
            // Clearing delegate makes later reads throw IllegalStateException until open() runs
            // again.
            this.delegate = null;
        }
    }

    /**
     * Before open() there is no delegate, so the listener is dropped.
     */
    @Override
    public final void addTransferListener(TransferListener listener) {
        DataSource current = this.delegate;
        if (current != null) {
            current.addTransferListener(listener);
        }
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        String string = dataSpec.uri.toString();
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
        DataSpec currentSpec = dataSpec;
        int redirects = 0;
        // Follow up to five redirects manually, reopening through the stream factory
        while (true) {
            try {
                return this.delegate.open(currentSpec);
            } catch (HttpDataSource.InvalidResponseCodeException e) {
                // Gives up after five redirects, on a non-redirect error, or when no location is
                // found.
                if (!ConditionalHttpDataSourceFactory.isRedirect(e.responseCode) || redirects >= 5) {
                    throw e;
                }
                String location = ConditionalHttpDataSourceFactory.getRedirectLocation(e.headerFields);
                if (location == null) {
                    throw e;
                }
                redirects++;
                try {
                    this.delegate.close();
                } catch (Exception ignored) {
                }
                // Redirect targets always reopen through the stream factory, and the new spec keeps
                // the request's position, length and headers with the location as its URI.
                this.delegate = ConditionalHttpDataSourceFactory.getStreamFactory(conditionalHttpDataSourceFactory).createDataSource();
                currentSpec = currentSpec.withUri(Uri.parse(location));
            }
        }
    }

    @Override
    public final Uri getUri() {
        DataSource current = this.delegate;
        if (current != null) {
            return current.getUri();
        }
        return null;
    }

    @Override
    public final int read(byte[] bArr, int offset, int length) throws IOException {
        DataSource current = this.delegate;
        if (current == null) {
            throw new IllegalStateException("DataSource not open");
        }
        return current.read(bArr, offset, length);
    }
}
