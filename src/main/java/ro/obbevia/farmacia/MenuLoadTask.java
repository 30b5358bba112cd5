/*
 * Loads the main menu from an XML feed on a background thread and then labels MainActivity's
 * buttons with it. doInBackground appends each o element's t attribute to buttonLabels and its l
 * attribute, with whitespace removed, to linkUrls. onPostExecute dismisses the progress dialog and
 * shows a no-internet alert when no label was read. Otherwise it sets the text on the buttons in
 * buttonIds order and makes the activity their click listener. Last, it shows a notice while no
 * "regisId" is saved.
 */
package ro.obbevia.farmacia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Button;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MenuLoadTask extends AsyncTask<String, Integer, String>
{
	/**
	 * Owner of the label and link lists, the dialog and the views this task fills;
	 * MenuNoInternetListener holds the task, not the activity.
	 */
	final MainActivity activity;
	
	protected MenuLoadTask(MainActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Always returns null; any failure is swallowed and leaves buttonLabels empty, which
	 * onPostExecute treats as no connection.
	 */
	protected String doInBackground(String... params)
    {
		InputStream in = null;
		try
        {
			// xml file
			URL url = new URL("https://m.provider.example/xml_menu.asp");
			URLConnection urc = url.openConnection();
			in = urc.getInputStream();
			
			if (in != null)
			{
			// creating document builder for parsing
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(in);
			
			doc.getDocumentElement().normalize();
			
			// parsing
			NodeList nodeMenu = doc.getElementsByTagName("o");
			
			for (int i = 0; i < nodeMenu.getLength(); i++)
			{
				Node node = nodeMenu.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					Element element = (Element) node;
					activity.buttonLabels.add( element.getAttribute("t"));
					// Labels and links are added in pairs, so index i of both lists describes the
					// same menu entry.
					activity.linkUrls.add( element.getAttribute("l").replaceAll("\\s+",""));
					
				}
			}
			}
        }
        catch (Exception e)
        {
                return null;
        }
        finally
        {
                if (in != null)
                {
                        try
                        {
                                in.close();

                        }
                        catch (IOException e)
                        {
                                e.printStackTrace();
                        }
                }
        }
		return null;
	}
	
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		
		this.activity.progressDialog.cancel();
		
         for (int i = 0; i < this.activity.linkUrls.size(); i++)
          {
              Log.d("Farmacia81", this.activity.linkUrls.get(i));
              
          }
         
         // Says that the menu could not be loaded, else updates the buttons labels and click listeners
         if (this.activity.buttonLabels.isEmpty())
         {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(this.activity.getResources().getString(R.string.main_javafile242_alert_verifyinternet));
				builder.setCancelable(false);
				builder.setPositiveButton("OK", new MenuNoInternetListener( this));
				AlertDialog alertDialog = builder.create();
				// Showing Alert Message
				alertDialog.show();
         }
         else
         for (int i = 0; i < MainActivity.buttonIds.length && i < this.activity.buttonLabels.size(); i++)
         {
             Button tempButton = (Button) this.activity
                         .findViewById(MainActivity.buttonIds[i]);
             tempButton.setText(this.activity.buttonLabels.get(i));
             tempButton.setOnClickListener(this.activity);
         }
         
         // Shows the GCM warning while no registration id is stored
         SharedPreferences myPrefs= this.activity.getSharedPreferences("MYPREFS", Context.MODE_PRIVATE);
 		// The empty default makes a missing key count as not registered.
 		String prefsRegisId = myPrefs.getString("regisId", "");
 		if (prefsRegisId.equals(""))
 			this.activity.mainMessageView.setText(this.activity.getResources().getString(R.string.main_javafile94_tv_gcmdown));
	}
}
