package com.zennoto.customize;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.zennoto.comparsista.R;

/**
 * First customization step: the character's name, saved under characterName.
 */
public class FragmentName extends Fragment implements View.OnClickListener{
	
	private EditText txtName; //Nombre del personaje
	private SharedPreferences prefsCharacter; //Preferencias del Custome's
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_character_name, container, false);
		
		prefsCharacter = getActivity().getSharedPreferences("character", Context.MODE_PRIVATE); //Cargamos las preferencias
		//Layout's
		txtName = (EditText)view.findViewById(R.id.txtName);
		Button btnAccept = (Button)view.findViewById(R.id.btnAccept);
		
		btnAccept.setOnClickListener(this); //Al hacer clic sobre aceptar
		
		return view;
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btnAccept:
			SharedPreferences.Editor editor = prefsCharacter.edit(); //Editor de preferencias
			editor.putString("characterName", txtName.getText().toString()); //Guardamos el nombre
			editor.commit(); //guardamos los cambios
			FragmentSelectCharacter fragSelect = new FragmentSelectCharacter(); //Creamos la clase
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager(); //Obtenemos la administradora de fragmentos
			fragmentManager.beginTransaction().replace(R.id.contentCustomCharacter, fragSelect).commit(); //Comenzamos el nuevo fragmento
			break;

		default:
			break;
		}
	}
	
}
