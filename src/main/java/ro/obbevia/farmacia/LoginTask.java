/*
 * Logs the user in off the UI thread. doInBackground calls postLogin, which first makes sure a
 * push registration id exists in MYPREFS under regisId, then posts an XML body with that id, the
 * escaped username and password and the device id as the form field myxml. onPostExecute hands the
 * reply to showLoginResult on the UI thread, which reads the status element: on "1" it stores the
 * name, phone and credentials in MYPREFS and opens MainTei, otherwise it resets the form to show a
 * password mismatch. All views touched belong to the Account activity passed in.
 */
package ro.obbevia.farmacia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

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
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class LoginTask extends AsyncTask {
	final Account account;
	/**
	 * Reply body; stays null if the request throws, and showLoginResult treats null like an empty
	 * reply.
	 */
	String response;
	/**
	 * Counts getRegistrationId calls across its recursion and is never reset within this task, so
	 * the retry limit covers the task's whole life.
	 */
	int attempts;
	
	protected LoginTask(Account account){
		this.account = account;
	}
	
	/**
	 * Reads regisId and, while it is empty, asks the account to register, waits a second and calls
	 * itself until attempts reaches 4. Trace with no id ever arriving: calls run with attempts 1,
	 * 2, 3 and 4, so registerForPush is called four times, about four seconds pass, and "" is
	 * returned. This runs inside doInBackground, so the sleeps do not block the UI.
	 */
	public String getRegistrationId(){
		attempts++;
		SharedPreferences preferences = account.getSharedPreferences("MYPREFS", account.MODE_PRIVATE);
		String registrationId=preferences.getString("regisId","");
		if(registrationId.equals("")){
			account.registerForPush();
			// Wait for registration
			try {
				// Gives MyBroadcastReceiver time to write regisId into MYPREFS before the next
				// read.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Try to get it 3 times
			if (attempts < 4)
				registrationId = getRegistrationId();
		}
		return registrationId;
	}

	// Escapes XML special characters in a value placed inside the request
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		// & is replaced first so the ampersands added by the later replacements are not escaped
		// again; for example a<b becomes a&lt;b, not a&amp;lt;b.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	protected String postLogin(String... urls){
		//verificare reg id
		String regId = getRegistrationId();
		// This runs on the worker thread, so the message is set through runOnUiThread; returning
		// "" sends showLoginResult to its no-response branch.
		if (regId.equals("")) {
			account.runOnUiThread(new Runnable() {
				public void run() {
					account.messageView.setText(account.getResources().getString(R.string.acount_javafile363_tvmessage_verifyinternet));
				}
			});
			return "";
		} else {
			HttpClient client = new DefaultHttpClient();
			StringBuffer xmlPost = new StringBuffer();
			xmlPost.append("<root>");
			xmlPost.append("<regId>").append(regId).append("</regId>");
			xmlPost.append("<u>").append(escapeXml(account.username)).append("</u>");
			xmlPost.append("<p>").append(escapeXml(account.password)).append("</p>");
			xmlPost.append("<idDevice>").append(account.deviceId).append("</idDevice>"); 
			xmlPost.append("</root>");

			HttpPost post = new HttpPost("https://orders.shop.example/android_login.php");

			// Send request
			try {
				// Build name/value pairs
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				// The whole XML travels URL-encoded as the single form parameter myxml.
				nameValuePairs.add(new BasicNameValuePair("myxml", xmlPost.toString()));
				post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				// Send request
				HttpResponse httpResponse = client.execute(post);
				response = EntityUtils.toString(httpResponse.getEntity());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return response;
	}
	
	protected void showLoginResult(String result){
		super.onPostExecute(result);
		// Proceseaza
		if (result != null && !result.equals("")) {
			Log.d("SOAPul de la server", result);
			// Any exception while parsing, including a reply that is not XML, lands in the
			// unreadable-reply branch below.
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document doc = builder.parse(new InputSource(
						new StringReader(result)));
				doc.getDocumentElement().normalize();

				// item(0) is null when the reply has no status element, and the resulting
				// exception is caught below.
				Node statusElement = doc.getElementsByTagName("status").item(0);
				String status = statusElement.getTextContent();

				// Only the text "1" counts as success; any other status is treated as a rejected
				// login.
				if (status.equals("1")) {
					// Get first and last name
					Node firstNameNode = doc.getElementsByTagName("firstname").item(
							0);
					String firstName = firstNameNode.getTextContent();
					Node lastNameNode = doc.getElementsByTagName("lastname").item(0);
					String lastName = lastNameNode.getTextContent();
					// Joined with one space, so firstname Ana and lastname Pop give "Ana Pop".
					account.fullName = firstName + " " + lastName;
					// Get phone
					Node phoneNode = doc.getElementsByTagName("telefon").item(0);
					account.phoneNumber = phoneNode.getTextContent();
					// Store login in the memory
					SharedPreferences preferences = account.getSharedPreferences(
							"MYPREFS", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("username", account.username);
					editor.putString("pass", account.password);
					editor.putString("prenumeSiNume", account.fullName);
					editor.putString("nrTelefon", account.phoneNumber);
					// commit writes synchronously, so the values are stored before the next
					// activity starts; these are the username and pass that MyBroadcastReceiver
					// checks before logging in again.
					editor.commit();
					
					account.progressDialog.cancel();
					
					//continuare
					Intent intent=new Intent(account,MainTei.class);
					account.startActivity(intent);
				} else if (!status.equals("1")) {
					// Login rejected
					account.progressDialog.cancel();
					// Clears the greeting and password field and shows only the mismatch icon,
					// hiding the other message views.
					account.helloView.setText("");
					account.passwordMismatchIcon.setVisibility(View.VISIBLE);
					account.invalidDataIcon.setVisibility(View.GONE);
					account.messageView.setVisibility(View.GONE);
					account.broadcastMessageView.setVisibility(View.GONE);
					account.passwordInput.setText("");
				}

			} catch (Exception e) {
				// Unreadable reply
				account.progressDialog.cancel();
				account.messageView.setText(account.getResources().getString(R.string.acount_javafile538_tvmessage_noconnectserverornoregid));
				account.messageView.setVisibility(View.VISIBLE);
			}
		}else{
			// No response from the server
			account.progressDialog.cancel();
			account.messageView.setText(account.getResources().getString(R.string.acount_javafile538_tvmessage_noconnectserverornoregid));
			account.messageView.setVisibility(View.VISIBLE);
			account.broadcastMessageView.setVisibility(View.GONE);
		}
	}
	
	
	@Override
	protected Object doInBackground(Object... params) {
		// params are ignored; everything postLogin needs comes from the account.
		return postLogin();
	}
	
	
	@Override
	protected void onPostExecute(Object result) {
		// Runs on the UI thread; the cast holds because postLogin returns only a String or null.
		showLoginResult((String)result);
	}
}
