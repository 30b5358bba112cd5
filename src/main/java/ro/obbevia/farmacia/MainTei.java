/*
 * Shows the logged-in home screen: a greeting with the stored full name, a button that opens the
 * order history, and an expandable list whose data a CategoriesLoadTask loads while a progress
 * dialog is shown. The collections for that list are created empty in onCreate before the task
 * starts. Its options menu moves between home, messages, the call screen and order status, in the
 * same way as Mesaje's menu.
 */
package ro.obbevia.farmacia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainTei extends ActionBarActivity {
	CategoriesLoadTask loadTask;
	/**
	 * Static, so it is shared by all MainTei instances; it is not assigned in this class.
	 */
	public static List groupStates;
	ProgressDialog progressDialog;
	
	ExpandableListView expandableList;
	Map childMap;
	Map<String, List<String>> linkMap;
	List<String> entries;
	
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
	
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_main_tei);
	
	SharedPreferences prefs = getSharedPreferences("MYPREFS", MODE_PRIVATE);
	String username = prefs.getString("username", "");
	// With no stored username the Account screen is started, but startActivity does not end
	// onCreate, so the rest of the setup and the load task still run.
	if( username.equals("") ){
		Intent goToAccountIntent = new Intent(MainTei.this, Account.class);	
		startActivity(goToAccountIntent);
	}
	
	// Initialized before the load task starts at the end of onCreate.
	entries = new ArrayList(); 
	childMap = new HashMap();
	linkMap = new HashMap();	

	Button mainTeiButtonStareaComenzilor = (Button) findViewById(R.id.mainTeiButtonStareaComenzilor);
	mainTeiButtonStareaComenzilor.setOnClickListener(new OpenOrderHistoryListener(this));
	
	// The greeting uses the full name saved under prenumeSiNume and is shown only when a username
	// is stored.
	String nume = prefs.getString("prenumeSiNume", "");
	TextView mainHome = (TextView) findViewById(R.id.mainTeiTextView1);
	if( !username.equals("") ){
		mainHome.setText(" " + getResources().getString(R.string.mainTei_javafile83_tv_hello)+" "+nume+"." );
	}
	
    loadTask = new CategoriesLoadTask( this );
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
			// The checks are separate ifs, but the menu ids are distinct, so at most one matches;
			// item1 opens a new MainTei on top of this one.
			Intent mainTeiIntent = new Intent(MainTei.this, MainTei.class);
			startActivity(mainTeiIntent);
		}
		
		if(item.getItemId() == R.id.item2){
			Intent mesajeIntent = new Intent(MainTei.this, Mesaje.class);
			startActivity(mesajeIntent);
		}
		
		if(item.getItemId() == R.id.item3){
			Intent sunatfarmaciaIntent = null;
			// Devices at Honeycomb (API 11) or later get SunaFarmaciaSauBebeTei; older ones get
			// LegacyCallActivity.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				sunatfarmaciaIntent = new Intent(MainTei.this, SunaFarmaciaSauBebeTei.class);
			}
			else {
				sunatfarmaciaIntent = new Intent(MainTei.this, LegacyCallActivity.class);
			}
			startActivity(sunatfarmaciaIntent);
		}
		
	    if(item.getItemId() == R.id.item4){
			Intent comenziIntent = new Intent(MainTei.this, StareaComenzilor.class);		
			startActivity(comenziIntent);
		}
	    
	    return super.onOptionsItemSelected(item);
	}

}
