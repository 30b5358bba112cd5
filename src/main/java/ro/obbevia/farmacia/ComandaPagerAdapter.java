/*
 * Supplies a three-page order-detail pager: positions 0, 1 and 2 create new ComandaDetalii1,
 * ComandaDetalii2 and ComandaDetalii3 fragments, and getPageTitle gives each a space-padded tab
 * title.
 */
package ro.obbevia.farmacia;

import android.support.v4.app.Fragment;

public class ComandaPagerAdapter extends android.support.v4.app.FragmentPagerAdapter{
	

	public ComandaPagerAdapter(android.support.v4.app.FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = new ComandaDetalii1();
			break;
		case 1:
			fragment = new ComandaDetalii2();
			break;
		case 2:
			fragment = new ComandaDetalii3();
			break;
		}
		// Positions outside 0 to 2 return null; getCount keeps the pager from asking for them.
		return fragment;

	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if(position == 0)  {
			return "  PRODUSELE   ";
		}else if(position == 1){
			return "  LIVRARE SI PLATA  ";
		}else {
			// Every position other than 0 and 1 gets this third title.
			return "   ISTORICUL COMENZII   ";
		}
	}

	
	
}
