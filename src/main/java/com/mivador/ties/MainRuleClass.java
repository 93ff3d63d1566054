/*
 * Decides whether a URL answers over HTTP. It checks first for a connected active network and only
 * then sends a request on an AsyncTask, waiting for that task's result.
 */
package com.mivador.ties;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutionException;

public class MainRuleClass {

        /**
         * Blocks the caller until doInBackground returns. ExecutionException and
         * InterruptedException come from AsyncTask.get().
         */
        public static boolean isServerReachable(final Context context, final String urld) throws ExecutionException, InterruptedException
        {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // With no active network, or one that is not connected, it returns false without any
            // request.
            if (networkInfo != null && networkInfo.isConnected())
            {
                return new OurObser(urld).execute().get();
            }
            return false;
        }

        /**
         * The Boolean arguments are unused; the address comes from the constructor.
         */
        static class OurObser extends AsyncTask<Boolean, Void, Boolean>
        {
            private String urld;

            OurObser(String str)
            {
                urld = str;
            }

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground (Boolean... args)
            {
                try
                {
                    final HttpURLConnection connection = (HttpURLConnection) new URL(urld).openConnection();
                    // The 3000 ms limit covers only establishing the connection.
                    connection.setConnectTimeout(3000);
                    connection.connect();
                    // Only 200, 301 and 302 count as reachable, so a 404 or 500 gives false.
                    // Because HttpURLConnection follows same-protocol redirects by default, 301
                    // and 302 appear only when a redirect is not followed.
                    boolean reachable = connection.getResponseCode() == 200 || connection.getResponseCode() == 301
                            || connection.getResponseCode() == 302;
                    connection.disconnect();
                    return reachable;
                }
                catch (MalformedURLException ex_ms)
                {
                    // An address that cannot be parsed, such as one without a protocol, is treated
                    // as unreachable.
                    return false;
                }catch (IOException ex_io)
            {
                return false;
            }
            }

            @Override
            protected void onPostExecute (Boolean result)
            {
                super.onPostExecute(result);
            }
}
}
