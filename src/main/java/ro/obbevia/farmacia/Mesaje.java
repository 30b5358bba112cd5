/*
 * Shows the messages screen: the latest push message passed in the launching intent, the user's
 * profile from MYPREFS, a logout button, and a message history loaded by a MessageHistoryTask
 * behind a progress dialog. Data flows one way, from the intent and the preferences into the
 * views. The history lists messageDates, messageOrderIds and messageTexts are declared here but
 * not filled in this class.
 */
package ro.obbevia.farmacia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class Mesaje extends ActionBarActivity {
	
	MessageHistoryTask loadTask;
	ProgressDialog progressDialog;	

	ListView messageList;
	List messageDates;
	List messageOrderIds;	
	List messageTexts;  
	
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mesaje);
		
		String mesaj_push = null;
		TextView newMessageView = (TextView) findViewById(R.id.Mesaje_textView1);
		// getExtras() is null when the screen is opened without extras, as the MainTei menu does;
		// the catch absorbs that and mesaj_push stays null.
		try{
			Intent mesajeIntent = getIntent();
			mesaj_push = mesajeIntent.getExtras().getString("mesaj_push");
			if(mesaj_push != null){
				newMessageView.setText("Ati primit un mesaj nou:\n"+mesaj_push);
			}					
		}
		catch(Exception e){
		}
		// Covers both a missing extra and a thrown exception, so the view shows exactly one of the
		// two texts.
		if(mesaj_push == null){
			newMessageView.setText("Nu sunt mesaje noi.");
		}

		//blocam display-ul TextView-ului cu mesajul Istoricului de mesaje
		TextView textview_mesajNoInternet = (TextView) findViewById(R.id.Istoricmesaje_textview_mesajNoInternet);
		// The no-internet notice starts hidden, and nothing in this class shows it again.
		textview_mesajNoInternet.setVisibility(TextView.GONE);
		
		SharedPreferences prefs = getSharedPreferences("MYPREFS", MODE_PRIVATE);
		String fullName = prefs.getString("prenumeSiNume", "");
		String username = prefs.getString("username", "");
		// The profile shows the username as the email and the phone number stored under nrTelefon;
		// a missing key shows as empty text.
		String phoneNumber = prefs.getString("nrTelefon", "");
		TextView fullNameView = (TextView) findViewById(R.id.Mesaje_prenumesinume);
		TextView emailView = (TextView) findViewById(R.id.Mesaje_email);
		TextView phoneNumberView = (TextView) findViewById(R.id.Mesaje_nrtelefon);
		fullNameView.setText(fullName);
		emailView.setText(username);
		phoneNumberView.setText(phoneNumber);
		
	    Button deauthorizeButton = (Button) findViewById(R.id.button_mesaje_deautentificare);
	    deauthorizeButton.setOnClickListener(new LogoutClickListener(this));

	    loadTask = new MessageHistoryTask(this);
	    // The dialog appears before execute so that it covers the history load.
	    showProgressDialog();
	    loadTask.execute();
	    
	}

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mymenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
	     // Do something when the item is selected
		if(item.getItemId() == R.id.item1){
			Intent mainTeiIntent = new Intent(Mesaje.this, MainTei.class);
			startActivity(mainTeiIntent);
		}
		
		if(item.getItemId() == R.id.item2){
			Intent mesajeIntent = new Intent(Mesaje.this, Mesaje.class);
			startActivity(mesajeIntent);
		}
		
		// Same navigation as MainTei's menu; item2 here opens another Mesaje on top of this one,
		// which gets no extras and so shows the no-new-messages text.
		if(item.getItemId() == R.id.item3){
			Intent sunatfarmaciaIntent = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					sunatfarmaciaIntent = new Intent(Mesaje.this, SunaFarmaciaSauBebeTei.class);
			}
			else {
				sunatfarmaciaIntent = new Intent(Mesaje.this, LegacyCallActivity.class);
			}	
			startActivity(sunatfarmaciaIntent);
		}
		
	    if(item.getItemId() == R.id.item4){
			Intent comenziIntent = new Intent(Mesaje.this, StareaComenzilor.class);		
			startActivity(comenziIntent);
		}
	    
	    return super.onOptionsItemSelected(item);
	}

}
