package com.taltavik.riextensions.analytics;

import android.content.Context;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.taltavik.riextensions.AdSettings2;
import com.taltavik.riextensions.core.KeyValueDictionary;
import com.taltavik.riextensions.core.Logger;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsManager {
 
private static FirebaseAnalytics firebaseAnalytics;
	/**
	 * Shared across calls and cleared at the start of each, including the nested overflow call.
	 */
	private static Map<String, String> flurryParams = new HashMap<String, String>();

	/**
	 * Logs an event with the given name to Flurry and Firebase.
	 * Flurry has a maximum of 10 arguments, so a warning is logged when more are passed.
	 */
	public static void logEvent(String eventName, KeyValueDictionary arguments, boolean timed) {
		
		Logger.log("Analytics Manager logEvent:" + eventName );
		flurryParams.clear();

		//Add arguments to map
		if(arguments!=null){
			Object[] keys=arguments.keys();
			//Overflow check
			if(keys.length>10){
				// Events with more than 10 keys still send every key; only a warning and an extra
				// event are added.
				Logger.log("WARNING!!! MORE THAN 10 PARAMETERS SENT WITH EVENT (MAX 10 for FLURRY, MAX 25 for Firebase)");
				// Runs before this event's map is filled, since the nested call clears the shared
				// map.
				logEvent("argument OverFlow " + eventName, null, false);
			}
			
			for(int i=0;i<keys.length ;i++){
				// A null value throws here and skips both reports via the outer catch.
				flurryParams.put(keys[i].toString(), arguments.get(keys[i]).toString() );
				Logger.log(keys[i] + " --> " + arguments.get(keys[i]) );
			}
		}
		
		
		try {
			//Report event to Flurry.
			FlurryAgent.logEvent(eventName, flurryParams, timed);

			
			//Firebase Analytics, with whitespace in names replaced by underscores
			Bundle firebaseEventAttributes= new Bundle();
		
			// With null arguments the event is sent to Firebase without attributes.
			Object keys[]=arguments!=null ? arguments.keys() : new Object[0];
			
			try {
				Logger.log("FB Event ===>" + eventName.replaceAll("\\s+",  "_") );
				for(int i=0;i<keys.length ;i++){
					Logger.log("key ===>" + (keys[i]+"").replaceAll("\\s+",  "_")+" \n value ===> "+(arguments.get(keys[i])+"").replaceAll("\\s+",  "_") );
					// Whitespace runs become underscores in keys and values, e.g. "level time"
					// becomes "level_time". The event name at 367 is sent as is.
					firebaseEventAttributes.putString((keys[i]+"").replaceAll("\\s+",  "_"), (arguments.get(keys[i])+"").replaceAll("\\s+",  "_") );
				}
			
				if (firebaseAnalytics == null) {
					firebaseAnalytics = FirebaseAnalytics.getInstance((Context) AdSettings2.primaryAd);
				}
				firebaseAnalytics.logEvent(eventName, firebaseEventAttributes);
				
			} catch (Exception exception) {
				Logger.log("Error Logging FireBaseEvent");
				exception.printStackTrace();
			}
			
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	
	
	

}
