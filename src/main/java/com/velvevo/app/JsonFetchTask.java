package com.velvevo.app;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import tasks.CheckCredentialsRunnable;

/**
 * Runnable with two modes: type 0 downloads url, and type 1 hands the downloaded text to
 * Series.parseJson.
 */
public final class JsonFetchTask implements Runnable {
    public final int type;
    public final Series owner;
    public final String url;
    public final String language;

    public JsonFetchTask(Series series, String url, String language, int type) {
        this.type = type;
        this.owner = series;
        this.url = url;
        this.language = language;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String response;
        String language = this.language;
        String url = this.url;
        Series series = this.owner;
        // Type 0 does blocking network I/O, so it must run off the UI thread.
        switch (this.type) {
            case 0:
                series.getClass();
                response = null;
                HttpURLConnection httpURLConnection = null;
                BufferedReader bufferedReader = null;
                try {
                    try {
                        httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                        httpURLConnection.connect();
                        bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                        StringBuilder sb = new StringBuilder();
                        while (true) {
                            String line = bufferedReader.readLine();
                            if (line == null) {
                                break;
                            } else {
                                // Each line keeps a trailing newline, so any body with at least
                                // one line is non-empty.
                                sb.append(line).append('\n');
                            }
                        }
                        response = sb.toString();
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (IOException ignored) {
                            }
                        }
                    } catch (IOException e) {
                        // On IOException the response stays null, which routes to the credentials
                        // check below.
                        e.printStackTrace();
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                } catch (Throwable th) {
                    // Other failures also release the connection and reader, then propagate.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException ignored) {
                        }
                    }
                    throw th;
                }
                // A failed or empty download posts CheckCredentialsRunnable with code 25 to the UI
                // thread instead of parsing.
                if (response == null || response.isEmpty()) {
                    series.runOnUiThread(new CheckCredentialsRunnable(series, 25));
                } else {
                    SharedMovieData.seriesJson = response;
                    // The JSON body travels in the url slot, and type 1 passes it to parseJson on
                    // the UI thread.
                    series.runOnUiThread(new JsonFetchTask(series, response, language, 1));
                }
                return;
            // Any type other than 0 treats url as JSON text, not as an address.
            default:
                series.parseJson(url, language);
                return;
        }
    }
}
