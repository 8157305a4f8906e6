/*
 * Stand-in for the Google Mobile Ads banner, which no registry here serves. It is a plain empty
 * view: there is no ad server, so loadAd shows nothing and tells the listener that no ad loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	/** No ad was had for the request. */
	private static final int NO_AD = 3;

	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		if (adListener != null) {
			adListener.onAdFailedToLoad(NO_AD);
		}
	}
}
