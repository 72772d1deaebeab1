/*
 * Carries one channel as parsed from the catalogue JSON. The setters let a parser overwrite
 * encrypted fields with decrypted text and assign globalIndex once all channels are known. Among
 * the header maps only headers has a setter, so headersUrl, headersM3u8 and headers2 keep what
 * parsing gave them.
 */
package com.velvevo.app;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * One live channel of the catalogue (velvevo_tv / velvevo_xxx JSON). url, drm_license_uri,
 * idChannel and the header values arrive encrypted and are decrypted in place; globalIndex is the
 * 1-based position in the list of all channels.
 */
@Keep
public class ChannelItem {
    private String name;
    private String url;
    private String icono;
    /**
     * Compared case-insensitively with FLOW by ChannelPlaybackResolver to pick the token path.
     */
    private String type;
    private String idChannel;
    private String drm_license_uri;
    private Map<String, String> headers;
    /**
     * Sent with both token-service requests of ChannelPlaybackResolver.
     */
    private Map<String, String> headersUrl;
    private Map<String, String> headersM3u8;
    private Map<String, String> headers2;
    /**
     * 0 until set, since an int field starts at 0.
     */
    private int globalIndex;

    public String getName() { return name; }
    public String getUrl() { return url; }
    public String getIcono() { return icono; }
    public String getType() { return type; }
    public String getIdChannel() { return idChannel; }
    public String getDrm_license_uri() { return drm_license_uri; }
    public Map<String, String> getHeaders() { return headers; }
    public Map<String, String> getHeadersUrl() { return headersUrl; }
    public Map<String, String> getHeadersM3u8() { return headersM3u8; }
    public Map<String, String> getHeaders2() { return headers2; }
    public int getGlobalIndex() { return globalIndex; }

    public void setName(String name) { this.name = name; }
    public void setUrl(String url) { this.url = url; }
    public void setIcono(String icono) { this.icono = icono; }
    public void setIdChannel(String idChannel) { this.idChannel = idChannel; }
    public void setDrm_license_uri(String drm_license_uri) { this.drm_license_uri = drm_license_uri; }
    public void setHeaders(Map<String, String> headers) { this.headers = headers; }
    public void setGlobalIndex(int globalIndex) { this.globalIndex = globalIndex; }
}
