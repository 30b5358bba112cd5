/*
 * Shows the start menu: a greeting for a stored user and eleven buttons that each open a web link
 * from linkUrls in the browser. onCreate shows a progress dialog and starts a MenuLoadTask.
 * buttonLabels and linkUrls start empty and are not filled in this class, so the links must be
 * loaded before a button is tapped. The options menu leads to the Account screen.
 */
package ro.obbevia.farmacia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ActionBarActivity implements View.OnClickListener{

	/**
	 * Button ids in display order; button N corresponds to linkUrls index N-1.
	 */
	static int[] buttonIds = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9,
			R.id.button10, R.id.button11 };

	MenuLoadTask loadTask;
	ProgressDialog progressDialog;
	TextView mainMessageView;
	
	List<String> buttonLabels = new ArrayList<String>();
	List<String> linkUrls = new ArrayList<String>();	
	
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
		
		// Maps the tapped button to its link by position: button1 opens linkUrls.get(0) and
		// button11 opens linkUrls.get(10), so every button works only once the list has at least
		// eleven entries.
		Intent intent = null;
		switch(v.getId()) {
        	case R.id.button1: { intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrls.get(0)));  break;  }
        	case R.id.button2: { intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrls.get(1)));  break;  }
        	case R.id.button3: { intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrls.get(2)));  break;  }
        	case R.id.button4: { intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrls.get(3)));  break;  }
        	case R.id.button5: { intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrls.get(4)));  break;  }
        	case R.id.button6: { intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrls.get(5)));  break;  }
        	case R.id.button7: { intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrls.get(6)));  break;  }
        	case R.id.button8: { intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrls.get(7)));  break;  }
        	case R.id.button9: { intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrls.get(8)));  break;  }
        	case R.id.button10: { intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrls.get(9)));  break;  }
        	case R.id.button11: { intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrls.get(10)));  break;  }
        	default:
        	   	Log.d("Farmacia31", "Error: The button does not have an id.");
		
		}
		startActivity(intent);
	}
	
	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
	    loadTask = new MenuLoadTask(this);
	    SharedPreferences prefs = getSharedPreferences("MYPREFS", MODE_PRIVATE);
	    String nume = prefs.getString("username", "");

		// The greeting uses the stored username, which Account takes from the email field, not the
		// full name that MainTei shows.
		if( !nume.equals("") ){
			TextView mainHome = (TextView) findViewById(R.id.textViewMain);
			//set the welcome message with the name of the user
			mainHome.setText(" "+ getResources().getString(R.string.main_javafile65_tv_hello)+" "+nume+"." );
		}
	    
		mainMessageView = (TextView) findViewById(R.id.textViewMainMessage);
		
		// The dialog is shown before execute so that it is visible while the menu loads.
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
			// The whereFrom? extra makes Account's getExtras() non-null, which skips its automatic
			// login, so this entry shows the account screen without logging in again.
			Intent intentAccount = new Intent(MainActivity.this, Account.class);
			intentAccount.putExtra("whereFrom?", "MainActivity");
			startActivity(intentAccount);
		}
	    
	    return super.onOptionsItemSelected(item);
	}
	
}
