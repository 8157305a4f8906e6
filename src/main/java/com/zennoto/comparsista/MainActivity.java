package com.zennoto.comparsista;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zennoto.customize.CustomizeCharacter;

/**
 * Splash screen. After SPLASH_DELAY it opens the stage for a saved character, or the character
 * creation for a new player.
 */
public class MainActivity extends Activity {
	
	private static final int SPLASH_DELAY = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		AdView adView = (AdView) findViewById(R.id.adView);
		adView.setAdListener(new ToastAdListener(this));
		adView.loadAd(new AdRequest.Builder().build());
		
		// characterCustom is written by FragmentFinalCharacter when the character is accepted.
		final boolean characterCustom = getSharedPreferences("character", Context.MODE_PRIVATE)
				.getBoolean("characterCustom", false);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(MainActivity.this,
						characterCustom ? Comparsista.class : CustomizeCharacter.class);
				startActivity(intent);
				finish();
			}
		}, SPLASH_DELAY);
	}
}
