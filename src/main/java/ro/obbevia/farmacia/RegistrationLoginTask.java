/*
 * Sends the push registration id, the account's username and password, and the device id to the
 * server in one XML document, posted as the form field myxml. The receiver's values are read when
 * the task runs, not when it is created. The server's answer is kept in response, but nothing
 * further is done with it.
 */
package ro.obbevia.farmacia;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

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

/*
 * Transmite id-ul de inregistrare si datele contului catre server
 */
public class RegistrationLoginTask extends AsyncTask<String, Integer, String>
{
	final MyBroadcastReceiver receiver;
	String response;
	
	protected RegistrationLoginTask (MyBroadcastReceiver receiver)
	{
		this.receiver = receiver;
	}
	
	// escapes the characters that have a meaning in XML
	private static String escapeXml(Object value)
	{
	    // String.valueOf turns a null into the text "null", and htmlEncode then replaces
	    // characters such as <, & and quotes with entities. The values are therefore read back as
	    // element text rather than as markup.
	    return TextUtils.htmlEncode(String.valueOf(value));
	}
	
	protected String doInBackground(String... params)
	{	    
	    // transmit id-ul de inregistrare, contul si device id-ul
	    
	    HttpClient httpclient= new DefaultHttpClient();
	    // construiesc mesajul xml
	    StringBuffer sb= new StringBuffer();
	    sb.append("<root>");
	    // registrationId is a static field of MyBroadcastReceiver, shared by every receiver
	    // instance.
	    sb.append("<regId>").append(MyBroadcastReceiver.registrationId).append("</regId>");
	    sb.append("<u>").append(escapeXml(this.receiver.username)).append("</u>");
	    sb.append("<p>").append(escapeXml(this.receiver.password)).append("</p>");
	    sb.append("<idDevice>").append(this.receiver.deviceId).append("</idDevice>");
	    sb.append("</root>");
	    
	    HttpPost httppost= new HttpPost("https://orders.shop.example/android_login.php");
	    try
	    {     
	        List<NameValuePair> nameValuePairs= new ArrayList<NameValuePair>();
	        nameValuePairs.add(new BasicNameValuePair("myxml", sb.toString()));
	        
	        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	        
	        HttpResponse httpres= httpclient.execute(httppost);
	        HttpEntity entity= httpres.getEntity();
	        
	        // Stays null if any of the catches below runs, in which case onPostExecute receives
	        // null.
	        this.response= EntityUtils.toString(entity, "UTF-8");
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
	
	protected void onPostExecute(String response)
	{
	    super.onPostExecute(response);
	    
	    if (response != null && !response.equals(""))
	    {
	        // raspunsul nu este folosit
	    }
	}
}
