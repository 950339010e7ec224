/*
 * Static helpers that the game calls for networking, error reporting, randomness, hashing and
 * forwarding to GameApp.instance. The static initializer starts a thread that never ends. Every 10
 * seconds it takes the errors that reportError has queued in errorLog and posts them as one form
 * body through getStringFromServerPost. The HTTP helpers block the caller until the libGDX net
 * listener sets the shared requestDone flag. Shared flags keep to one request at a time: a second
 * caller waits while requestInProgress is set.
 */
package com.taltavik.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.taltavik.backgrounds.GameMain;
import com.taltavik.bridge.Logger;

public class PlatformService {
	/**
	 * Reset to false before each request, and set to true in every outcome: on success, on a
	 * non-200 status, on a listener exception, on the failure callback, or in the outer catch. The
	 * waiting loops poll it every 200 ms.
	 */
	private static boolean requestDone;
	/**
	 * Holds the body of the last response with status 200. In every other outcome it stays or
	 * becomes null.
	 */
	private static String serverResponse;
	/**
	 * Read alongside requestInProgress by the wait loop in getStringFromServerPost.
	 */
	private static boolean serverBusy;
	/**
	 * Set while getStringFromServerPost handles a call, so a concurrent caller sleeps in 200 ms
	 * steps until it clears.
	 */
	private static boolean requestInProgress;
	/**
	 * Filled by reportError and drained by the reporting thread. reportError stops adding once it
	 * holds more than 10 entries.
	 */
	public static ObjectList errorLog = new ObjectList();

	static {
		try {
			// error loop: sends queued errors to the server every 10 seconds
			new Thread()
			{
				public void run() 
				{
					// Runs forever. Each pass posts any queued errors and then sleeps for 10
					// seconds.
					while(true)
					{
						try{
							if(errorLog.size() > 0)
							{
								String urlStr = "http://www.studio.example/misc/reporterror.php";
								String pStr = "name=" + GameApp.instance.getAppName() + "&platform=android&version="+GameApp.instance.getPlatformName()+"&device="+ PlatformService.getDeviceId()+"&";
								int noOfErrors = 0;
								for(int i=0; i<errorLog.size(); i++)
								{
									ErrorInfo error = (ErrorInfo)errorLog.get(i);
									// Entries without a cause are skipped and not counted, so the
									// indexed keys stay contiguous. With queue [A without cause,
									// B], B is sent as title0 and so on, with reportCount=1.
									if(error!=null && error.cause!=null)
									{
										pStr += "title"+noOfErrors+"="+error.message + "&";
										pStr += "exception"+noOfErrors+"="+error.cause+"&";
										pStr += "stacktrace"+noOfErrors+"="+java.util.Arrays.toString(error.cause.getStackTrace())+"&";
										pStr += "innerexception"+noOfErrors+"="+error.cause.getLocalizedMessage()+"&";
										pStr += "data"+noOfErrors+"="+"&";
										noOfErrors++;
									}
								}
								

								pStr += "reportCount="+noOfErrors;

								getStringFromServerPost(urlStr, pStr);
								// The queue is emptied whether or not the post returned a
								// response, so a batch is posted once.
								errorLog.clear();
							}
						}catch (Exception e) 
						{
							Log.logException("ReportError Thread", e);
							// If building or posting the batch throws, one report describing that
							// failure is posted instead.
							if(e!=null)
								getStringFromServerPost("http://www.studio.example/misc/reporterror.php", "name=" + GameApp.instance.getAppName() + "&platform=android&version="+GameApp.instance.getPlatformName()+"&device="+ PlatformService.getDeviceId()+"&title=ErrorReporting&exception="+e+ "&stacktrace="+ e.getStackTrace()+"&innerexception="+e.getLocalizedMessage()+"&data=");
						}
						sleepThread(10000);
					}
				}
			}.start();
		} catch (Exception e) {
			Log.logException("ReportErrorStart", e);	
		}
	}
	public static void exitGame()
	{
		GameMain.scoreSaved = true;
		// Exits only when Logger does not report "end" as loggable; otherwise it just logs a
		// warning.
		if(Logger.isLoggable("end"))
		{
			Logger.logWarning("end");
		}
		else
			GameApp.instance.exit();
	}
	public static void pauseGame()
	{
		GameApp.instance.showReviewPrompt();
	}
	public static void trackEvent(String title, String message)
	{
		GameApp.instance.showMessage(title, message);
	}
	public static int trackEventResult(String title, String message, String[] buttonText)
	{
		// Shifts the value returned by showDialog up by one, so 0 comes back as 1.
		return GameApp.instance.showDialog(title, message, buttonText)+1;
	}
	public static String lookupString(String name)
	{
		return GameApp.instance.localize(name);
	}
	public static void openURL(String url)
	{
		try {
			Gdx.f.a(url);
		} catch (Exception e) 
		{
			Log.logException("platformService->openURL", e);
			PlatformService.reportError("platformService->openURL", e);
		}
	}
	
	/**
	 * Blocks the calling thread until the GET listener finishes. It returns the body only for
	 * status 200, and null otherwise.
	 */
	private static String getStringFromServer(String urlString)
	{
		try 
		{
			requestDone = false;
			serverResponse = null;
			Net.HttpRequest httpGet = new Net.HttpRequest("GET");
			httpGet.a(urlString);

			Gdx.f.a(httpGet, new Net.HttpResponseListener() {
			    public void a(Net.HttpResponse httpResponse) 
			    {
			    	// Stays -1 in the logged message if reading the status code throws.
			    	int iStatusCode = -1;
			    	try
			    	{
			    		iStatusCode = httpResponse.b().a();
			    		if (iStatusCode == 200)
			            {
			                serverResponse = httpResponse.a();
			                requestDone = true;
			            }
			    		else
			    		{
			    			requestDone = true;
			    		}
			    	}
			    	catch(Exception ex)
			    	{
			    		Log.logException("PlatformService->GetStringFromServerIN:"+iStatusCode, ex);
			    		PlatformService.reportError("PlatformService->GetStringFromServerIN:"+iStatusCode, ex);
			    		serverResponse = null;
			    		requestDone = true;
			    	}
			      }

			      // The failure callback leaves serverResponse at the null set before the request.
			      public void a(Throwable t) {
			    	  requestDone = true;
			      }
			   });
			
			// block until the listener has finished
			while(!requestDone)
				sleepThread(200);
			
		} catch (Exception e) {
			Log.logException("PlatformService->GetStringFromServer", e);
			PlatformService.reportError("PlatformService->GetStringFromServer", e);
			requestDone = true;
		}
		Log.log("Server response: "+serverResponse, (short) 1);
		return serverResponse;
	}
	
	/**
	 * A null postString turns the call into a GET through getStringFromServer. Otherwise
	 * postString is sent as the POST body. Either way the result is the 200 body or null.
	 */
	public static String getStringFromServerPost(String urlString, String postString)
	{
		Log.logInfo("get string frm sv");
		while(requestInProgress || serverBusy)
		{
			Log.logInfo("wait;;;;"+requestInProgress+",,"+serverBusy);
			sleepThread(200);
		}
		// Set before any work, and cleared on both return paths, so concurrent callers queue up
		// behind this one.
		requestInProgress = true;
		
		Log.log("Connecting server: "+urlString, (short) 1);
		
		if(postString==null)
		{
			Log.log("Doing HTTP_GET............", (short) 1);
			String response = getStringFromServer(urlString);
			requestInProgress = false;
			Log.log("Server response: "+response, (short) 1);
			return response;
		}

		try 
		{
			requestDone = false;
			serverResponse = null;
			Net.HttpRequest httpget = new Net.HttpRequest("POST");
			httpget.a(urlString);
			httpget.b(postString);

			Gdx.f.a(httpget, new Net.HttpResponseListener() {
			    public void a(Net.HttpResponse httpResponse) {
			    	int iStatusCode = -1;
			    	try
			    	{
			    		iStatusCode = httpResponse.b().a();
			    		if(iStatusCode == 200)
			    		{
			    			serverResponse = httpResponse.a();
			    			requestDone = true;
			    		}
			    		else
			    		{
			    			// Unlike the GET path, a non-200 status here is logged and queued for
			    			// reporting as well.
			    			Log.logException("PlatformService->Invalid Status code:"+iStatusCode, new Exception());
			    			PlatformService.reportError("PlatformService->Invalid Status code:"+iStatusCode, new Exception());
				    		serverResponse = null;
				    		requestDone = true;
			    		}
			    	}
			    	catch(Exception ex)
			    	{
			    		Log.logException("PlatformService->GetStringFromServerPostIN:"+iStatusCode, ex);
			    		PlatformService.reportError("PlatformService->GetStringFromServerPostIN:"+iStatusCode, ex);
			    		serverResponse = null;
			    		requestDone = true;
			    	}
			      }

			      public void a(Throwable t) {
			    	  requestDone = true;
			      }
			   });
			
			// block until the listener has finished
			while(!requestDone)
				sleepThread(200);
			
		} catch (Exception e) {
			Log.logException("PlatformService->GetStringFromServerPost", e);
			PlatformService.reportError("PlatformService->GetStringFromServerPost", e);
			requestDone = true;
		}
		requestInProgress = false;
		Log.log("Server response: "+serverResponse, (short) 1);
		return serverResponse;
	}
	
	public static String getDeviceId()
	{
		return GameApp.instance.game.getStoreId();
	}
	public static void sleepThread(int timeInMilliseconds)
	{
		try 
		{
			Thread.sleep(timeInMilliseconds);
		} catch (Exception e)
		{
			Log.logException("platformservice->sleepthread", e);
		}
	}
	public static float randomFloat(int maxNumber)
	{
		// Gives a value in [0, maxNumber), scaled from nextDouble.
		return (float)(GameApp.instance.random.nextDouble()*maxNumber);
	}
	public static int randomInt(int number)
	{
		return GameApp.instance.random.nextInt(number);
	}
	public static int randomRange(int start, int end)
	{
		// Yields start through start+end-1. For example, (5, 10) gives 5 to 14.
		return GameApp.instance.random.nextInt(end) + start;
	}
	public static long getTimeMillis() 
	{
		return System.currentTimeMillis();
	}
	public static void startSession() 
	{
		GameApp.instance.releaseResources();
	}
	public static void initState()
	{
		GameApp.instance.swipeDetector = new SwipeDetector();
	}
	public static void releaseState()
	{
		if(GameApp.instance.swipeDetector!=null)
		{
			GameApp.instance.swipeDetector.touchHistory=null;
			GameApp.instance.swipeDetector.touchTimes=null;
			GameApp.instance.swipeDetector=null;
		}
	}
	public static String buildSignature(String data) 
	{
		// Appends random digits before hashing, so the same data gives a different signature on
		// each call.
		return "" + hashString(data + randomDigits(100));
	}
	public static String randomDigits(int upperLimit)
	{
		String randomDigits = "";
		
		// Concatenates three values from 0 to upperLimit-1 with no separator. For upperLimit 100
		// this could give "7"+"42"+"0" = "7420", so the length varies.
		for(int i=0; i<3; i++)
		{
			randomDigits = randomDigits + randomInt(upperLimit); 
		}
		
		return randomDigits;
	}

	public static boolean isAvailable()
	{
		return true;
	}
	public static void reportValue(int v, String url)
	{
		// Appended directly to url, so url is expected to carry no query string of its own.
		String param = "?id=YOUR_APP_ID&value="+v+"&user=YOUR_USER_ID";
		openURL(url+param);
	}
	public static void shutdown()
	{
		GameApp.instance.startLoadingLoop();
	}
	public static void resetReady()
	{
		GameApp.instance.loadingThreadActive=false;
	}
	/**
	 * Starts at 17 and, for each character, multiplies by 31 (int overflow wraps) and adds that
	 * one-character string's hashCode. For "a" this gives 17*31+97 = 624. A negative result is
	 * negated.
	 */
	public static int hashString(String value)
	{
		int hash = 17;
		   for(int i = 0; i < value.length(); i++)
		   {
		    hash = ((hash * 31) + value.substring(i, i+1).hashCode());
		   }
		   if(hash < 0)
		   {
		    hash = -hash;
		   }
		   return hash;
	}
	/**
	 * Drops an error equal to one already queued, and drops new errors once the queue has more
	 * than 10. At size 10 the error is still added, reaching 11; at size 11 it is dropped.
	 */
	public static void reportError(String message, Exception ex)
	{
		ErrorInfo error = new ErrorInfo(message, ex);
		
		try{
			// If the duplicate scan throws, the exception is logged and the error is still queued.
			for(int i=0; i<errorLog.size(); i++)
			{
				if(error.equals((ErrorInfo)errorLog.get(i)))
					return;
			}
		}catch (Exception e) {
			Log.logException("PlatformService->reportError", e);
		}
		
		if(errorLog.size()>10)
			return;
		errorLog.add(error);
	}
}
