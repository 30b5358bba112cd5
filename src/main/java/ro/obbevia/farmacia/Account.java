/*
 * Handles sign-in to the pharmacy account and the first-run device setup. onCreate wires the views
 * and hides the login fields when a username is already stored in the MYPREFS preferences. It then
 * saves a random device id once, requests push registration and calls restoreSession, which may
 * start the LoginTask automatically. The enter button either starts a LoginTask with the typed
 * email and password or, when a username is stored, opens MainTei. MYPREFS is the shared store,
 * and the other screens read the same username and prenumeSiNume keys.
 */
package ro.obbevia.farmacia;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class Account extends Activity implements View.OnClickListener{

	EditText emailInput;
	EditText passwordInput;
	TextView helloView;
	TextView messageView;
	String username;
	String fullName;
	String password;
	ImageView invalidDataIcon;
	ImageView passwordMismatchIcon;
	ProgressDialog progressDialog;
	String deviceId;
	String registrationId;
	/**
	 * Created in onCreate before restoreSession runs, because restoreSession may call execute on
	 * it; onClick replaces it with a fresh instance for each manual login.
	 */
	LoginTask loginTask;
	/**
	 * Static, so it refers to the view of the most recently created Account and can be reached
	 * without an instance.
	 */
	static TextView broadcastMessageView;
	String phoneNumber;	
	
	
	/**
	 * Math.random() is in [0, 1), so the id is a decimal string from 0 to 1999999999; for example
	 * 0.25 gives "500000000".
	 */
	public String generateDeviceId(){
		int deviceIdInt = (int)( Math.random() * 2000000000f );
		return Integer.toString( deviceIdInt );
	}
	
	/**
	 * Loads the stored push registration id into registrationId and sends a registration request
	 * only when none is stored, so a device with a saved regisId does not register again here.
	 */
	public void registerForPush(){
		SharedPreferences prefs = getSharedPreferences("MYPREFS", MODE_PRIVATE);
		registrationId = prefs.getString("regisId", "");
		
		if( registrationId.equals("") ){
			Intent registrationIntent = new Intent("com.google.android.c2dm.intent.REGISTER");
			registrationIntent.setPackage("com.google.android.gsf");	// the push service's own package: a service intent must name one
			registrationIntent.putExtra("app", PendingIntent.getBroadcast(this, 0, new Intent(), 0));
			registrationIntent.putExtra("sender", "YOUR_SENDER_ID");			// the Google API project number, not the API key
			startService(registrationIntent);		
		}		
	}
	
	/**
	 * Fills the fields from MYPREFS and greets a stored user by full name; helloView is looked up
	 * only here, so onClick relies on this having run in onCreate.
	 */
	public void restoreSession(){

		SharedPreferences prefs = getSharedPreferences("MYPREFS", MODE_PRIVATE);
		
		username = prefs.getString("username", "");
		password = prefs.getString("pass", "");
		deviceId = prefs.getString("deviceId", "");
		fullName = prefs.getString("prenumeSiNume", "");
		 
		helloView = (TextView) findViewById(R.id.textViewHello);

		if(!username.equals("")){
			String helloMessage = getResources().getString(R.string.acount_javafile149_textview_hello);
			helloView.setText(helloMessage+" "+fullName+"." );
		}
		
		//log in automatically only when the activity was not opened with extras
		if(getIntent().getExtras() == null){

			// Reached only without extras; MainActivity's menu passes a whereFrom? extra, so
			// arriving from there never triggers this login.
			if(!username.equals("") && !password.equals("")){
				
				showProgressDialog();
				loginTask.execute();
			}
		}
	}
	
	/**
	 * Creates a new cancelable, indeterminate dialog on each call and stores it in progressDialog,
	 * replacing the reference to any earlier one.
	 */
	public void showProgressDialog(){
		//ni se va afisa progressDialog-ul (progress bar)
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(progressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage(getResources().getString(R.string.acount_javafile215_progressdialog));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.show();
		progressDialog.setProgress(50);
	}
	
	@Override
	public void onClick(View v) {
		
		// The username is re-read from MYPREFS on each click instead of using the field, so a
		// username stored after onCreate sends the user to MainTei.
		if(v.getId() == R.id.button_account_enterandsave){
		
			SharedPreferences prefs = getSharedPreferences("MYPREFS", MODE_PRIVATE);
			username = prefs.getString("username", "");
			
			if(username.equals("")){
				//login
			
				if(emailInput.getText().toString().equals("") || passwordInput.getText().toString().equals("")
						|| !(emailInput.getText().toString().matches("^[ \\w.\\-%+]+@[\\w.\\-]+\\.[A-Za-z ]{2,6}$"))){

					// An empty field or an email not matching the pattern shows the invalid-data
					// icon and clears the other messages and the greeting.
					invalidDataIcon.setVisibility(ImageView.VISIBLE);
					passwordMismatchIcon.setVisibility(ImageView.GONE);
					messageView.setText("");
					messageView.setVisibility(TextView.GONE);
					broadcastMessageView.setVisibility(TextView.GONE);
					helloView.setText("");
				}
				else{

					username = emailInput.getText().toString().replaceAll("\\s+",""); 
					password = passwordInput.getText().toString();
					
					showProgressDialog();
					
					loginTask = new LoginTask(this);
					loginTask.execute();
				}			
			}
			else if( !username.equals("") ){	//if logged in, go to MENU
				
				Intent mainTeiIntent = new Intent(Account.this, MainTei.class);
				startActivity(mainTeiIntent);
			}
		}
		
		if(v.getId() == R.id.account_tv_forgotpassword){

			// Clears every error and message indicator before the password-reset page opens in the
			// browser.
			invalidDataIcon.setVisibility(ImageView.GONE);
			passwordMismatchIcon.setVisibility(ImageView.GONE);
			messageView.setText("");
			messageView.setVisibility(TextView.GONE);
			broadcastMessageView.setVisibility(TextView.GONE);
			
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://orders.pharmacy.example/password_forgotten.html"));
			startActivity(browserIntent);			
		}
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		
		// Must come before restoreSession below, which may execute this task.
		loginTask = new LoginTask(this);
		
		emailInput = (EditText) findViewById(R.id.editText1);
		passwordInput = (EditText) findViewById(R.id.editText2);
		
		emailInput.setText("");
		passwordInput.setText("");
		messageView = (TextView) findViewById(R.id.textViewMessage);
		messageView.setVisibility(TextView.GONE);
		
		invalidDataIcon = (ImageView) findViewById(R.id.account_dateinvalide);
		invalidDataIcon.setVisibility(ImageView.GONE);
		passwordMismatchIcon = (ImageView) findViewById(R.id.account_datelenusepotrivesc);
		passwordMismatchIcon.setVisibility(ImageView.GONE);

		broadcastMessageView = (TextView) findViewById(R.id.textViewAccountMessagePtBroadcastReceiver);
		broadcastMessageView.setVisibility(TextView.GONE);
						
		SharedPreferences prefs = getSharedPreferences("MYPREFS", MODE_PRIVATE);
		username = prefs.getString("username", "");
		
		// With a stored username, the email and password inputs and two related text views are
		// hidden.
		if(!username.equals("")){
			TextView messageActivityMessage = (TextView) findViewById(R.id.textViewMessageActivityMessage);
			TextView email = (TextView) findViewById(R.id.textView2);

			messageActivityMessage.setVisibility(TextView.GONE);
			emailInput.setVisibility(EditText.GONE);
			email.setVisibility(TextView.GONE);
			passwordInput.setVisibility(EditText.GONE);
		}
			
		
		deviceId = prefs.getString("deviceId", "");
		// An empty deviceId means none was saved yet; commit writes it synchronously, before push
		// registration and restoreSession run.
		if(deviceId.equals("")){
			//in Account activity we generate for the 1st time the deviceId (1 single time!).
			deviceId = generateDeviceId();
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("deviceId", deviceId);
			editor.commit();
		}
			
		registerForPush();

		restoreSession();
		
		Button enterAndSaveButton = (Button) findViewById(R.id.button_account_enterandsave);
		enterAndSaveButton.setOnClickListener(this);
		
		TextView forgetPassword = (TextView) findViewById(R.id.account_tv_forgotpassword);
		forgetPassword.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.account, menu);
		return true;
	}

}
