package com.zennoto.customize;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoto.comparsista.Comparsista;
import com.zennoto.comparsista.R;

/**
 * Last customization step. It shows the image, name and voice saved by the earlier steps in the
 * "character" preferences.
 */
public class FragmentFinalCharacter extends Fragment implements View.OnClickListener{
	
	private SharedPreferences prefsCharacter; //Preferencias del Custome's
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) { //Creamos el layout
		
		View view = inflater.inflate(R.layout.fragment_character_final, container, false);
		
		prefsCharacter = getActivity().getSharedPreferences("character", Context.MODE_PRIVATE); //Cargamos las preferencias
		//Layout's
		Button btnAccept = (Button)view.findViewById(R.id.btnAccept);
		ImageView imgCharacter = (ImageView)view.findViewById(R.id.imgCharacterItem);
		TextView txtName = (TextView)view.findViewById(R.id.txtName);
		TextView txtTypeVoice = (TextView)view.findViewById(R.id.txtTypeVoice);
		
		String imgString = prefsCharacter.getString("characterImg", ""); //Obtenemos la imagen
		// characterImg holds a drawable id as a decimal string. If it was never saved, the empty
		// default makes parseInt throw NumberFormatException.
		imgCharacter.setImageResource(Integer.parseInt(imgString)); //Colocamos la imagen en ImageView
		txtName.setText(prefsCharacter.getString("characterName", "")); //Colocamos el nombre
		txtTypeVoice.setText(prefsCharacter.getString("characterVoice", "")); //Colocamos el tipo de voz
		
		btnAccept.setOnClickListener(this); //Al hacer clic sobre el elemento
		
		return view;
	}
	
	@Override
	public void onClick(View v) { //Al hacer clic sobre el elemento
		
		switch (v.getId()) {
		case R.id.btnAccept: //Al aceptar marcamos el personaje como personalizado
			SharedPreferences.Editor editor = prefsCharacter.edit(); //Editor de preferencias
			editor.putBoolean("characterCustom", true); //Le damos true al custome
			// commit writes synchronously, so the flag is stored before the game activity starts
			// and reads it.
			editor.commit(); //guardamos los cambios
			
			//Nos vamos a la pantalla principal del juego
			Intent intent = new Intent(getActivity(), Comparsista.class);
			startActivity(intent);
			// Finishing this activity keeps Back from returning into the customization steps.
			getActivity().finish();
			break;

		default:
			break;
		}
	}
	
}
