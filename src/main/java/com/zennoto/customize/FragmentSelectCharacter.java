package com.zennoto.customize;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoto.comparsista.R;

public class FragmentSelectCharacter extends Fragment implements View.OnClickListener{
	
	/**
	 * This is static, so the chosen index outlives the fragment for the life of the process. It
	 * stays in 1..TOTAL_CHARACTERS only because the prev and next buttons are disabled at the
	 * ends.
	 */
	private static int actualChar = 1; //Custome, actual seleccionado
	private static int TOTAL_CHARACTERS = 4; //Total de custome's para el personaje principal
	private Button btnNext, btnPrev; //Botones Next y Back
	private ImageView imgCharacter; //Imagen del custome's
	private SharedPreferences prefsCharacter; //Preferencias del Custome's
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_character_select, container, false);
		
		prefsCharacter = getActivity().getSharedPreferences("character", Context.MODE_PRIVATE); //Cargamos las preferencias
		
		// The tag is the drawable id written as text, so id 42 becomes "42". A previously saved
		// characterImg takes priority over it.
		String tag = new StringBuilder().append(getDrawableID("character"+actualChar)).toString(); //Establecemos el tag
		tag = prefsCharacter.getString("characterImg", tag); //Cargamos la preferencia para el tag
		//Layout's
		Button btnAccept = (Button)view.findViewById(R.id.btnAccept); //Boton para aceptar
		btnPrev = (Button)view.findViewById(R.id.btnPrev); //Boton para el anterior
		btnNext = (Button)view.findViewById(R.id.btnNext); //Boton para el siguiente
		TextView txtName = (TextView)view.findViewById(R.id.txtName); //Nombre del objeto
		imgCharacter = (ImageView)view.findViewById(R.id.imgCharacterItem); //Imagen
		
		txtName.setText(prefsCharacter.getString("characterName", "")); //Cargamos la preferencia para el nombre
		imgCharacter.setTag(tag); //Colocamos el tag
		
		btnAccept.setOnClickListener(this); //Al hacer clic sobre el botón accept
		btnPrev.setOnClickListener(this); //Al hacer clic sobre el aboton prev
		btnNext.setOnClickListener(this); //Al hacer clic sobre el boton next
		btnPrev.setEnabled(false); //Desactivado el boton prev
		imgCharacter.setOnClickListener(this); //Al hacer clic sobre la imagen
		
		return view;
	}
	
	@Override
	public void onResume() { //Al hacer resume al activity
		super.onResume();
		// The tag loaded from preferences is overwritten here with the image for actualChar, so
		// Accept always saves the character currently on screen.
		imgCharacter.setImageResource(getDrawableID("character"+actualChar));
		imgCharacter.setTag(new StringBuilder().append(getDrawableID("character"+actualChar)).toString()); //Actualiza el tag
		if(actualChar == 1) //Si es el primer personaje
			btnPrev.setEnabled(false); //desactiva el boton botón prev
		else  //De lo contrario...
			btnPrev.setEnabled(true); //Activa el boton prev
		// The button states are rebuilt from actualChar, because the static index may have moved
		// since the view was created.
		if(actualChar == TOTAL_CHARACTERS) //Si es el último personaje
			btnNext.setEnabled(false); //Desactiva el botón next
		else
			btnNext.setEnabled(true); //Activa el boton next
	}
	
	@Override
	public void onPause() { //Al apagar el activity
		imgCharacter.setImageBitmap(null);
		super.onPause();
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btnAccept:
			SharedPreferences.Editor editor = prefsCharacter.edit(); //Editor de preferencias
			// The saved id is later parsed with Integer.parseInt, so the tag has to stay a plain
			// number.
			editor.putString("characterImg", imgCharacter.getTag().toString());
			// The animation name follows the index; for example, actualChar 3 saves
			// "character3anim".
			editor.putString("characterAnim", "character"+actualChar+"anim");
			editor.commit(); //Guardamos la preferencia
			FragmentVoice fragVoice = new FragmentVoice(); //Creamos la clase
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager(); //Obtenemos la administradora de fragmentos
			fragmentManager.beginTransaction().replace(R.id.contentCustomCharacter, fragVoice).commit(); //Comenzamos el nuevo fragmento
			break;
		case R.id.btnPrev:
			// There is no lower bound check here. Disabling prev at index 1 is what stops the
			// index from dropping below 1.
			actualChar = actualChar - 1; //Retrocede una imagen
			btnNext.setEnabled(true); //Activamos el boton next
			if(actualChar == 1) //Si es el primer personaje
				btnPrev.setEnabled(false); //desactiva el boton botón prev
			else //De lo contrario... 
				btnPrev.setEnabled(true); //Activa el boton prev
			//Reemplaza la imagen
			imgCharacter.setImageResource(getDrawableID("character"+actualChar));
			imgCharacter.setTag(new StringBuilder().append(getDrawableID("character"+actualChar)).toString()); //Actualiza el tag
			break;
		case R.id.btnNext:
			actualChar = actualChar + 1; //Avanza una imágen
			btnPrev.setEnabled(true); //Activamos el boton prev
			if(actualChar == TOTAL_CHARACTERS) //Si es el último personaje
				btnNext.setEnabled(false); //Desactiva el botón next
			else
				btnNext.setEnabled(true); //Activa el boton next
			//Reemplaza la imagen
			imgCharacter.setImageResource(getDrawableID("character"+actualChar));
			imgCharacter.setTag(new StringBuilder().append(getDrawableID("character"+actualChar)).toString()); //Actualiza el tag
			break;

		default:
			break;
		}
	}

	/**
	 * getIdentifier returns 0 when no drawable has that name, so the names character1 through
	 * character4 must exist.
	 */
	private int getDrawableID(String imgName){ //Obtiene el ID del drawable
		Resources res = getResources();
		int imageResource = res.getIdentifier("drawable/"+imgName, null, getActivity().getPackageName());
		
		return imageResource;
	}
	
}
