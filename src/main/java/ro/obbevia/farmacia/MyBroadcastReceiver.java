/*
 * Handles two push-service broadcasts. On REGISTRATION it stores a non-empty registration id in
 * MYPREFS under regisId, the key LoginTask polls, and if a username and pass were saved by an
 * earlier login it starts a RegistrationLoginTask with this receiver; any error code is shown on
 * the static Account.broadcastMessageView. On RECEIVE it opens Mesaje with the message text. Every
 * exception, including a null action or a missing view, is caught and logged so the receiver
 * itself does not fail.
 */
package ro.obbevia.farmacia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

public class MyBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Static, so the last id and error are shared by every instance of this receiver.
	 */
	static String registrationId;
	static String registrationError;
	/**
	 * Filled from MYPREFS just before RegistrationLoginTask is created with this receiver.
	 */
	String username,password,deviceId,unregisteredId;
	RegistrationLoginTask registrationTask;

	@Override
	public void onReceive(Context context, Intent intent) {
		
		try {
			// A null action throws on equals and is caught by the outer handler.
			String action=intent.getAction();

			// Primeste id-ul aplicatiei de la GCM
			if (action.equals("com.google.android.c2dm.intent.REGISTRATION")) {

				registrationId=intent.getStringExtra("registration_id");
				if(registrationId!=null){
					Log.i("regisId-ul", registrationId);
				}
				registrationError=intent.getStringExtra("error");
				unregisteredId=intent.getStringExtra("unregistered");

				// Only a non-empty id is stored and can trigger the login again.
				if(registrationId != null && !registrationId.equals("")) {

					//pastrez regId in memorie
					SharedPreferences preferences = context.getSharedPreferences("MYPREFS", context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("regisId", registrationId);
					editor.commit();

					username=preferences.getString("username","");
					password=preferences.getString("pass","");
					deviceId=preferences.getString("deviceId","");
					// Continuare daca exista deja date de login si nu formulare goale
					if(!username.equals("") && !password.equals("")){
						registrationTask = new RegistrationLoginTask(this);
						registrationTask.execute(new String[0]);
					}
				}

				// Known error codes map to their own strings and any unknown code gets the generic
				// one; if Account.broadcastMessageView has not been set yet, the exception is
				// caught and logged.
				if (registrationError != null) {
					if (registrationError
							.equals("SERVICE_NOT_AVAILABLE")) {
						Account.broadcastMessageView.setVisibility(View.VISIBLE);
						Account.broadcastMessageView.setText(context.getResources().getString(R.string.mybroadcast_javafile197_tv_account_servicenotavailable));
					} else if (registrationError
							.equals("AUTHENTICATION_FAILED")) {
						Account.broadcastMessageView.setVisibility(View.VISIBLE);
						Account.broadcastMessageView.setText(context.getResources().getString(R.string.mybroadcast_javafile230_notifi_authenticationfailed));
					} else if (registrationError
							.equals("PHONE_REGISTRATION_ERROR")) {
						Account.broadcastMessageView.setVisibility(View.VISIBLE);
						Account.broadcastMessageView.setText(context.getResources().getString(R.string.mybroadcast_javafile248_notifi_phoneregistrarionerror));
					} else if (registrationError.equals("ACCOUNT_MISSING")) {
						Account.broadcastMessageView.setVisibility(View.VISIBLE);
						Account.broadcastMessageView.setText(context.getResources().getString(R.string.mybroadcast_javafile264_notifi_accountmissing));
					} else {
						Account.broadcastMessageView.setVisibility(View.VISIBLE);
						Account.broadcastMessageView.setText(context.getResources().getString(R.string.mybroadcast_javafile288_notifi_other));
					}
				}
			}

			// Primeste notificarea pe telefon
			if (action.equals("com.google.android.c2dm.intent.RECEIVE")) {

				String mesaj=intent.getStringExtra("message");

				if(mesaj!=null){
					// setFlags replaces any flags, and addFlags then adds NEW_TASK, which Android
					// requires when starting an activity from a non-activity context such as a
					// receiver.
					Intent mesaj_intent= new Intent().setClass(context,Mesaje.class);
					mesaj_intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

					mesaj_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mesaj_intent.putExtra("mesaj_push", mesaj);
					context.startActivity(mesaj_intent);
				}

			}
		} catch (Exception e) {
			Log.i("eroare BroadcastReceiver GCM",e.toString());
			e.printStackTrace();

		}
	}

}
