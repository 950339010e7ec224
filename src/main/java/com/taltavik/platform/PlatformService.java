/*
 * Gives game code static access to device features, mostly by forwarding calls to
 * GameGDX.instance, and also runs its own HTTP helpers and a background error reporter. The string
 * and bitmap download methods block the caller. Each claims a busy flag under the class lock,
 * starts the request, then polls isTaskComplete every 200 ms until a network callback or a
 * runnable on the rendering thread sets it. The result is then read from a shared static field.
 * reportError queues failures in errorReportingList, and a thread started by the static
 * initializer sends them as one POST every 10 seconds.
 */
package com.taltavik.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.StreamUtils;
import com.taltavik.admanager.AdManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * PlatformService enables use of the following platform specific features.
 * 1. Low level Accelerometer data
 * 2. Web request and download
 * 3. Sleep Thread. Enables putting the thread to sleep for the required time
 * when nothing is needed to be done
 * 4. Screen sleep control (not supported on this platform)
 * 5. Open URL.
 * 6. Messagebox Dialog.
 * 7. Options dialog
 * 8. Application Quit
 * 9. RateApp
 * 10. Error reporting
 */
public class PlatformService
{
    /**
     * Completion flag shared by all three request paths. Each request clears it, its callback or
     * posted runnable sets it, and the requesting thread polls it.
     */
    private static boolean isTaskComplete;
    /**
     * Variable where the Bitmap response is stored
     */
    private static Bitmap responseBitmap;
    /**
     * Variable where the String response is stored
     */
    private static String responseString;
    /**
     * variable to check and see if some Bitmap is being downloaded already
     */
    private static volatile boolean downloadingBitmapAlready;
    /**
     * variable to check and see if some string is being downloaded already
     */
    private static volatile boolean downloadingStringAlready;
    /**
     * Error reports waiting to be sent to the server
     */
    public static ArrayList errorReportingList = new ArrayList();

    /**
     * Starts the error-reporting thread once, when the class is first initialized; its loop has no
     * exit condition.
     */
    static
    {
        try
        {
            Thread t = new Thread()
            {
                public void run()
                {
                    while (true)
                    {
                        try
                        {
                            // While the list is empty nothing is sent and the loop only sleeps.
                            if (errorReportingList.size() > 0)
                            {
                                String params = "";
                                // Each batch starts with the app name, platform, version and
                                // device model as form fields, ending in & so the per-report
                                // fields can follow.
                                params += "name=" + GameGDX.instance.getAppName() + "&platform=android&version=" + GameGDX.instance.getAppVersion() + "&device=" + getUserAgent() + "&";
                                // Only reports that are sent are numbered, so indices stay dense.
                                // For reports [A, null, B], A becomes title0, B becomes title1,
                                // and reportCount=2.
                                int actualCount = 0;
                                for (int i = 0; i < errorReportingList.size(); i++)
                                {
                                    ErrorReport report = (ErrorReport) errorReportingList.elementAt(i);
                                    // Entries that are null or carry no exception are skipped and
                                    // get no index.
                                    if (report != null && report.exception != null)
                                    {
                                        String customData = "";
                                        // Each report adds five indexed fields: its tag, the
                                        // exception text, the stack trace as an array string, the
                                        // localized message and an empty data field.
                                        params += "title" + actualCount + "=" + report.tag + "&exception" + actualCount + "=" + report.exception + "&stacktrace" + actualCount + "=" + java.util.Arrays.toString(report.exception.getStackTrace()) + "&innerexception" + actualCount + "=" + report.exception.getLocalizedMessage() + "&data" + actualCount + "=" + customData + "&";
                                        actualCount++;
                                    }
                                }

                                params += "reportCount=" + actualCount;
                                // Sending through getStringResponseFromServer makes the batch wait
                                // for any download in progress and blocks this thread until the
                                // server answers.
                                getStringResponseFromServer("http://www.reports.example/misc/reporterror.php", params);
                                // The whole list is cleared after the post, whatever the server
                                // returned.
                                errorReportingList.removeAllElements();
                            }
                        }
                        catch (Exception e)
                        {
                            // If building or sending the batch throws, a single report about that
                            // failure is posted instead. The queued list is not cleared, so it is
                            // tried again on the next pass.
                            Debug.printException("ReportError Thread", e);
                            if (e != null)
                            {
                                String customData = "";
                                getStringResponseFromServer("http://www.reports.example/misc/reporterror.php", "name=" + GameGDX.instance.getAppName() + "&platform=android&version=" + GameGDX.instance.getAppVersion() + "&device=" + getUserAgent() + "&title=ErrorReporting&exception=" + e + "&stacktrace=" + java.util.Arrays.toString(e.getStackTrace()) + "&innerexception=" + e.getLocalizedMessage() + "&data=" + customData);
                            }
                        }
                        // Waits 10 seconds between passes, after a failure as well.
                        sleepThread(10000);
                    }
                }
            };
            t.start();
        }
        catch (Exception e)
        {
            // If the thread cannot be started, the failure is only logged and queued reports are
            // never sent.
            Debug.printException("ReportErrorStart", e);
        }
    }

    /**
     * Returns the shared request state to idle, with no result and both busy flags cleared, so the
     * next request does not wait.
     */
    public static void initStatics()
    {
        isTaskComplete = false;
        responseBitmap = null;
        responseString = null;
        downloadingBitmapAlready = false;
        downloadingStringAlready = false;
    }

    /**
     * Does not quit by itself. It marks the exit ad as shown and asks AdManager to show the "end"
     * ad.
     */
    public static void exit()
    {
        GameGDX.instance.isExitAdShown = true;
        AdManager.showAd("end");
    }

    /**
     * Is Accelerometer supported by this device
     *
     * @return TRUE if supported FALSE if no accelerometer available
     */
    public static boolean isAccelerometerAvailable()
    {
        return GameGDX.instance.isAccelerometerAvailable();
    }

    /**
     * Empty on this platform; getAccelerometerReadings reads from GameGDX whenever it is called.
     */
    public static void startAccelerometer()
    {

    }

    public static void stopAccelerometer()
    {

    }

    /**
     * Returns the accelerometer readings in float [3] array
     * where index 0 - X-axis
     * index1 -> Y-axis
     * index2 -> Z-axis
     */
    public static float[] getAccelerometerReadings()
    {
        return GameGDX.instance.getAccelerometerReadings();
    }

    /**
     * Prevent screen sleep. Not supported, only logs a message
     */
    public static void preventScreenSleep()
    {
        Debug.print("PREVENT SCREENS SLEEP: NOT SUPPORTED YET!!!", (short) 2);
    }

    /**
     * Allow screen sleep. Not supported, only logs a message
     */
    public static void allowScreenSleep()
    {
        Debug.print("ALLOW SCREENS SLEEP: NOT SUPPORTED YET!!!", (short) 2);
    }

    /**
     * RateApp Dialog will be shown
     */
    public static void showRateAppDialog()
    {
        GameGDX.instance.rateMyApp();
    }

    /**
     * Displays a Message Box with Title and Message in the dialog
     */
    public static void showMessageBox(String title, String message)
    {
        GameGDX.instance.showMessageBox(title, message);
    }

    /**
     * Displays an Option Box having options defined from the Array and returns the id of the selected option
     */
    public static int showOptionsDialog(final String title, final String message, final String[] options)
    {
        // Adds one to whatever GameGDX returns, so a result of 0 comes back as 1 and -1 as 0.
        return GameGDX.instance.showOptionsDialog(title, message, options) + 1;
    }

    /**
     * Display a dialog and get the value for the given input
     */
    public static String getUserInput(String inputRequest)
    {
        return GameGDX.instance.getUserInput(inputRequest);
    }

    /**
     * Opens the URl given in the available internet browser
     */
    public static void openURL(String url)
    {
        try
        {
            Gdx.net.openURI(url);
        }
        catch (Exception e)
        {
            // Failures to open the URI are logged and queued for the reporter instead of reaching
            // the caller.
            Debug.printException("platformService->openURL",e);
            reportError("platformService->openURL", e);
        }
    }

    /**
     * Handles closing the game if some error ocurred and the game cant continue
     */
    public static void errorQuit(String error)
    {
        GameGDX.instance.errorQuit(error);
    }

    /**
     * Blocking GET, called only from getStringResponseFromServer, which holds the string busy flag
     * around it. Returns the body for status 200, and null for any other status, a failure or a
     * cancellation.
     */
    private static String getRequestToServer(String serverAddress)
    {
        try
        {
            // Reset before sending, so a result left over from an earlier request is never
            // returned.
            isTaskComplete = false;
            responseString = null;
            final Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
            request.setUrl(serverAddress);
            // The listener may run on another thread, so results come back through the shared
            // static fields rather than return values.
            Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener()
            {
                public void handleHttpResponse(Net.HttpResponse httpResponse)
                {
                    int status = -1;
                    try
                    {
                        status = httpResponse.getStatus().getStatusCode();
                        if (status == 200)
                        {
                            responseString = httpResponse.getResultAsString();
                            isTaskComplete = true;
                        }
                        else
                        {
                            // A non-200 answer ends the wait with responseString still null;
                            // unlike the POST path, it is not reported.
                            isTaskComplete = true;
                        }
                    }
                    catch (Exception e)
                    {
                        Debug.printException("PlatformService->GetStringFromServerIN:" + status, e);
                        reportError("PlatformService->GetStringFromServerIN:" + status, e);
                        responseString = null;
                        isTaskComplete = true;
                    }
                }

                // A network failure or cancellation ends the wait with a null result.
                public void failed(Throwable t)
                {
                    isTaskComplete = true;
                }

                public void cancelled()
                {
                    isTaskComplete = true;
                }
            });
            // Polls every 200 ms with no timeout, so the call returns only after one of the three
            // callbacks has run.
            while (true)
            {
                if (isTaskComplete)
                {
                    break;
                }
                else
                {
                    sleepThread(200);
                }
            }

        }
        catch (Exception e)
        {
            Debug.printException("PlatformService->GetStringFromServer",e);
            reportError("PlatformService->GetStringFromServer", e);
            // Ends the wait if sending throws, so the method returns the null set before the
            // request.
            isTaskComplete = true;
        }
        Debug.print("Server response: " + responseString, (short) 1);
        return responseString;
    }

    /**
     * Makes a request to the URL to see if it returns a String
     */
    public static String getStringResponseFromServer(String serverAddress, String postParameters)
    {
        Debug.print("get string frm sv");
        // The class lock makes checking and claiming the flags one step. A caller that finds a
        // download running sleeps while holding the lock, so later callers queue on the lock
        // itself.
        synchronized (PlatformService.class)
        {
            while (downloadingStringAlready || downloadingBitmapAlready)
            {
                Debug.print("wait;;;;" + downloadingStringAlready + ",," + downloadingBitmapAlready);
                sleepThread(200);
            }
            // Claimed before any network work; each branch below clears it once the response has
            // been handled.
            downloadingStringAlready = true;
        }

        Debug.print("Connecting server: " + serverAddress, (short) 1);
        String payload = "";


        // A null postParameters selects GET. Any other value, including an empty string, is sent
        // as a POST body.
        if (postParameters == null)
        {
            Debug.print("Doing HTTP_GET............", (short) 1);
            // getRequestToServer does its own blocking wait; the flag is cleared only after it
            // returns.
            payload = getRequestToServer(serverAddress);
            downloadingStringAlready = false;
            Debug.print("Server response: " + payload, (short) 1);
        }
        else
        {
            try
            {
                // Reset for the same reason as in the GET path, so no earlier result leaks into
                // this one.
                isTaskComplete = false;
                responseString = null;
                final Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
                request.setUrl(serverAddress);
                // The parameter string is used as the body exactly as given, for example
                // "reportCount=0".
                request.setContent(postParameters);
                Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener()
                {
                    public void handleHttpResponse(Net.HttpResponse httpResponse)
                    {
                        int status = -1;
                        try
                        {
                            status = httpResponse.getStatus().getStatusCode();

                            if (status == 200)
                            {
                                responseString = httpResponse.getResultAsString();
                                isTaskComplete = true;
                            }
                            else
                            {
                                // A non-200 status is logged and queued with a new exception whose
                                // tag carries the code, for example "Invalid Status code:500", and
                                // the result is null.
                                Debug.printException("PlatformService->Invalid Status code:" + status, new Exception());
                                reportError("PlatformService->Invalid Status code:" + status, new Exception());
                                responseString = null;
                                isTaskComplete = true;
                            }
                        }
                        catch (Exception e)
                        {
                            Debug.printException("PlatformService->GetStringFromServerPostIN:" + status, e);
                            reportError("PlatformService->GetStringFromServerPostIN:" + status, e);
                            responseString = null;
                            isTaskComplete = true;
                        }
                    }

                    // Failure and cancellation end the wait without a report and return null.
                    public void failed(Throwable t)
                    {
                        isTaskComplete = true;
                    }

                    public void cancelled()
                    {
                        isTaskComplete = true;
                    }
                });
                // Same 200 ms polling with no timeout as the GET path.
                while (true)
                {
                    if (isTaskComplete)
                    {
                        break;
                    }
                    else
                    {
                        sleepThread(200);
                    }
                }

            }
            catch (Exception e)
            {
                Debug.printException("PlatformService->GetStringFromServerPost", e);
                reportError("PlatformService->GetStringFromServerPost", e);
                isTaskComplete = true;
            }
            // Released on every POST outcome, since all exceptions are caught above.
            downloadingStringAlready = false;
            Debug.print("Server response: " + responseString, (short) 1);
            payload = responseString;
        }
        return payload;
    }

    /**
     * Makes a request to the URL to see if it returns a Bitmap
     */
    public static Bitmap getBitmapResponseFromServer(String serverAddress)
    {
        // Uses the same lock and flags as the string method, so a bitmap download and a string
        // request never overlap.
        synchronized (PlatformService.class)
        {
            while ((downloadingBitmapAlready || downloadingStringAlready))
            {
                sleepThread(200);
            }
            downloadingBitmapAlready = true;
        }

        Debug.print("Downloading Bitmap: " + serverAddress, (short) 1);
        InputStream in = null;
        try
        {
            isTaskComplete = false;
            responseBitmap = null;
            // Downloads on the calling thread with HttpURLConnection, while the string methods go
            // through Gdx.net.
            URL url = new URL(serverAddress);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(false);
            conn.setUseCaches(true);
            conn.connect();
            in = conn.getInputStream();
            int offset = 0;
            // A fixed 5 MB buffer. Reading stops at end of stream, or once the buffer is full,
            // because a read that asks for zero bytes returns 0.
            byte[] data = new byte[1024 * 1024 * 5];
            while (true)
            {
                int read = in.read(data, offset, data.length - offset);
                if (read <= 0) break;
                offset += read;
            }
            // An empty body skips decoding and completes with a null bitmap.
            if (offset != 0)
            {
                // The image bytes are decoded into a Pixmap here on the calling thread; only the
                // texture creation is posted.
                final Pixmap pixmap = new Pixmap(data, 0, offset);
                // The texture has to be created on the rendering thread
                Gdx.app.postRunnable(new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            TextureRegion region = new TextureRegion(new Texture(pixmap), 0, 0, pixmap.getWidth(), pixmap.getHeight());
                            responseBitmap = new Bitmap(region.getTexture());
                        }
                        catch (Exception e)
                        {
                            Debug.printException("PlatformService->GetBitmapFromServerIN", e);
                            reportError("PlatformService->GetBitmapFromServerIN", e);
                            // On failure the result stays null, and the wait still ends.
                            responseBitmap = null;
                            isTaskComplete = true;
                        }
                        isTaskComplete = true;
                    }
                });
            }
            else
            {
                isTaskComplete = true;
            }
        }
        catch (Exception e)
        {
            // Any connection, read or decode error completes the request with a null bitmap.
            Debug.printException("PlatformService->GetStringFromServerPost", e);
            reportError("PlatformService->GetStringFromServerPost", e);
            isTaskComplete = true;
        }
        finally
        {
            // Closes the stream on every path, including after an exception.
            StreamUtils.closeQuietly(in);
        }
        // Waits for the posted runnable, which runs on the rendering thread. Calling this method
        // from that thread would keep the runnable from ever running, so it must be called from
        // another thread.
        while (true)
        {
            if (isTaskComplete)
            {
                break;
            }
            else
            {
                sleepThread(200);
            }
        }
        // Leaves the shared flag cleared for the next request, then releases the bitmap busy flag.
        isTaskComplete = false;
        downloadingBitmapAlready = false;
        return responseBitmap;
    }

    /**
     * Provides a unique name of the device
     */
    public static String getUserAgent()
    {
        // Returns the device model string, which is also sent as the device field of every error
        // report.
        return GameGDX.instance.platformUtilities.getDeviceModel();
    }

    /**
     * Makes the current thread sleep
     */
    public static void sleepThread(int time)
    {
        // An interrupt is caught and logged, so the sleep can end early without the caller seeing
        // it.
        try
        {
            Thread.sleep(time);
        }
        catch (Exception e)
        {
            Debug.printException("platformservice->sleepthread", e);
        }
    }

    /**
     * Get next float value from 0 to max value
     */
    public static float nextFloat(int maxValue)
    {
        // Scales random.nextDouble() by maxValue; for example 0.25 with maxValue 8 gives 2.0.
        return (float) (GameGDX.instance.random.nextDouble() * maxValue);
    }

    /**
     * Get next Integer value from 0 to max value
     */
    public static int nextInt(int maxValue)
    {
        return GameGDX.instance.random.nextInt(maxValue);
    }

    /**
     * Get next Integer value from min (inclusive) to min + max (exclusive)
     */
    public static int nextInt(int min, int max)
    {
        // For example, nextInt(5, 10) adds 5 to a value below 10, giving 5 to 14.
        return (int) (GameGDX.instance.random.nextInt(max) + min);
    }

    /**
     * Get next unbounded random Integer
     */
    public static int nextInt()
    {
        return GameGDX.instance.random.nextInt();
    }

    /**
     * Get current System milliseconds
     */
    public static long currentTimeMillis()
    {
        return System.currentTimeMillis();
    }

    /**
     * Show Feeback to accept users suggestions
     */
    public static void showFeedbackForm()
    {
        GameGDX.instance.showFeedbackForm();
    }

    /**
     * Check if touch is supported in this build
     */
    public static boolean isTouchSupported()
    {
        // Always true in this build.
        return true;
    }

    /**
     * Enable Gestures
     */
    public static void enableGestures()
    {
        // Each call replaces any existing gesture object with a fresh one, dropping what it had
        // recorded.
        GameGDX.instance.myGesture = new MyGesture();
    }

    /**
     * Disable Gestures
     */
    public static void disableGestures()
    {
        if (GameGDX.instance.myGesture != null)
        {
            // Clears the gesture's arrays before dropping the object, so any other holder of it
            // also sees them cleared.
            GameGDX.instance.myGesture.points = null;
            GameGDX.instance.myGesture.time = null;
            GameGDX.instance.myGesture = null;
        }
    }

    /**
     * Enable MultiTouch
     */
    public static void enableMultitouch()
    {
    }

    /**
     * Disable MultiTouch
     */
    public static void disableMultitouch()
    {
    }

    /**
     * Get the Unique Universal Id.
     */
    public static String getUUID(String uuidName)
    {
        // Joins the name with three random numbers below 100 and hashes the result, so the same
        // name can give a different id on each call.
        String id = getRandomNumberString(100);
        return "" + getHashCode(uuidName + id);
    }

    /**
     * Used for generating the UUID
     */
    public static String getRandomNumberString(int size)
    {
        String result = "";
        // The draws are joined without separators: 7, 42 and 3 give "7423". For size 100 the
        // string is 3 to 6 digits long.
        for (int i = 0; i < 3; i++)
        {
            result += nextInt(size);
        }
        return result;
    }

    /**
     * Does the device support Sound Mixing
     */
    public static boolean isSoundMixingSupported()
    {
        return true;
    }

    /**
     * Post score to Facebook
     * @param score   Score to be added to profile
     */
    public static void postScoreToFacebook(int score, String facebookURLAppID) {
            // Appends a query carrying the score as its value to the given base and opens it
            // through openURL, so failures are logged and queued.
            openURL(facebookURLAppID+"?id=YOUR_APP_ID&value=" + score + "&user=YOUR_USER_ID");
    }
    public static void showFps()
    {
        GameGDX.instance.showFps();
    }

    public static void runGarbageCollector()
    {
        // Only a request; System.gc does not guarantee that a collection runs.
        System.gc();
    }

    /**
     * Loading Thread
     */
    public static void startLoadingThread()
    {
        GameGDX.instance.startLoadingThread();
    }

    public static void stopLoadingThread()
    {
        // Only clears the flag; this method does not wait for loading to stop.
        GameGDX.instance.runningLoadingScreen = false;
    }

    /**
     * Platform Input Handler
     */
    public static void vibrate(final int ms)
    {
        // Vibrates for the given number of milliseconds through the libGDX input module.
        Gdx.input.vibrate(ms);
    }

    /**
     * Used for generating the UUID
     */
    public static int getHashCode(String s)
    {
        // Same recurrence as String.hashCode but seeded with 17. A one-character substring hashes
        // to its char code, so "a" gives 17 * 31 + 97 = 624. Arithmetic wraps on overflow, and a
        // negative result is negated.
        int h = 17;
        for (int i = 0; i < s.length(); i++)
        {
            String tmp = s.substring(i, i + 1);
            h = h * 31 + tmp.hashCode();
        }
        if (h < 0)
        {
            h = -h;
        }
        return h;
    }

    /**
     * Queues all possible bugs and report
     */
    public static void reportError(String extra, Exception ex)
    {
        ErrorReport er = new ErrorReport(extra, ex);
        try
        {
            for (int i = 0; i < errorReportingList.size(); i++)
            {
                ErrorReport erTmp = (ErrorReport) errorReportingList.elementAt(i);
                // A report equal to one already queued, by ErrorReport.equals, is dropped. Since
                // the list is cleared after each send, a repeating failure is queued once per
                // batch.
                if (er.equals(erTmp))
                {
                    return;
                }
            }
        }
        catch (Exception e)
        {
            // A failure while scanning is only logged; the report is still added below.
            Debug.printException("PlatformService->reportError", e);
        }
        // Adds only while the list holds 10 or fewer, so at most 11 reports wait; later ones are
        // dropped until the reporter thread clears the list.
        if (errorReportingList.size() <= 10)
        {
            errorReportingList.addElement(er);

        }
    }


}
