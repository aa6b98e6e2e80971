/*
 * Turns incoming push messages into notifications. For an ordinary message it parses the "message"
 * extra as JSON into a GCMResponse and passes its text to Globalnoty.sendNotification. Send-error
 * and deleted types are ignored. It relies on Globalnoty.AssignGlobalVariables having already set
 * the registrar and context in this process.
 */
package com.app.ration1;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;

import globalvariable.Constant;
import globalvariable.GCMResponse;
import globalvariable.Globalnoty;

public class GcmIntentService extends IntentService {

	
	/**
	 * The name passed to IntentService labels its worker thread, where intents are handled one at
	 * a time.
	 */
	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
		String messageType = Globalnoty.GcmRegistrar.gcm.getMessageType(intent);

		Bundle extras = intent.getExtras();
		if (!extras.isEmpty()) 
		{
			
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {}
			
			else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {}
			
			else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) 
			{
				Log.i(Constant.TAG, " Received: " + intent.getStringExtra("message"));
				
				String msg=intent.getStringExtra("message");
				Gson gson = new Gson();
				GCMResponse gcmResponse=	gson.fromJson(msg, GCMResponse.class);
				// Validates that the message type is numeric
				Integer.parseInt(gcmResponse.type.trim());

				// The app name becomes the title argument. Globalnoty adds the text to its running
				// inbox list rather than posting a separate notification.
				Globalnoty.sendNotification(getApplicationContext().getResources().getString(R.string.app_name), gcmResponse.message,0);
			}
		} else
			Log.i(Constant.TAG, "empty Received: " + extras.toString());
		
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

}
