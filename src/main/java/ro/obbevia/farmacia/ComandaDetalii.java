/*
 * Opens an order's detail screen: onCreate takes the order status and value from the launching
 * intent's extras, shows a progress dialog and starts an OrderDetailsTask. The order data sits in
 * static fields so that the four ComandaDetalii fragments can read it directly in their
 * onCreateView. The lists and the remaining strings are not assigned in this class.
 */
package ro.obbevia.farmacia;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.List;

public class ComandaDetalii extends FragmentActivity {

	ViewPager viewPager;
	static List productNames;
	static List productSubtotals;
	static List productQuantities;
	static List productImages;
	static List totalLabels, totalValues;
	static List historyDates, historyStates, historyComments;
	static String orderDate, orderStatus, orderPrice, orderNumber, deliveryAddress, deliveryMethod, paymentMethod;
	OrderDetailsTask loadTask;
	ComandaPagerAdapter pagerAdapter;
	ProgressDialog progressDialog;
	public static InputStream responseStream;
	public static BufferedInputStream bufferedResponseStream;
			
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
		setContentView(R.layout.activity_comanda_detalii);			
		
		// The launching intent must carry extras, because getExtras() is dereferenced without a
		// check, and it needs a status key because the fragments call equalsIgnoreCase on
		// orderStatus.
		orderStatus = getIntent().getExtras().getString("status");
		orderPrice = getIntent().getExtras().getString("valoare");
		
		loadTask = new OrderDetailsTask(this);
		showProgressDialog();
		loadTask.execute();
	}
	
}
