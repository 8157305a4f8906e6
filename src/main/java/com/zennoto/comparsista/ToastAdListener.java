/*
 * Receives ad lifecycle callbacks from the Google Mobile Ads AdListener base and takes no action
 * on any of them, keeping only the context passed in.
 */
package com.zennoto.comparsista;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {
	  private Context mContext;
	 
	  public ToastAdListener(Context context) {
	    this.mContext = context;
	  }
	 
	  @Override
	  public void onAdLoaded() {
	  }
	 
	  @Override
	  public void onAdFailedToLoad(int errorCode) {
	    // With no cases, every error code passes through this switch unchanged.
	    switch(errorCode){
	    
	    }
	  }
	 
	  @Override
	  public void onAdOpened() {
	  }
	 
	  @Override
	  public void onAdClosed() {
	  }
	 
	  @Override
	  public void onAdLeftApplication() {
	  }
}
