/*
 * Plain holder whose field names @Keep preserves through shrinking; setUrl lets the parser replace
 * the encrypted url with its decrypted text.
 */
package com.velvevo.app;

import androidx.annotation.Keep;

/**
 * One entry of a season's "capitulos": its name and stream URL (decrypted in place by the screen
 * that parses the catalogue).
 */
@Keep
public class EpisodeItem {
    private String nombre;
    private String url;

    public String getNombre() { return nombre; }
    public String getUrl() { return url; }

    public void setNombre(String nombre) { this.nombre = nombre; }
    public void setUrl(String url) { this.url = url; }
}
