/*
 * Shows products from four parallel lists. Name, quantity and subtotal go through the base row
 * binding, while the fourth list holds picture addresses that getView hands to a background
 * ImageLoadTask. The image view's tag records which address it last asked for, so a recycled row
 * is cleared and reloaded only when its product's address changes.
 */
package ro.obbevia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import ro.obbevia.farmacia.R;

/*
 * Randul unui produs: numele, cantitatea, subtotalul si poza produsului, descarcata in fundal.
 */
public class ProductListAdapter extends ParallelListAdapter
{
	public ProductListAdapter(Context context, int resource, int textViewResourceId, List<String> names, List<String> quantities, List<String> subtotals, List<String> images)
	{
		super(context, resource, textViewResourceId, R.layout.listview_detalii_produse,
				new int[] { textViewResourceId, R.id.listview_Detalii_Produse_qty, R.id.listview_Detalii_Produse_subtotal },
				names, quantities, subtotals, images);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = super.getView(position, convertView, parent);
		ImageView picture = (ImageView) row.findViewById(R.id.listview_Detalii_Produse_image);
		// Index 3 is the images list, the fourth list passed to the base constructor, which has no
		// text view paired with it.
		String address = lists[3].get(position);
		// a row bound again to the same product keeps its picture instead of downloading it again
		if (!address.equals(picture.getTag()))
		{
			picture.setTag(address);
			// Clears the picture left by the row's previous product so it is not shown while the
			// new one downloads.
			picture.setImageDrawable(null);
			new ImageLoadTask(picture).execute(address);
		}
		return row;
	}

	static class ImageLoadTask extends AsyncTask<String, Integer, Bitmap>
	{
		final ImageView imageView;

		ImageLoadTask(ImageView imageView)
		{
			this.imageView = imageView;
		}

		/**
		 * Any failure, whether a bad address, a network error or a stream error, yields null;
		 * decodeStream also returns null for data it cannot decode.
		 */
		protected Bitmap doInBackground(String... urls)
		{
			try
			{
				InputStream in = new URL(urls[0]).openStream();
				try
				{
					return BitmapFactory.decodeStream(in);
				}
				finally
				{
					in.close();
				}
			}
			catch (Exception e)
			{
				return null;
			}
		}

		protected void onPostExecute(Bitmap picture)
		{
			// A null bitmap leaves the view blank, as getView cleared it.
			if (picture != null)
				imageView.setImageBitmap(picture);
		}
	}
}
