/*
 * Item-click listener that keeps the ComandaDetalii1 fragment it was built with; clicks arrive
 * with row position i and row id l.
 */
package ro.obbevia.farmacia;

import android.view.View;
import android.widget.AdapterView;

class ComandaDetalii1ItemListener implements AdapterView.OnItemClickListener{
       /**
        * Fragment passed at construction; final, so one listener always serves one fragment.
        */
       final ComandaDetalii1 fragment;
       
       ComandaDetalii1ItemListener(ComandaDetalii1 fragment) {
           this.fragment = fragment;
       }
       @Override
       public void onItemClick(AdapterView adapter, View v, int i, long l) {
    	   
       }           
   }
