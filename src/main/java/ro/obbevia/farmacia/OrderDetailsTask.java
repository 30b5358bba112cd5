/*
 * Fetches one order's details on a worker thread, then, back on the main thread, parses the XML
 * answer into fields of the ComandaDetalii activity and builds its tabbed pager. doInBackground
 * only calls fetchOrderDetails and onPostExecute only calls parseOrderDetails, so the network part
 * never touches views and the parsing never waits on the network. The activity's progress dialog
 * is cancelled on every outcome. On any failure the no-connection text is shown in place of the
 * pager, and on success the pager is created only after all the lists are filled.
 */
package ro.obbevia.farmacia;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class OrderDetailsTask extends AsyncTask {
	/**
	 * Stays null when the request fails, which parseOrderDetails treats like an empty answer.
	 */
	String result;
	final ComandaDetalii activity;
	
	protected OrderDetailsTask(ComandaDetalii activity){
		this.activity = activity;
	}
	
	protected String fetchOrderDetails(String... urls){
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost("https://orders.shop.example/android_account_history_info.php");
		try {
			// Reads the stored login email from MYPREFS; with no stored username, an empty email
			// is sent.
			SharedPreferences preferences = activity.getSharedPreferences("MYPREFS",activity.MODE_PRIVATE);
			String email = preferences.getString("username", "");
			// The starting intent must carry an orderId extra, since the extras are read without a
			// check.
			String oid = activity.getIntent().getExtras().getString("orderId");
			
			// Build name/value pairs
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("email", email));
			nameValuePairs.add(new BasicNameValuePair("oid", oid));
			// UrlEncodedFormEntity form-encodes the two pairs as the POST body, in the shape
			// email=…&oid=….
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			
			// Send the request
			HttpResponse httpResponse = client.execute(post);
			// The body is decoded as UTF-8; if any of the catches below runs, result is left
			// unset.
			result = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
			
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}catch(ClientProtocolException e){
			e.printStackTrace();
		}catch(IOException e) {
			e.printStackTrace();
		}finally {
			// Close errors are swallowed so they cannot replace the value being returned.
			try {
				 //Close stream
				if(ComandaDetalii.responseStream != null) {
					ComandaDetalii.responseStream.close();
				}
			}
			catch(IOException ioe) { } 
			
			try {
				//Close buffered reader
				if(ComandaDetalii.bufferedResponseStream != null) {
					ComandaDetalii.bufferedResponseStream.close();
				}
			}
			catch(IOException ioe) { } 
		}
		return result;
	}
	
	protected void parseOrderDetails(String result){
		// Calls AsyncTask's own onPostExecute, which does nothing with the value.
		super.onPostExecute(result);
		if (result != null && !result.equals("")) {
			// This exact reply, ignoring case, means the server received no form fields, and it
			// gets the same message as a failed request.
			if (!result.equalsIgnoreCase("Nu ati trimis nimic pe POST")) {
				try {
					DocumentBuilderFactory factory = DocumentBuilderFactory
							.newInstance();
					DocumentBuilder builder = factory.newDocumentBuilder();
					Document doc = builder.parse(new InputSource(
							new StringReader(result)));
					// Merges adjacent text nodes so that getTextContent returns whole values.
					doc.getDocumentElement().normalize();
					
					// Parse the xml response and read the data from it
					// Orders part
					Node orders = doc.getElementsByTagName("order").item(0);
					Element elementOrders;
					if (orders.getNodeType() == Node.ELEMENT_NODE) {
						elementOrders = (Element) orders;
					}else {
						elementOrders = null;
					}
					activity.orderDate = elementOrders.getAttribute("odate");
					activity.orderNumber = elementOrders.getAttribute("oid");
					// Each of these three tags must be present; a missing one throws here, and the
					// order is then reported as unreachable.
					activity.deliveryAddress = doc.getElementsByTagName("delivery_addr").item(0).getTextContent();
					activity.deliveryMethod = doc.getElementsByTagName("shipping_method").item(0).getTextContent();
					activity.paymentMethod = doc.getElementsByTagName("payment_method").item(0).getTextContent();
					/* 
					 * Lists for the product quantities, names, subtotals and images
					 */
					activity.productNames = new ArrayList();
					activity.productQuantities = new ArrayList();
					activity.productSubtotals = new ArrayList();
					activity.productImages = new ArrayList();
					// Every product element adds one entry to each of the four lists, keeping them
					// parallel, so product i has its name, quantity, subtotal and image at index
					// i. A missing attribute gives an empty string rather than a skipped entry, so
					// the indexes never drift.
					NodeList products = doc.getElementsByTagName("product"); // get all the products
					if(products != null && products.getLength() != 0) {
						// An order with no products leaves the four lists empty but not null.
						for (int i = 0; i < products.getLength(); i++) { 
							Node pNode = products.item(i);
							if (pNode.getNodeType() == Node.ELEMENT_NODE) {
								Element elementProducts = (Element) pNode;
								activity.productNames.add(elementProducts.getAttribute("pname"));
								activity.productQuantities.add(elementProducts.getAttribute("qty"));
								activity.productSubtotals.add(elementProducts.getAttribute("subtotal"));
								activity.productImages.add(elementProducts.getAttribute("image"));
							}
						}
					}
					/*
					* Lists for the order totals (title and text)
					*/
					activity.totalLabels = new ArrayList();
					activity.totalValues = new ArrayList();
					// Each ot element becomes one label and one value at the same index.
					NodeList orderTotals = doc.getElementsByTagName("ot"); // get all the order totals
					if(orderTotals != null && orderTotals.getLength() != 0) {
						for (int i = 0; i < orderTotals.getLength(); i++) { 
							Node oNode = orderTotals.item(i);
							if (oNode.getNodeType() == Node.ELEMENT_NODE) {
								Element eOrderTotals = (Element) oNode;
								activity.totalLabels.add(eOrderTotals.getAttribute("title"));								
								activity.totalValues.add(eOrderTotals.getAttribute("text"));								
							}
						}
					}
					// add delivery tags and related information (address, method,etc.)
					activity.totalLabels.add("Adresa de livrare:");
					// The three delivery rows are appended after the totals in the same order as
					// their values below, so labels and values stay aligned. With two ot elements,
					// for example, indexes 2, 3 and 4 hold the address, the delivery method and
					// the payment method.
					activity.totalLabels.add("Metoda de livrare:");
					activity.totalLabels.add("Metoda de plata:");
					activity.totalValues.add(activity.deliveryAddress);			
					activity.totalValues.add(activity.deliveryMethod);
					activity.totalValues.add(activity.paymentMethod);
					/*
					* ArrayList for the order history 
					*/
					activity.historyDates = new ArrayList();
					activity.historyStates = new ArrayList();
					activity.historyComments = new ArrayList();
					// History entries fill three parallel lists in document order: date added,
					// state name and comments.
					NodeList historyOrders = doc.getElementsByTagName("is"); // get all the history orders
					if(historyOrders != null && historyOrders.getLength() != 0) {
						for (int i = 0; i < historyOrders.getLength(); i++) { 
							Node hNode = historyOrders.item(i);
							if (hNode.getNodeType() == Node.ELEMENT_NODE) {
								Element eHistoryOrders = (Element) hNode;
								
								activity.historyDates.add(eHistoryOrders.getAttribute("date_added"));
								activity.historyStates.add(eHistoryOrders.getAttribute("os_name"));
								activity.historyComments.add(eHistoryOrders.getAttribute("comments"));
							}
						}
					}							
					//stop the progress dialog after successfully created the order detail view
					activity.progressDialog.cancel();	
				}
				catch (Exception e) {
					// unreadable answer or no such order: no pager of partial or earlier lists
					activity.progressDialog.cancel();
					// The same message view serves as the error area on every failure path.
					TextView viewTextMessage=(TextView)activity.findViewById(R.id.ComandaDetalii_textview_mesajNoInternet);
					viewTextMessage.setText(activity.getResources().getString(R.string.stareacomenzilor_javafile301_tvmessage_noconnectserver));
					return;
				}

				// Initialize the page sliders
				activity.pagerAdapter = new ComandaPagerAdapter(activity.getSupportFragmentManager());
				// Reached only after a full parse, because the catch returns first, so the pager
				// is created only once the fields above hold this order's data.
				activity.viewPager = (ViewPager)activity.findViewById(R.id.pager);
				activity.viewPager.setAdapter(activity.pagerAdapter);
				PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) activity.findViewById(R.id.tabs);
			    // The tab strip is attached after setAdapter, because it needs the pager's adapter
			    // at the moment it is attached.
			    tabs.setViewPager(activity.viewPager);
			    tabs.setDividerColor(Color.WHITE);
			    tabs.setBackgroundColor(Color.rgb(134, 189, 67));
		        tabs.setTextColor(Color.WHITE);
		        tabs.setIndicatorColor(Color.DKGRAY);
			} else {
				// the server got no order to look up
				activity.progressDialog.cancel();
				TextView viewTextMessage=(TextView)activity.findViewById(R.id.ComandaDetalii_textview_mesajNoInternet);
				viewTextMessage.setText(activity.getResources().getString(R.string.stareacomenzilor_javafile301_tvmessage_noconnectserver));
			}
			
		} else {
			//stop the progress dialog in case of error in loading the order details view
			activity.progressDialog.cancel();
			// Both a null result from a failed request and an empty body end up here.
			TextView viewTextMessage=(TextView)activity.findViewById(R.id.ComandaDetalii_textview_mesajNoInternet);
			viewTextMessage.setText(activity.getResources().getString(R.string.stareacomenzilor_javafile301_tvmessage_noconnectserver));
		}
	}
	

	@Override
	protected Object doInBackground(Object... params) {
		// Runs on the worker thread; the params are ignored.
		return fetchOrderDetails();
	}
	

	@Override
	protected void onPostExecute(Object result) {
		// Runs on the main thread; the cast holds because doInBackground only returns a String or
		// null.
		parseOrderDetails((String) result);
	}
	
}
