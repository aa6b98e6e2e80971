package com.app.ration1;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import globalvariable.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test: starts the app in its host, Robolectric, as Android would, and prints its screen.
 * Run: mvn -q test -Dtest=StartExample [-Dmobile=... -Demail=...] (those two fill the form and press Register).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample
{
	@Test
	public void start() throws Exception
	{
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		shadowOf(app.getPackageManager()).installPackage(playServices);

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		shadowOf(getMainLooper()).idle();

		System.out.println("Screen " + launcher.getSimpleName() + ":");
		print(activity.findViewById(android.R.id.content));
		System.out.println("Stored registration id: " + PreferenceManager.getDefaultSharedPreferences(app).getString(Constant.RegisterId, ""));

		if (System.getProperty("mobile") != null)
		{
			((TextView) activity.findViewById(R.id.mobileNo)).setText(System.getProperty("mobile"));
			((TextView) activity.findViewById(R.id.email)).setText(System.getProperty("email", ""));
			activity.findViewById(R.id.register).performClick();
			shadowOf(getMainLooper()).idle();
			System.out.println("Latest toast: " + ShadowToast.getTextOfLatestToast());
			Intent next = shadowOf(activity).getNextStartedActivity();
			System.out.println("Opened: " + (next == null ? "nothing" : next.getComponent().getShortClassName()));
		}
	}

	private static void print(View view)
	{
		if (view.getId() != View.NO_ID && view.getResources().getResourcePackageName(view.getId()).equals("com.app.ration1"))
		{
			String line = "  " + view.getClass().getSimpleName() + " " + view.getResources().getResourceEntryName(view.getId());
			if (view instanceof TextView)
			{
				TextView text = (TextView) view;
				line += " text=\"" + text.getText() + "\" hint=\"" + (text.getHint() == null ? "" : text.getHint()) + "\"";
			}
			System.out.println(line);
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
