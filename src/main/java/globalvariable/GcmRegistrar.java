/*
 * Wraps GCM registration and a Play services check. The registration id is cached in
 * Globalnoty.sharedPreferences under Constant.RegisterId. getRegistrationId reads the stored id,
 * and registerInBackground requests a new one off the main thread, stores it, and shows a toast on
 * I/O failure. Globalnoty.sharedPreferences must be assigned before either is called.
 */
package globalvariable;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class GcmRegistrar 
{
	public GoogleCloudMessaging gcm;
	/**
	 * Starts as "" and is overwritten by getRegistrationId or storeRegistrationId. Other classes
	 * read this field directly.
	 */
	public String registrationId="";
	private AtomicInteger msgId;
	private Context context;
	/**
	 * Request code for the error dialog; the result comes back to the given activity.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	
	public GcmRegistrar(Context context)
	{
		this.context=context;
		
		if(gcm==null)
		{
			gcm=GoogleCloudMessaging.getInstance(this.context);
		}
		
		 msgId = new AtomicInteger();
		 msgId.set(0);
	}
	
	public String getRegistrationId()
	{
		// An empty default means nothing is stored. The field is updated as a side effect, so
		// after the call it matches preferences.
		registrationId = Globalnoty.sharedPreferences.getString(Constant.RegisterId, "");

		if(registrationId.isEmpty())
		{
			return "";
		}
		else
		{
			return registrationId;
		}
		
	}
	
	public void registerInBackground() 
	{
		new AsyncTask() 
		{
			@Override
			protected Object doInBackground(Object... params)
			{
				String msg = "";
				
				try 
				{
					if(gcm==null)
					{
						gcm=GoogleCloudMessaging.getInstance(context);
					}
					
					storeRegistrationId(gcm.register(Constant.SENDER_ID));
				}
				catch (IOException ex)
				{	
					// The "Error" prefix is how onPostExecute tells failure from success, which
					// returns "".
					msg= "Error :"+ex.getMessage();													
				}
				return msg;
			}

			@Override
			protected void onPostExecute(Object o) 
			{
				// onPostExecute runs on the main thread, so the toast can be shown here.
				if(o.toString().contains("Error"))
				{
					toast("Registration Id Error : "+o.toString());					
				}			
			}
		}.execute(null, null, null);
	}
	
	private void storeRegistrationId(String regId) 
	{
		registrationId= regId;
		
		SharedPreferences.Editor edit= Globalnoty.sharedPreferences.edit();
		edit.putString(Constant.RegisterId, regId);
		// apply() writes asynchronously; the field already holds the new id for immediate readers.
		edit.apply();
	}
	
	public boolean checkPlayServices(Activity activity)
	{
	    int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
	    
	    if (resultCode != ConnectionResult.SUCCESS) 
	    {
	        // A user-recoverable error shows a fix-it dialog and leaves the activity open. Other
	        // errors toast and finish it. Both paths return false.
	        if (GooglePlayServicesUtil.isUserRecoverableError(resultCode))
	        {
	            GooglePlayServicesUtil.getErrorDialog(resultCode,activity, PLAY_SERVICES_RESOLUTION_REQUEST).show();
	        } 
	        else 
	        {	          
	            Toast.makeText(activity,"This device is not supported.", Toast.LENGTH_LONG).show();
	            activity.finish();
	        }
	        return false;
	    }
	    return true;
	}
	public void toast(String s)
	{
		Toast.makeText(context, s, Toast.LENGTH_LONG).show();
	}
}
