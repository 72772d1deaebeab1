/*
 * Holds one movie's metadata, its nested sample movies and a resume position, and is Parcelable so
 * it can travel in Intents and Bundles. writeToParcel and the Parcel constructor must agree on
 * order: eleven strings, then the typed sample list, then the long. Nested samples are read with
 * the same CREATOR, so a sample's own samples round-trip too. A field added on one side must be
 * added at the same position on the other, or every later value shifts.
 */
package com.velvevo.app;

import creators.ModelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class MovieItem implements Parcelable {

    // Campo para saber dónde detenerse
    private long resumePosition = 0;

    /**
     * Parcel looks up this public static CREATOR for Parcelable types, and createTypedArrayList
     * below uses it to rebuild each nested MovieItem.
     */
    public static final Parcelable.Creator<MovieItem> CREATOR = new ModelCreator(21);
    private String anio;
    private String descripcion;
    private String duracion;
    private String edad;
    private String genero;
    private String icono;
    private String iconpng;
    private String iconoHorizontal;
    private String name;
    /**
     * Nested movies of the same type; null unless set or read from a parcel.
     */
    private ArrayList<MovieItem> samples;
    private String type;
    private String url;

    public MovieItem() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getAnio() {
        return this.anio;
    }

    public String getDescripcion() {
        return this.descripcion;
    }

    public String getDuracion() {
        return this.duracion;
    }

    public String getEdad() {
        return this.edad;
    }

    public String getGenero() {
        return this.genero;
    }

    public String getIcono() {
        return this.icono;
    }

    public String getIconoHorizontal() {
        return this.iconoHorizontal;
    }

    public String getIconpng() {
        return this.iconpng;
    }

    public String getName() {
        return this.name;
    }

    /**
     * 0 until set or restored from a parcel.
     */
    public long getResumePosition() {
        return this.resumePosition;
    }

    public ArrayList<MovieItem> getSamples() {
        return this.samples;
    }

    public String getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public void setAnio(String anio) {
        this.anio = anio;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setDuracion(String duracion) {
        this.duracion = duracion;
    }

    public void setEdad(String edad) {
        this.edad = edad;
    }

    public void setGenero(String genero) {
        this.genero = genero;
    }

    public void setIcono(String icono) {
        this.icono = icono;
    }

    public void setIconoHorizontal(String iconoHorizontal) {
        this.iconoHorizontal = iconoHorizontal;
    }

    public void setIconpng(String iconpng) {
        this.iconpng = iconpng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResumePosition(long resumePosition) {
        this.resumePosition = resumePosition;
    }

    public void setSamples(ArrayList<MovieItem> samples) {
        this.samples = samples;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.icono);
        dest.writeString(this.iconoHorizontal);
        dest.writeString(this.type);
        dest.writeString(this.descripcion);
        dest.writeString(this.iconpng);
        dest.writeString(this.anio);
        dest.writeString(this.genero);
        dest.writeString(this.duracion);
        dest.writeString(this.edad);
        // writeTypedList writes a -1 length for null and createTypedArrayList returns null for it,
        // so a null samples list stays null.
        dest.writeTypedList(this.samples);
        // The long sits after the variable-length sample list, so a reader must consume the list
        // first.
        dest.writeLong(this.resumePosition);
    }

    public MovieItem(Parcel in) {
        this.name = in.readString();
        this.url = in.readString();
        this.icono = in.readString();
        this.iconoHorizontal = in.readString();
        this.type = in.readString();
        this.descripcion = in.readString();
        this.iconpng = in.readString();
        this.anio = in.readString();
        this.genero = in.readString();
        this.duracion = in.readString();
        this.edad = in.readString();
        // Each sample is rebuilt through the Parcel constructor again, so nesting of any depth is
        // read recursively.
        this.samples = in.createTypedArrayList(CREATOR);
        this.resumePosition = in.readLong();
    }
}
