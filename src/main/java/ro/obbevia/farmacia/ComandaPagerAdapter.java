package ro.obbevia.farmacia;

import android.support.v4.app.Fragment;

public class ComandaPagerAdapter extends android.support.v4.app.v{
	

	public ComandaPagerAdapter(android.support.v4.app.p fragmentManager) {
		super(fragmentManager);
	}

	@Override
	public Fragment a(int position) {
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
		return fragment;

	}

	@Override
	public int b() {
		return 3;
	}

	@Override
	public CharSequence c(int position) {
		if(position == 0)  {
			return "  PRODUSELE   ";
		}else if(position == 1){
			return "  LIVRARE SI PLATA  ";
		}else {
			return "   ISTORICUL COMENZII   ";
		}
	}

	
	
}
