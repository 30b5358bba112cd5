/*
 * Downloads the category tree as XML on a background thread, then binds it to the expandable list
 * of MainTei on the UI thread. doInBackground fetches and parses the document and hands the root's
 * children to parseCategories. parseCategories fills the activity's shared entries, childMap and
 * linkMap collections and rebuilds MainTei.groupStates with one "inchis" per group. onPostExecute
 * then dismisses the progress dialog and attaches the adapter and the click, expand and collapse
 * listeners, which read those same collections. It shows an alert when no category was parsed.
 */
package ro.obbevia.farmacia;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.ExpandableListView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import ro.obbevia.adapter.CategoryListAdapter;

/*
 * Descarca categoriile de pe server si le afiseaza in lista expandabila din MainTei.
 */
public class CategoriesLoadTask extends AsyncTask<String, Integer, String>
{
	/**
	 * The activity whose fields receive the parsed data and whose views are updated; the list
	 * listeners reach it through this reference.
	 */
	final MainTei teiActivity;
	
	protected CategoriesLoadTask(MainTei teiActivity)
	{
		this.teiActivity = teiActivity;
	}
	
	/**
	 * Always returns null, so results travel only through the activity's collections. Any network
	 * or parsing failure is caught silently and leaves those collections as they were.
	 */
	protected String doInBackground(String... params)
    {
        InputStream in = null;
        
        try
        {
        	
        	URL url = new URL("https://orders.shop.example/android_get_categories.php");
            URLConnection urc = url.openConnection(); 
            in = urc.getInputStream();

            // With a null stream nothing is parsed and entries stays unfilled, which onPostExecute
            // reports with the no-internet alert.
            if (in != null)
            {
            	// creaza un document builder pentru parsare
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(in);
                
                // normalize merges adjacent text nodes, so getTextContent on name and addr yields
                // one piece of text per element.
                doc.getDocumentElement().normalize();
                        
                // se parseaza categoriile
                Element docEle = doc.getDocumentElement();
            
                System.out.println("Root element :" + docEle.getNodeName());
            	NodeList categories = docEle.getChildNodes();
            	parseCategories(categories);
            }
         } catch (Exception e) {
                // Returning from the catch block still runs finally, so the stream is closed on
                // success and on failure.
                return null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        return null;
    }
	
	 /**
	  * Runs on the UI thread after doInBackground, so views may be touched here. An empty entries
	  * list is the only failure signal, whether the download failed or the server sent no
	  * categories.
	  */
	 protected void onPostExecute(String result)
     {
             super.onPostExecute(result);

             // opreste dialogul
             teiActivity.progressDialog.cancel();

             // afiseaza categoriile
             teiActivity.expandableList = (ExpandableListView)teiActivity.findViewById(R.id.expandablelist);
             // The adapter uses entries as group labels and childMap as the children keyed by
             // those labels, so both must have been filled with matching names.
             CategoryListAdapter categoryAdapter = new CategoryListAdapter(teiActivity, teiActivity.entries, teiActivity.childMap);
             teiActivity.expandableList.setAdapter( categoryAdapter );
             teiActivity.expandableList.setOnChildClickListener( new CategoryChildClickListener(this) );
             teiActivity.expandableList.setOnGroupExpandListener( new CategoryGroupExpandListener(this) );
             teiActivity.expandableList.setOnGroupCollapseListener( new CategoryGroupCollapseListener(this)  );

             if (teiActivity.entries.isEmpty())
             {
            	// dialog alert pentru lipsa de internet
            	AlertDialog.Builder builder = new AlertDialog.Builder(teiActivity);
				builder.setMessage(teiActivity.getResources().getString(R.string.main_javafile242_alert_verifyinternet));
				builder.setCancelable(false);
				builder.setPositiveButton("OK", new CategoriesNoInternetListener(this));
				AlertDialog alertDialog = builder.create();
				// Showing Alert Message
				alertDialog.show();
             }

     }
	 
	 /**
	  * Expects each element child to hold a name element and a subcategories element, whose
	  * children each hold name and addr elements. Each name is appended to entries. A category's
	  * subcategory names go to childMap and its addresses, with all whitespace removed, go to
	  * linkMap, both keyed by the last name seen, so name must precede subcategories. Example:
	  * <c><name>A</name><subcategories><s><name>x</name><addr> u </addr></s></subcategories></c>
	  * adds "A" to entries, A -> [x] to childMap and A -> [u] to linkMap.
	  */
	 public void parseCategories(NodeList categories)
	{
		String category_name = "";
		for (int i = 0; i < categories.getLength(); i++) {
			Node node = categories.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				
				NodeList tags = node.getChildNodes(); // contine name si subcategories
				
				for (int j = 0; j < tags.getLength(); j++) {
					
					/*
					 * numele categoriei in baza folosita ulterior ca mapul
					 * prin care determinam categoria deschisa
					 */

					Node tag = tags.item(j);
					if (tag.getNodeType() == Node.ELEMENT_NODE) {

						if (tag.getNodeName().equals("name")) {
							
							teiActivity.entries.add(tag.getTextContent());
							category_name = tag.getTextContent();

						}
						
						if (tag.getNodeName().equals("subcategories")) {
							
							List<String> childArray = new ArrayList<String>();
							List<String> childLinks = new ArrayList<String>();
							
							NodeList subcategories = tag.getChildNodes();
							for (int k = 0; k < subcategories.getLength(); k++) {
								Node subcategory = subcategories.item(k);
								if (subcategory.getNodeType() == Node.ELEMENT_NODE) {
									
									NodeList subtags = subcategory.getChildNodes(); // contine name si addr pentru subcat
									
									for (int l = 0; l < subtags.getLength(); l++) {
										Node sub_subtag = subtags.item(l);
										if(sub_subtag.getNodeType() == Node.ELEMENT_NODE)
										{
										
											// Each list grows only from its own tag, so childArray
											// and childLinks line up by position only while every
											// subcategory has exactly one name and one addr.
											String name = "", link = "";
											if (sub_subtag.getNodeName().equals("name")) {
												name = sub_subtag.getTextContent();
												childArray.add(name);
												
											}
											if (sub_subtag.getNodeName().equals("addr")) {
												// Whitespace is stripped so the address can go
												// straight to Uri.parse in
												// CategoryChildClickListener.
												link = sub_subtag.getTextContent().replaceAll("\\s+","");
												childLinks.add(link); // adauga linkul in vectorul de legaturi
											}
										}
									}
								}
							}
							teiActivity.childMap.put(category_name, childArray);
							teiActivity.linkMap.put(category_name, childLinks); // mapeaza numele categoriei cu vectorul de link-uri ale subcategoriilor
						} // end of subcategories if statement
					}
				}
			} // end of if Node.ELEMENT_NODE
		}// end of first for loop
		
		// groupStates is rebuilt with one entry per group so the expand and collapse listeners can
		// set any group position; it is a static field read through MainTei.
		MainTei.groupStates = new ArrayList<String>();
		for (int i = 0; i < teiActivity.entries.size(); i++)
			MainTei.groupStates.add("inchis");
	}
}
