/*
 * Fetches the message history for the logged-in account and shows it in the Mesaje list.
 * doInBackground posts the saved username as "email" and returns the response body, or null when
 * the request fails. onPostExecute hands it to parseMessages, which turns each message element
 * into parallel date, order id and text lists and calls showMessages to bind them. Every outcome
 * cancels the activity's progress dialog. Null, empty or unparsable responses show the
 * server-unreachable text instead of a list.
 */
package ro.obbevia.farmacia;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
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

import ro.obbevia.adapter.MessageListAdapter;

/*
 * 
 * AsyncTask care primeste istoricul de mesaje de pe server pe baza emailului contului.
 * Afiseaza mesajele in listview si seteaza click listener.  
 * 
 */

public class MessageHistoryTask extends AsyncTask<String, Integer, String>
{	
	final Mesaje mesajeActivity;	
	/**
	 * Stays null when the request throws before assignment, and that null is what doInBackground
	 * returns.
	 */
	String response;
		
	protected MessageHistoryTask (Mesaje mesajeActivity)
	{
		this.mesajeActivity = mesajeActivity;		
	}
	
	protected String doInBackground(String... params)
	{	
		// incep transmisia
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(
				"https://orders.shop.example/android_gcm_history.php");
		
		try
		{
			// adaug in POST-ul trimis serverului emailul contului curent
			SharedPreferences myPrefs= this.mesajeActivity.getSharedPreferences("MYPREFS", Context.MODE_PRIVATE);
			// The empty default means that with no stored account an empty email is posted.
			String username = myPrefs.getString("username", "");
			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("email", username));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			
			// preiau raspunsul serverului
			HttpResponse httpres = httpclient.execute(httppost);
			HttpEntity entity = httpres.getEntity();
			
			// Reads the whole body as UTF-8 text; parsing happens later on the UI thread.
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
	 * Must run after parseMessages has created the three lists, since the adapter receives them
	 * and reads them by the same position.
	 */
	public void showMessages()
	{
		// creez adaptor custom pentru afisarea mesajelor
		this.mesajeActivity.messageList = (ListView) this.mesajeActivity.findViewById(R.id.Mesaje_listView1);
		MessageListAdapter messageListAdapter = new MessageListAdapter(this.mesajeActivity, android.R.layout.simple_list_item_1, R.id.listview_elem_istoricmesaje_mesaj, this.mesajeActivity.messageDates, this.mesajeActivity.messageOrderIds, this.mesajeActivity.messageTexts );
		this.mesajeActivity.messageList.setAdapter(messageListAdapter);
		this.mesajeActivity.messageList.setOnItemClickListener(new MessageItemClickListener(this));
	}
	
	/**
	 * Handles four cases. Null means the request failed and an empty string means no connection.
	 * Exactly "<root></root>", ignoring case, means no messages: the dialog closes and neither a
	 * list nor an error is shown. Any other text is parsed, and a parse error shows the same
	 * server message as the failure cases.
	 */
	protected void parseMessages(String result)
	{
		super.onPostExecute(result);
		
		// daca raspunsul serverului nu este null
		if (result != null)
		{
			// daca exista conexiune
			if (!result.equals(""))
			{

				if (!result.equalsIgnoreCase("<root></root>"))
				{
					try
					{
						DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
						DocumentBuilder db = dbf.newDocumentBuilder();
						// The response is already a string, so it is wrapped in a StringReader for
						// the parser.
						Document doc = db.parse(new InputSource(new StringReader(result)));
						
						doc.getDocumentElement().normalize();
						
						// initializez listele de mesaje
						this.mesajeActivity.messageDates = new ArrayList<String>();
						this.mesajeActivity.messageOrderIds = new ArrayList<String>();
						this.mesajeActivity.messageTexts = new ArrayList<String>();
						
						// fac parsarea xml-ului primit
						NodeList nodeMessages = doc.getElementsByTagName("message");
						// With no message elements the empty lists are still bound, giving an
						// empty list.
						if (nodeMessages != null && nodeMessages.getLength() != 0)
						{
							for (int i = 0; i < nodeMessages.getLength(); i++)
							{
								Node node = nodeMessages.item(i);
								
								if (node.getNodeType() == Node.ELEMENT_NODE)
								{
									Element element = (Element) node;
									// The three attributes are added together so index i of each
									// list describes one message; a missing attribute adds an
									// empty string.
									this.mesajeActivity.messageDates.add( element.getAttribute("date"));
									this.mesajeActivity.messageOrderIds.add( element.getAttribute("oid"));
									this.mesajeActivity.messageTexts.add( element.getAttribute("message"));
								}
							}
					    }
						
						showMessages();
						
						// cancel progress dialog box
						this.mesajeActivity.progressDialog.cancel();
					}
					catch ( Exception e )
					{
						// raspuns ilizibil
						this.mesajeActivity.progressDialog.cancel();
						final TextView messageView = (TextView) this.mesajeActivity.findViewById(R.id.Istoricmesaje_textview_mesajNoInternet);
						messageView.setVisibility(View.VISIBLE);
						messageView.setText(this.mesajeActivity.getResources().getString(R.string.stareacomenzilor_javafile301_tvmessage_noconnectserver));
					}
				}
				else
					// fara mesaje
					this.mesajeActivity.progressDialog.cancel();
			}
			else
			{
				// fara conexiune
				this.mesajeActivity.progressDialog.cancel();

				final TextView messageView = (TextView) this.mesajeActivity.findViewById(R.id.Istoricmesaje_textview_mesajNoInternet);
				messageView.setVisibility(View.VISIBLE);
				messageView.setText(this.mesajeActivity.getResources().getString(R.string.stareacomenzilor_javafile301_tvmessage_noconnectserver));
			}
		}
		else
		{
			// raspuns null
			this.mesajeActivity.progressDialog.cancel();

			final TextView messageView = (TextView) this.mesajeActivity.findViewById(R.id.Istoricmesaje_textview_mesajNoInternet);
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(this.mesajeActivity.getResources().getString(R.string.stareacomenzilor_javafile301_tvmessage_noconnectserver));
		}
	}
	
	/**
	 * Runs on the UI thread, which is why parsing and view updates happen here rather than in
	 * doInBackground.
	 */
	protected void onPostExecute(String result)
	{
		// aici incep procesarea datelor
		parseMessages(result);
	}

}
