package com.zennoto.customize;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zennoto.comparsista.R;

public class CustomizeCharacter extends FragmentActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { //Al crear el activity
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_character); //Seteamos el layout
		FragmentManager fragmentManager = getSupportFragmentManager(); //Obtenemos el FragmentManager
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction(); //Transacción de fragmentos
		FragmentName fragName = new FragmentName(); //Primer fragmento
		// The name step goes in with replace. Each later step replaces it in the same
		// contentCustomCharacter container, so only one step is shown at a time.
		// After a rotation the step on screen comes back with the saved state.
		if (savedInstanceState == null)
			fragmentTransaction.replace(R.id.contentCustomCharacter, fragName).commit(); //Seteamos el primer fragmento
		
	}
}
