package com.renvelix.sdk.util;

import com.renvelix.sdk.interfaces.Callback;

import java.io.BufferedReader;
import java.io.InputStream;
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
        try {
            URL requestUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
            connection.setRequestMethod("GET");
            if (connection.getResponseCode() == 200) {
                InputStream inputStream = connection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String result = bufferedReader.readLine();
                callback.onResponse(result);
                inputStream.close();
            } else {
                callback.onFailure(connection.getResponseMessage());
            }


        } catch (Exception e) {
            callback.onFailure(e.toString());
            e.printStackTrace();
        }
    }
}
