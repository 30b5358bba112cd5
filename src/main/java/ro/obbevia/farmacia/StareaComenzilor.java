/*
 * Order-status screen. onCreate sets the layout, creates four empty lists, shows the progress
 * dialog and only then starts OrderHistoryTask, which appends to those lists, binds the list view
 * and cancels the dialog. The options menu opens the app's other screens, choosing the call screen
 * by platform version.
 */
package ro.obbevia.farmacia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class StareaComenzilor extends android.support.v7.app.ActionBarActivity {
	ListView listView;
	TextView messageView;
	OrderHistoryTask ordersTask;
	ProgressDialog progressDialog;
	/**
	 * orderDates, orderIds, orderStatuses and orderSums are parallel: index n in each describes
	 * the same order.
	 */
	List<String> orderDates;
	List<String> orderIds;
	List<String> orderStatuses;
	List<String> orderSums;

	/**
	 * Cancelable, so back can dismiss it; the running task is not stopped by that.
	 */
	public void showProgressDialog(){
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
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
		setContentView(R.layout.activity_starea_comenzilor);

		messageView = (TextView) findViewById(R.id.stareaComenzilor_textViewMessage);

		orderDates = new ArrayList();
		orderIds = new ArrayList();
		orderStatuses = new ArrayList();
		orderSums = new ArrayList();

		// The dialog is created first because the task cancels it on every outcome.
		ordersTask=new OrderHistoryTask(this);
		showProgressDialog();
		ordersTask.execute(new String[0]);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mymenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The checks are independent, and the method always returns what the base class returns.
		if (item.getItemId() == R.id.item1) {
			startActivity(new Intent(this, MainTei.class));
		}
		if (item.getItemId() == R.id.item2) {
			startActivity(new Intent(this, Mesaje.class));
		}
		if (item.getItemId() == R.id.item3) {
			// SunaFarmaciaSauBebeTei uses MapFragment, which needs Honeycomb; older devices get
			// LegacyCallActivity.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				startActivity(new Intent(this,
						SunaFarmaciaSauBebeTei.class));
			} else {
				startActivity(new Intent(this, LegacyCallActivity.class));
			}
		}
		if (item.getItemId() == R.id.item4) {
			// Starts a new instance of this screen, which runs a fresh fetch.
			startActivity(new Intent(this, StareaComenzilor.class));
		}
		return super.onOptionsItemSelected(item);
	}

}
