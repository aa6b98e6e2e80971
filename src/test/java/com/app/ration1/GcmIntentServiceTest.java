package com.app.ration1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import globalvariable.Globalnoty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest
{
	private Application app;
	private NotificationManager notificationManager;

	@Before
	public void setUp()
	{
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		app = RuntimeEnvironment.getApplication();
		notificationManager = app.getSystemService(NotificationManager.class);
		Globalnoty.ClearNotification(app);
		// As in a process that no screen has run in.
		Globalnoty.GcmRegistrar = null;
	}

	private void deliver(Intent message)
	{
		app.sendBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE"));
		shadowOf(getMainLooper()).idle();
		Robolectric.buildIntentService(GcmIntentService.class, shadowOf(app).getNextStartedService()).handleIntent();
	}

	@Test
	public void messagesBecomeOneInboxNotificationNewestFirst()
	{
		deliver(new Intent().putExtra("message", "{\"type\":\"1\",\"message\":\"Rice has arrived\"}"));
		deliver(new Intent().putExtra("message", "{\"type\":\"1\",\"message\":\"Shop shut on Monday\"}"));

		assertEquals(1, shadowOf(notificationManager).getAllNotifications().size());
		Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
		assertEquals("Ration", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Ration : Shop shut on Monday", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertArrayEquals(new CharSequence[] { "Shop shut on Monday", "Rice has arrived" }, notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
		assertEquals(2, notification.number);
		assertEquals("2 new messages", notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
		assertEquals(MainAcitivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void sendErrorPostsNothing()
	{
		deliver(new Intent().putExtra("message_type", "send_error").putExtra("message", "{\"type\":\"1\",\"message\":\"Rice has arrived\"}"));

		assertEquals(0, shadowOf(notificationManager).size());
	}
}
