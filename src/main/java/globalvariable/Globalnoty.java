/*
 * Process-wide static state: default preferences, the GcmRegistrar, a context, and one growing
 * inbox notification. AssignGlobalVariables must run first; it sets the context and preferences,
 * builds the registrar, and starts GCM registration when no id is stored. sendNotification appends
 * each message to messagedata and reposts a single notification under NOTIFICATION_ID listing all
 * of them, newest first. ClearNotification empties that list and cancels all of the app's
 * notifications.
 */
package globalvariable;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.app.ration1.MainAcitivity;
import com.app.ration1.R;

public class Globalnoty 
{
	public static final int NOTIFICATION_ID = 1;
	private static NotificationManager mNotificationManager;
	static NotificationCompat.Builder builder;
	private static NotificationCompat.InboxStyle inboxStyle;
	public static SharedPreferences sharedPreferences;
	public static GcmRegistrar GcmRegistrar;
	public static Context mcontext;
	
	/**
	 * numMessages and messagedata grow together, so after each send numMessages equals
	 * messagedata.length. ClearNotification resets them to 0 and null.
	 */
	private static int numMessages = 0;
	public static String[] messagedata;

	
	public static void AssignGlobalVariables(Context context)
	{	
		// sendNotification builds everything from this context, so it must be set before any
		// message arrives.
		mcontext=context;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		context.getResources().getString(R.string.app_name);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		
		GcmRegistrar= new GcmRegistrar(context);
		
		// Registration runs only when no id is stored yet.
		if(GcmRegistrar.getRegistrationId().isEmpty())
		{
			GcmRegistrar.registerInBackground();
		}
	}
	
	public static void ClearNotification(Context context)
	{
		
		builder=null;
		inboxStyle=null;
		messagedata=null;
		numMessages=0;
		
		NotificationManager mNotificationManager =
	            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    
	    mNotificationManager.cancelAll();
	}
	
	public static void sendNotification(String title, String msg,int fragmentnumber) 
	{
        Bitmap bigPicture = BitmapFactory.decodeResource(mcontext.getResources(), R.drawable.ration_icon); 
        
        mNotificationManager = (NotificationManager) mcontext.getSystemService(Context.NOTIFICATION_SERVICE);
        
        // The builder is rebuilt on every call, so the content text reflects the latest message,
        // for example "MyApp : hello".
        builder=null;
        if(builder==null)
        {
            builder = new NotificationCompat.Builder(mcontext);
            builder.setContentTitle(mcontext.getResources().getString(R.string.app_name));
            builder.setContentText(title+" : "+msg);
            builder.setTicker("New Notification Alert!");
            builder.setSmallIcon(R.drawable.ration_icon);
            builder.setLargeIcon(bigPicture);
            builder.setAutoCancel(true); 
        }
	
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        
        Intent resultIntent = new Intent(mcontext, MainAcitivity.class);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(mcontext);
						
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		stackBuilder.addNextIntent(resultIntent);
		
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates it instead
		// of creating another.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
		
		builder.setContentIntent(resultPendingIntent);
        
		// For a third message, numMessages becomes 3, the array grows from 2 to 3 by copying, and
		// msg goes into index 2.
		builder.setNumber(++numMessages);
		
		if(messagedata== null)
		{
			messagedata= new String[1];			
		}
		else
		{
			String [] str= new String[messagedata.length+1];
			System.arraycopy(messagedata, 0, str, 0, messagedata.length);
			messagedata= str;
		}

		messagedata[numMessages-1]=msg;
		
		inboxStyle= new NotificationCompat.InboxStyle();	
		inboxStyle.setSummaryText((numMessages)+" new messages");		

		// Walking from the last entry to the first puts the newest line on top; ["a","b","c"]
		// shows c, b, a under "3 new messages".
		for (int i = messagedata.length-1; i > -1; i--) 
		{
			inboxStyle.addLine(messagedata[i]);
		}
		
		builder.setStyle(inboxStyle);

        // Reusing the same id replaces the previous notification instead of adding another.
        mNotificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
