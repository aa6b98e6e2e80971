package com.app.ration1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import globalvariable.Constant;
import globalvariable.Globalnoty;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppsAdminServer;

@RunWith(RobolectricTestRunner.class)
public class TermAndConditionTest
{
	private HttpServer server;
	private SharedPreferences preferences;

	@Before
	public void setUp() throws Exception
	{
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		server = AppsAdminServer.start(URI.create(Constant.SERVER_URL).getPort());
		AppsAdminServer.registrations.clear();
		AppsAdminServer.records.clear();
		preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown()
	{
		server.stop(0);
	}

	private static void installPlayServices()
	{
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
	}

	private static ActivityController<TermAndCondition> start()
	{
		ActivityController<TermAndCondition> controller = Robolectric.buildActivity(TermAndCondition.class).setup();
		shadowOf(getMainLooper()).idle();
		return controller;
	}

	private static void register(TermAndCondition activity, String mobileNo, String email)
	{
		((EditText) activity.findViewById(R.id.mobileNo)).setText(mobileNo);
		((EditText) activity.findViewById(R.id.email)).setText(email);
		activity.findViewById(R.id.register).performClick();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void startShowsFormUntilRegisteredAndReportsToAnalytics()
	{
		installPlayServices();
		ActivityController<TermAndCondition> controller = start();
		TermAndCondition form = controller.get();
		assertTrue(form.findViewById(R.id.register).hasOnClickListeners());
		assertFalse(form.isFinishing());
		controller.pause().stop();
		assertEquals("start TermAndCondition", ShadowLog.getLogsForTag("GoogleAnalytics").get(0).msg);
		assertEquals("stop TermAndCondition", ShadowLog.getLogsForTag("GoogleAnalytics").get(1).msg);

		preferences.edit().putBoolean("agreed", true).putBoolean("isDataGet", true).commit();
		TermAndCondition registered = start().get();
		assertEquals(MainAcitivity.class.getName(), shadowOf(registered).getNextStartedActivity().getComponent().getClassName());
		assertTrue(registered.isFinishing());
	}

	@Test
	public void registerSendsFormAndRegistrationIdToServerOffTheMainThread()
	{
		installPlayServices();
		TermAndCondition activity = start().get();
		String registrationId = preferences.getString(Constant.RegisterId, "");
		assertFalse(registrationId.isEmpty());
		List<Runnable> background = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(background::add);

		register(activity, "9876543210", "User.One@mail-2.Example.com");
		assertTrue(AppsAdminServer.records.isEmpty());
		background.forEach(Runnable::run);
		shadowOf(getMainLooper()).idle();

		assertArrayEquals(new String[] { "Ration", "User.One@mail-2.Example.com", "9876543210" }, AppsAdminServer.records.get(0));
		assertEquals(registrationId, AppsAdminServer.registrations.get("9876543210"));
		assertTrue(preferences.getBoolean("agreed", false));
		assertTrue(preferences.getBoolean("isDataGet", false));
		assertEquals(MainAcitivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Thank you", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void badInputIsRefusedAndNothingIsPosted()
	{
		installPlayServices();
		TermAndCondition activity = start().get();

		register(activity, "987654321", "user.one@mail");

		assertTrue(ShadowToast.showedToast("Mobile no must be 10 digit value"));
		assertTrue(ShadowToast.showedToast("Enter Valid Email Id."));
		assertTrue(AppsAdminServer.registrations.isEmpty());
		assertTrue(AppsAdminServer.records.isEmpty());
		assertFalse(preferences.getBoolean("isDataGet", false));
		assertFalse(preferences.getBoolean("agreed", false));
	}

	@Test
	public void refusedRegistrationIsNotStoredAndTheFormStays()
	{
		installPlayServices();
		TermAndCondition activity = start().get();
		Globalnoty.GcmRegistrar.registrationId = "";

		register(activity, "9876543210", "user.one@mail.com");

		assertFalse(preferences.getBoolean("agreed", false));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("Registration failed. Try again.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutPlayServicesTheErrorDialogShowsAndRegisterDoesNothing()
	{
		TermAndCondition activity = start().get();

		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.findViewById(R.id.register).hasOnClickListeners());
		assertEquals("Registration Id Error : Error :SERVICE_NOT_AVAILABLE", ShadowToast.getTextOfLatestToast());
	}
}
