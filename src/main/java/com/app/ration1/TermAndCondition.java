/*
 * First-run registration screen. onCreate sets up shared globals, then checks two preference
 * flags: when both "agreed" and "isDataGet" are true it opens MainAcitivity at once, otherwise it
 * wires the Register button. A valid click posts the email and mobile number through OwnerInfoFind
 * when connected, then calls login. login sends the mobile number and GCM registration id through
 * JSONUtils.InsertGCM and, on success, stores "agreed" and opens the main screen. Back, on the
 * activity or the progress dialog, finishes and ends the process.
 */
package com.app.ration1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;

import globalvariable.Constant;
import globalvariable.Globalnoty;
import globalvariable.JSONUtils;
import globalvariable.RegisterResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TermAndCondition extends Activity implements DialogInterface.OnKeyListener

{
	SharedPreferences sharedPreferences;
	private Button register;
	RegisterResponse registerResponse;
	String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.+[a-zA-Z]+";
	private ConnectionDetector connectionDetector;
	private EditText email;
	private EditText mobileNo;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_termandcondition);
		Globalnoty.ClearNotification(getApplicationContext());
		Globalnoty.AssignGlobalVariables(getApplicationContext());

		// The flags, views and Register listener are only set up when Play services are available.
		// Otherwise checkPlayServices shows an error dialog or finishes the activity.
		if (Globalnoty.GcmRegistrar.checkPlayServices(this))
		{
		// permitAll turns off StrictMode's checks on the main thread.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		connectionDetector=new ConnectionDetector(getApplicationContext());
		
		sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
		
		// Both flags default to false, so a fresh install always shows the form.
		boolean agreed = sharedPreferences.getBoolean("agreed", false);
		boolean isDataGet = sharedPreferences.getBoolean("isDataGet", false);
		email=findViewById(R.id.email);
		mobileNo=findViewById(R.id.mobileNo);
		register	= findViewById(R.id.register);
		
		if (agreed && isDataGet) 
		{
			startMainActivity();
		} 
		else 
		{
			register.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					boolean flag=false;
					// Only the length is checked here, exactly ten characters; digits are not
					// tested.
					if(mobileNo.getText().toString().length()!=10)
					{
						Toast.makeText(getApplicationContext(), "Mobile no must be 10 digit value", Toast.LENGTH_SHORT).show();		
					}
					else
					{
						flag=true;
					}
					
				
					String mail = email.getText().toString().trim();
					// An invalid email clears flag even if the number passed; the else-if branch
					// leaves flag as it was.
					if(!mail.matches(emailPattern))
					{
						Toast.makeText(getApplicationContext(), "Enter Valid Email Id.", Toast.LENGTH_SHORT).show();
						flag=false;
					}
					else if(flag)
					{
						flag=true;
					}

					
					
					// Only valid input is posted. The data post and "isDataGet" happen on every such
					// click while connected.
					if(flag && connectionDetector.isConnectingToInternet()==true)
					{
						OwnerInfoFind();
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putBoolean("isDataGet", true);
						editor.commit();
					}
					
					// login runs on every valid click, connected or not, so registration is
					// attempted even when the data post was skipped.
					if(flag)
					{
						login();
					}
				}
			});
		}
	}
	

}
	
	/**
	 * finish() removes this screen, so going back from the main screen does not return to the
	 * form.
	 */
	public void startMainActivity() {
		Intent intent = new Intent(this, MainAcitivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		finish();
		// System.exit ends the whole process, not just this activity.
		System.exit(0);
		
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Paired with reportActivityStop in onStop so analytics sees this screen's visible period.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);	
	}
	
	@Override
	protected void onDestroy()
	{

		super.onDestroy();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	/**
	 * Email and mobile number go URI-encoded in the query string. Only "AppName" is posted in the
	 * body. The post runs in an AsyncTask; failures are printed and otherwise ignored.
	 */
	public void OwnerInfoFind()
	{
		String dataCollectionUrl = Constant.SERVER_URL + "DataCollection/GetDataFromApp.php?AppName=Ration&ModelNumber=&OperatorName=&CountryCode=&GoogleAccount="+Uri.encode(email.getText().toString())+"&MobileNumber="+Uri.encode(mobileNo.getText().toString())+"&SimSerialNumber=&MacID=&IMEINumber=&address=&os=android";
		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("AppName", "Ration"));
		new AsyncTask<Void, Void, Void>()
		{
			@Override
			protected Void doInBackground(Void... params)
			{
				try
				{
					CustomHttpClient.executeHttpPost(dataCollectionUrl, postParameters);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		}.execute();
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		// Returning true consumes every key, not only back, so the progress dialog ignores other
		// keys.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			System.exit(0);
			dialog.dismiss();
		}
		return true;
	}
	
	protected void login()
	{
		new AsyncTask<Void, Void, Void>()
		{
			private ProgressDialog progressbar;
			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
				try
				{
					progressbar = new ProgressDialog(TermAndCondition.this);
					progressbar.setMessage("User Authentication...");
					progressbar.setIndeterminate(false);
					// The dialog is not cancelable, so back while the request runs reaches only
					// onKey above.
					progressbar.setCancelable(false);
					progressbar.setOnKeyListener(TermAndCondition.this);
					progressbar.show();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected Void doInBackground(Void... params)
			{
				// Runs off the main thread. The result goes into the field so that onPostExecute
				// can read it on the main thread. registrationId may still be empty if background
				// GCM registration has not finished.
				registerResponse= JSONUtils.InsertGCM(mobileNo.getText().toString(), Globalnoty.GcmRegistrar.registrationId);
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid)
			{
				super.onPostExecute(aVoid);
				try
				{
					// progressbar stays null if building the dialog threw in onPreExecute.
					if (progressbar != null) {
						progressbar.dismiss();
					}
			
					// "agreed" is stored only when the server confirms the registration; else the form
					// stays, so that Register can be pressed again.
					if (registerResponse != null && "1".equals(registerResponse.success))
					{
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putBoolean("agreed", true);
						editor.commit();
						startMainActivity();

						Toast.makeText(TermAndCondition.this, "Thank you", Toast.LENGTH_LONG).show();
					}
					else
					{
						Toast.makeText(TermAndCondition.this, "Registration failed. Try again.", Toast.LENGTH_LONG).show();
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}

}
