// Stand-in for the ad service's banner view (not the real library): a plain, empty View that
// shows no ad and fetches nothing, so that Game can place it above the board.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	/**
	 * adSize and adUnitId are ignored here, whereas the library's view takes its size and ad unit
	 * from them.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	/** The stand-in loads nothing: the banner stays empty. */
	public void loadAd(AdRequest request) {
	}
}
