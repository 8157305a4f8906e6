package com.zennoto.wardprobe;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zennoto.comparsista.R;

/**
 * Wardrobe screen: starts with the type menu; the grid fragment returns the pick to the stage.
 */
public class Wardprobe extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wardprobe);
		
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.contentWardprobe, new FragmentWardprobeMenu()).commit();
	}
}
