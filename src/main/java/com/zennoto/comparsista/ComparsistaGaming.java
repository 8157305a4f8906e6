/*
 * Hosts the mini-game chosen by the "gamemode" extra that Comparsista sends: 1 shows
 * FragmentGaming and 2 shows FragmentVoice, inside the contentGaming container. Its result reaches
 * Comparsista's onActivityResult.
 */
package com.zennoto.comparsista;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zennoto.customize.FragmentVoice;
import com.zennoto.gaming.FragmentGaming;

public class ComparsistaGaming extends FragmentActivity {
	
	private int gamemode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaming);
                
        Intent i = getIntent();
        Bundle bundle = i.getExtras();
        // getExtras() must be non-null, so the launching intent has to carry the "gamemode" extra.
        gamemode = bundle.getInt("gamemode");
        
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragGaming = null;
        
        // Only 1 and 2 are handled; any other value leaves fragGaming null.
        switch(gamemode){
        case 1:
        	fragGaming = new FragmentGaming();
        	break;
        case 2:
        	fragGaming = new FragmentVoice();
        	break;
        }
        
        fragmentTransaction.replace(R.id.contentGaming, fragGaming).commit();
	}
	
	
}
