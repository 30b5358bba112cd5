/*
 * Loads the order history for StareaComenzilor. doInBackground posts the saved username as the
 * form field email and keeps the UTF-8 reply in response; onPostExecute passes it to parseOrders
 * on the UI thread. parseOrders reads every order element's date, oid, status and suma attributes
 * into the activity's four parallel lists, then showOrders binds them to the list view through
 * OrderListAdapter with an OrderItemClickListener. Every outcome cancels the activity's progress
 * dialog, and failures set its message view.
 */
package ro.obbevia.farmacia;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import ro.obbevia.adapter.OrderListAdapter;

/*
 * 
 * AsyncTask care primeste istoricul comenzilor de pe server pe baza emailului contului.
 * Afiseaza comenzile in listview si seteaza click listener.  
 */

public class OrderHistoryTask extends AsyncTask<String, Integer, String>
{

	/**
	 * The activity must have created its four lists and progressDialog before execute, since this
	 * task appends to the lists and cancels the dialog.
	 */
	final StareaComenzilor orderActivity;
	/**
	 * Stays null if the request throws, which parseOrders handles as a null answer.
	 */
	String response;

	public OrderHistoryTask(StareaComenzilor orderActivity)
	{
		this.orderActivity = orderActivity;
	}

	protected String doInBackground(String... params)
	{
		// start transmitting
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(
				"https://orders.shop.example/android_account_history.php");

		SharedPreferences myPrefs = this.orderActivity.getSharedPreferences(
				"MYPREFS", Context.MODE_PRIVATE);
		// Empty when nothing has been saved; the request is still sent with an empty email.
		String username = myPrefs.getString("username", "");

		try
		{
			// add to the post sent to the server the account email
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("email", username));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// receive the server answer
			HttpResponse httpres = httpclient.execute(httppost);
			HttpEntity entity = httpres.getEntity();

			this.response = EntityUtils.toString(entity, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return this.response;
	}

	/**
	 * Looks up the list view, stores it on the activity and binds an adapter over the activity's
	 * lists as they are; the click listener receives this task.
	 */
	public void showOrders()
	{
		this.orderActivity.listView = (ListView) this.orderActivity
				.findViewById(R.id.stareaComenzilor_listView1);
		OrderListAdapter dateAdapter = new OrderListAdapter(
				this.orderActivity, android.R.layout.simple_list_item_1,
				R.id.listview_element_date1, this.orderActivity.orderDates,
				this.orderActivity.orderIds, this.orderActivity.orderStatuses,
				this.orderActivity.orderSums);
		this.orderActivity.listView.setAdapter(dateAdapter);
		this.orderActivity.listView
				.setOnItemClickListener(new OrderItemClickListener(this));
	}

	protected void parseOrders(String result)
	{
		super.onPostExecute(result);

		// if the server response isn't null

		if (result != null)
		{
			// if there's connection
			if (!result.equals(""))
			{

				try
				{
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();
					Document doc = db.parse(new InputSource(new StringReader(result)));

					doc.getDocumentElement().normalize();

					// fac parsarea xml-ului primit
					NodeList nodeOrders = doc.getElementsByTagName("order");
					if (nodeOrders != null)
					{
						// With no orders the title shows the no-orders text, the loop does
						// nothing, and showOrders still binds an empty list.
						if (nodeOrders.getLength() == 0)
						{
							TextView tvTitlu = (TextView) this.orderActivity.findViewById(R.id.stareaComenzilor_textviewtitlu);
							tvTitlu.setText(this.orderActivity.getResources().getString(R.string.stareacomenzilor_javafile249_tvmessage_nuaveticomenzi));
						}
						for (int i = 0; i < nodeOrders.getLength(); i++)
						{
							Node node = nodeOrders.item(i);

							// Skips any node that is not an element before casting.
							if (node.getNodeType() == Node.ELEMENT_NODE)
							{
								Element element = (Element) node;
								// Each order adds one entry to each of the four lists at the same
								// index, keeping them parallel; a missing attribute adds "", so an
								// order with oid="7" and no suma adds "7" to orderIds and "" to
								// orderSums.
								this.orderActivity.orderDates.add(element.getAttribute("date"));
								this.orderActivity.orderIds.add(element.getAttribute("oid"));
								this.orderActivity.orderStatuses.add(element.getAttribute("status"));
								this.orderActivity.orderSums.add(element.getAttribute("suma"));
							}
						}

						showOrders();

					}

					// cancel progress dialog box
					this.orderActivity.progressDialog.cancel();
				}
				catch (Exception e)
				{
					// unreadable answer
					this.orderActivity.progressDialog.cancel();
					// Covers XML that cannot be parsed and any exception raised while filling or
					// binding the lists.
					this.orderActivity.messageView.setText(this.orderActivity.getResources().getString(R.string.stareacomenzilor_javafile301_tvmessage_noconnectserver));
				}
			}
			else
			{
				// no connection
				this.orderActivity.progressDialog.cancel();

				this.orderActivity.messageView
						.setText(this.orderActivity
								.getResources()
								.getString(
										R.string.stareacomenzilor_javafile301_tvmessage_noconnectserver));
			}
		}
		else
		{
			// null answer
			this.orderActivity.progressDialog.cancel();

			this.orderActivity
					.messageView
					.setText(this.orderActivity
							.getResources()
							.getString(
									R.string.stareacomenzilor_javafile301_tvmessage_noconnectserver));
		}
	}

	/**
	 * Runs on the UI thread, which makes the view updates in parseOrders allowed.
	 */
	protected void onPostExecute(String result)
	{
		// starts processing data
		parseOrders(result);
	}

}
