/*
 * A Consumer whose accept acts on the given Series activity in one of three ways, chosen by
 * consumerType. Type 0 passes the SeriesItem to bindSeriesDetails, 1 stores the View in
 * savedContentView, and any other value opens MiniPlayerSeries. It implements the raw Consumer
 * type, so accept receives an Object and each branch casts it.
 */
package com.velvevo.app;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import java.util.function.Consumer;

public final class SeriesConsumer implements Consumer {

    /**
     * 0, 1, or any other value for the play branch.
     */
    public final int consumerType;
    public final Series series;

    public SeriesConsumer(Series series, int consumerType) {
        this.consumerType = consumerType;
        this.series = series;
    }


        @Override
        public final void accept(Object item) {

            switch (consumerType) {

                // ======================================================
                // 0️⃣ BIND SERIES DETAILS (cuando llega la serie)
                // ======================================================
                case 0: {
                   series.bindSeriesDetails((SeriesItem) item);
                    break;
                }
                case 1: {
                    // ======================================================
                    // 1️⃣ GUARDA REFERENCIA A LA VISTA
                    // ======================================================
                    series.savedContentView = (View) item;
                    break;
                }
                default: {
                    // ======================================================
                    // 2️⃣ PLAY CLICK → Minireproductor (MiniPlayerSeries)
                    // ======================================================
                    SeriesItem serie = (SeriesItem) item;
                    // A null series opens nothing; otherwise the whole SeriesItem is serialized
                    // with Gson into the seriesJson extra.
                    if (serie != null) {

                        // The Series activity serves as the Context for both the intent and
                        // startActivity.
                        Intent intent = new Intent(series, MiniPlayerSeries.class);
                        intent.putExtra("seriesJson", new Gson().toJson(serie));
                        series.startActivity(intent);
                    }
                    break;
                }
            }
        }
    }
