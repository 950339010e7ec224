/*
 * Static helpers for the ad code: orientation and screen-size queries against the activity held in
 * AdSettings2.primaryAd, a device string used as HTTP User-Agent, blocking GET and POST with
 * manual 301/302 following, opening URLs through intents, and file download. The network methods
 * block the calling thread and report failure by returning null or false after printing the
 * exception, so callers run them off the main thread and check the result. Every Activity-based
 * helper needs AdSettings2.primaryAd to hold an Activity, or the cast throws ClassCastException.
 */
package com.taltavik.riextensions.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import com.taltavik.riextensions.AdSettings2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Utility
{

    /**
     * Validation endpoint and token file locations. They are public mutable statics, so any caller
     * can reassign them before use.
     */
    public static String serverUrl = "http://server.example/iap/validate_iap/google_api_connect.php";
    public static String tokenUrl = "http://server.example/iap/validate_iap/access_token.txt";

    /**
     * Returns a fixed nominal width, not a measured one: 480 while the activity is in portrait
     * orientation, 800 otherwise.
     */
    public static int getPortraitWidth()
    {
        return ((Activity) AdSettings2.primaryAd).getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 480 : 800;
    }

    /**
     * Mirror of getPortraitWidth: 800 in portrait, 480 otherwise. For example, a landscape
     * activity gives 480.
     */
    public static int getLandscapeWidth()
    {
        return ((Activity) AdSettings2.primaryAd).getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 800 : 480;
    }


    /**
     * Measures the real display width in pixels for the current rotation. A phone held in
     * landscape reports its long side here.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getScreenWidth()
    {
        getPortraitWidth();
        int screenWidth = 0;
        DisplayMetrics dm = new DisplayMetrics();
        // From API 17, getRealMetrics includes system bar areas; older devices use getMetrics,
        // which leaves them out, so the two branches can report different sizes for the same
        // screen.
        if (Build.VERSION.SDK_INT >= 17)
        {
            ((Activity) AdSettings2.primaryAd).getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else
        {
            ((Activity) AdSettings2.primaryAd).getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        screenWidth = dm.widthPixels;


        return screenWidth;

    }

    /**
     * Measures the display height in pixels for the current rotation, using the same API 17 split
     * as getScreenWidth.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getScreenHeight()
    {
        getLandscapeWidth();
        int screenHeight = 0;
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17)
        {
            ((Activity) AdSettings2.primaryAd).getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else
        {
            ((Activity) AdSettings2.primaryAd).getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        // From getRealMetrics this height includes the status and navigation bars; from getMetrics
        // it does not.
        screenHeight = dm.heightPixels;


        return screenHeight;

    }


    /**
     * Joins four build fields with "; ". For example, MODEL "X1", BRAND "brand", DEVICE "x1d" and
     * MANUFACTURER "Maker" give "X1; brandAndroid; x1d; Maker", since the brand and the literal
     * are joined with no space.
     */
    public static String getDeviceInfo()
    {
        String model        = Build.MODEL;
        String manufacturer = Build.BRAND + "Android";
        String product      = Build.DEVICE;
        String info = model + "; " + manufacturer + "; " + product+"; "+Build.MANUFACTURER;
        return info;
    }

    /**
     * An interruption is caught and printed, and the method then returns early. The thread's
     * interrupt flag stays cleared, so callers can't tell the sleep was cut short.
     */
    public static void sleep(int milliSecs)
    {
        try
        {
            Thread.sleep(milliSecs);
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }



    /**
     * Runs a blocking HTTP GET and returns the body as text, or null on any exception or a
     * redirect without a usable target. Android rejects network calls on the main thread.
     */
    public static String fetchUrl(String urlStr)
    {
        try
        {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(urlStr);

            // A freshly built HttpGet carries no headers, so the device info string always becomes
            // the User-Agent.
            if (httpGet.getHeaders("User-Agent").length == 0)
            {
                httpGet.setHeader("User-Agent", Utility.getDeviceInfo());
            }

            HttpResponse response = httpClient.execute(httpGet);

            //find Location header and redirect to new url
            int statusCode = response.getStatusLine().getStatusCode();
            // Only 301 and 302 are followed, by calling fetchUrl again with the new location and a
            // fresh client. Other 3xx codes fall through, and their body is returned as text.
            if (statusCode == HttpStatus.SC_MOVED_PERMANENTLY || statusCode == HttpStatus.SC_MOVED_TEMPORARILY)
            {
                Header[] locHeaders = response.getHeaders("Location");
                if (locHeaders != null && locHeaders.length != 0)
                {
                    // When a response holds several Location headers, the last one is used.
                    String newLocation = locHeaders[locHeaders.length - 1].getValue();
                    if (newLocation != null)
                    {
                        return fetchUrl(newLocation);
                    }
                }

                // A 301/302 with no usable Location gives null rather than the redirect body.
                return null;
            }


            //return if page not moved
            InputStream is = response.getEntity().getContent();
            // The body is read line by line and a newline is added after each line, using the
            // platform default charset. For example, "ok" becomes "ok\n", and CR LF endings turn
            // into LF.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null)
                sb.append(line + "\n");
            is.close();

            String result = sb.toString();


            Logger.log("Server response: " + result);


            return result;
        } catch (Exception e)
        {
            // Any failure, including a network error, an I/O error or a response with no entity,
            // ends here and becomes the null return below.
            System.out.println("error in conn0:" + e);
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Sends a form-encoded POST built from a string like "a=1&b=2". A null parameter string turns
     * the call into a plain GET through fetchUrl.
     */
    public static String postToUrl(String urlStr, String npPostParameters)
    {
        Logger.log("connection server: " + urlStr);

        //for GET
        if (npPostParameters == null) return fetchUrl(urlStr);


        //for post
        try
        {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(urlStr);

            if (httpPost.getHeaders("User-Agent") == null)
                httpPost.setHeader("User-Agent", Utility.getDeviceInfo());


            // Parsing example: "id=5&token=a=b&flag" splits into three pieces. "flag" has no '='
            // and is skipped, "id=5" becomes id/5, and the limit of 2 keeps token with value
            // "a=b". "k=" yields key k with an empty value, which is kept. Pieces are not
            // URL-decoded first, so text that is already percent-encoded is encoded again.
            List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
            String[] params = npPostParameters.split("&");
            Logger.log("postParameters: " + " (count: " + params.length + ")");

            for (int i = 0; i < params.length; i++)
            {
                if (!params[i].contains("=")) continue;

                String[] keyValue = params[i].split("=", 2);
                if (keyValue.length < 2) continue;
                else
                {

                    postParameters.add(new BasicNameValuePair(keyValue[0], keyValue[1]));
                    Logger.log(keyValue[0] + " ==> " + keyValue[1]);
                }
            }

            // Pairs are encoded as UTF-8 form data; for example, a value "a b" is sent as a+b.
            httpPost.setEntity(new UrlEncodedFormEntity(postParameters, "UTF-8"));

            HttpResponse response = httpClient.execute(httpPost);


            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_MOVED_PERMANENTLY || statusCode == HttpStatus.SC_MOVED_TEMPORARILY)
            {
                Header[] locHeaders = response.getHeaders("Location");
                if (locHeaders != null && locHeaders.length != 0)
                {
                    String newLocation = locHeaders[locHeaders.length - 1].getValue();
                    if (newLocation != null)
                    {
                        // A redirect repeats the POST with the same parameters against the new
                        // location.
                        return postToUrl(newLocation, npPostParameters);
                    }
                }

                return null;
            }


            //return if page not moved
            InputStream is = response.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null)
                sb.append(line + "\n");
            is.close();

            String result = sb.toString();
            Logger.log("Server response: " + result);

            return result;
        } catch (Exception e)
        {
            System.out.println("error in conn1:" + e);
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Fires an ACTION_VIEW intent from AdSettings2.primaryAd, which must be a Context. If no app
     * can handle the URI, the exception is printed and nothing else happens; other runtime
     * exceptions propagate to the caller.
     */
    public static void openUrl(String url)
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            ((Context) AdSettings2.primaryAd).startActivity(intent);

        }
        catch(ActivityNotFoundException activityNotFound)
        {
            activityNotFound.printStackTrace();
        }

    }



    //downloader
    public static boolean downloadFile(String fileUrl, String path)
    {

        // Streams fileUrl into path through a 16 KB buffer and returns whether the file exists
        // afterwards. Any exception, including an HTTP error status surfacing from getInputStream,
        // returns false.
        Logger.log("Utility.java >>> downloadFileFromServer(" + fileUrl + ", " + path + ")");
        File file = new File(path);

        try
        {
            URL url = new URL(fileUrl);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setDoInput(true);
            c.connect();
            InputStream input = c.getInputStream();


            // A path with no directory part has a null parent, so this line throws and the method
            // returns false.
            file.getParentFile().mkdirs(); //make parent directories if not exists
            // createNewFile does nothing if the file already exists; the FileOutputStream below
            // truncates it either way.
            file.createNewFile();


            FileOutputStream output = new FileOutputStream(path);
            int read;
            byte[] mBuffer = new byte[1024 * 16]; //16K buffer

            // read returns -1 at the end of the stream; the > 0 test also stops on a zero-length
            // read.
            while ((read = input.read(mBuffer)) > 0)
            {
                output.write(mBuffer, 0, read);
            }

            output.close();
            input.close();
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

        // Success is judged only by the file existing, so an empty response body still yields
        // true.
        return file.exists();
    }
}
