/*
 * Performs one HTTP GET on whatever thread runs it and reports the outcome to a Callback. It
 * passes the body on status 200, the status message on other statuses, and the exception text on
 * any failure. NetworkApi runs it on a new Thread, so callbacks arrive off the main thread.
 */
package com.renvelix.sdk.util;

import com.renvelix.sdk.interfaces.Callback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

final class HttpGetTask implements Runnable {
    final String url;
    final Callback callback;

    HttpGetTask(String url, Callback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            URL requestUrl = new URL(url);
            connection = (HttpURLConnection) requestUrl.openConnection();
            connection.setRequestMethod("GET");
            if (connection.getResponseCode() == 200) {
                String result;
                try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                    // Lines are joined again with \n, so the final line break is lost; an empty
                    // body gives null.
                    result = bufferedReader.readLine();
                    String line;
                    while (result != null && (line = bufferedReader.readLine()) != null) {
                        result += "\n" + line;
                    }
                }
                // An exception thrown by onResponse is caught below and reported again through
                // onFailure.
                callback.onResponse(result);
            } else {
                callback.onFailure(connection.getResponseMessage());
            }


        } catch (Exception e) {
            callback.onFailure(e.toString());
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
