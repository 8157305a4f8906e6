package com.zennoto.customize;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zennoto.comparsista.R;

import java.io.IOException;

/**
 * Voice step. It plays a recording from external storage, offers four voice types and saves the
 * choice under characterVoice.
 */
public class FragmentSelectVoice extends Fragment implements MediaPlayer.OnCompletionListener, RadioGroup.OnCheckedChangeListener,
	View.OnClickListener{
	
	/**
	 * The path is resolved once, when the class is loaded.
	 */
	private static final String FICHERO = Environment.getExternalStorageDirectory()  //Ruta de fichero a reproducir
            + "/comparsista.3gp";
	
	private MediaPlayer mMediaPlayer; //MediaPlayer para reproducir el audio
	private SharedPreferences prefsCharacter; //Preferencias del Custome's
	private TextView txtTypeVoice; //TextView de Tipo de voz
	private Button btnAccept; //Boton Aceptar
	private RadioGroup opVoiceGroup; //Opciones del radio
	private RadioButton opVoice1, opVoice2, opVoice3, opVoice4; //Radios disponibles
	private String voiceType; //Tipo de voz
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_character_selectvoice, container, false);
		
		//Layouts
		txtTypeVoice = (TextView)view.findViewById(R.id.txtTypeVoice); //Tipo de voz seleccionado
		opVoiceGroup = (RadioGroup)view.findViewById(R.id.btnOpVoice); //Agrupador de radio
		//Opciones
		opVoice1 = (RadioButton)view.findViewById(R.id.btnOpVoice1); //Primera voz posi.
		opVoice2 = (RadioButton)view.findViewById(R.id.btnOpVoice2); //Segunda voz posi.
		opVoice3 = (RadioButton)view.findViewById(R.id.btnOpVoice3); //Tercera voz posi.
		opVoice4 = (RadioButton)view.findViewById(R.id.btnOpVoice4); //Cuarta voz posi.
		//Configuracion de las opciones
		opVoice1.setTag(0);
		opVoice2.setTag(1);
		opVoice3.setTag(2);
		opVoice4.setTag(3);
		btnAccept = (Button)view.findViewById(R.id.btnAccept); //Boton de aceptar
		//Preferencias
		prefsCharacter = getActivity().getSharedPreferences("character", Context.MODE_PRIVATE); //Cargamos las preferencias
		// With nothing saved, the default is Contraalto, so the first radio is checked. A saved
		// value that matches none of the four names leaves every radio unchecked.
		voiceType = prefsCharacter.getString("characterVoice", "Contraalto"); //Carga el tipo de voz, si es que hay
		//Checa la voz
		if(voiceType.equals("Contraalto")) opVoice1.setChecked(true);
		if(voiceType.equals("Octavilla")) opVoice2.setChecked(true);
		if(voiceType.equals("Tenor")) opVoice3.setChecked(true);
		if(voiceType.equals("Segunda")) opVoice4.setChecked(true);
		
		txtTypeVoice.setText(voiceType);
		
		// The listener is registered after the initial setChecked calls, so loading the saved
		// voice does not fire onCheckedChanged.
		opVoiceGroup.setOnCheckedChangeListener(this); //Al cambiar el radio seleccionado
		btnAccept.setOnClickListener(this); //Al hacer clic sobre aceptar
		
		return view;
	}
	
	@Override
	public void onStart() { //Al comenzar el fragmento, reproducimos el audio
		super.onStart();
		try {
			playAudio(); //Reproducir audio
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}
	
	private void playAudio() throws IllegalArgumentException, //Funcion de reproducir audio
		SecurityException, IllegalStateException, IOException {

		// Any previous player is released before a new one is created, so each onStart holds only
		// one native player.
		if (mMediaPlayer != null) //Si existe un audio cargado...
	        mMediaPlayer.release(); //Borramos el MediaPlayer
	    /*
	     * Creamos un nuevo MediaPlayer con el audio almacenado en la SDCard
	     */
	    mMediaPlayer = new MediaPlayer();
	    mMediaPlayer.setDataSource(FICHERO); //Cargamos el MediaPlayer con el fichero
	    
	    // prepare() is synchronous and throws IOException if the file is missing or unreadable.
	    // onStart catches that, and the screen still shows without audio.
	    mMediaPlayer.prepare(); //Preparamos el audio
	    mMediaPlayer.start(); //Lo comenzamos
	    
	    mMediaPlayer.setOnCompletionListener(this); //Cuando la reproducción de audion concluya
	}
	
	@Override
	public void onCompletion(MediaPlayer player) { //Cuando la reproducción de audio concluya, liberamos el recurso
		mMediaPlayer.release();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		switch (checkedId) {
		case R.id.btnOpVoice1: //Al seleccionar el primer elemento
			txtTypeVoice.setText("Contraalto");
			opVoice1.setChecked(true); //Marcamos el radio
			// voiceType comes from the radio's text, not the literal above it. That text must
			// match the names checked in onCreateView for the choice to reload.
			voiceType = opVoice1.getText().toString(); //Le damos el tipo de voz al valor del TEXT del radio
			break;
		case R.id.btnOpVoice2: //Al seleccionar el segundo elemento
			txtTypeVoice.setText("Octavilla");
			opVoice2.setChecked(true); //Marcamos el radio
			voiceType = opVoice2.getText().toString(); //Le damos el tipo de voz al valor del TEXT del radio
			break;
		case R.id.btnOpVoice3: //Al seleccionar el tercer elemento
			txtTypeVoice.setText("Tenor");
			opVoice3.setChecked(true); //Marcamos el radio
			voiceType = opVoice3.getText().toString(); //Le damos el tipo de voz al valor del TEXT del radio
			break; 
		case R.id.btnOpVoice4: //Al seleccionar el cuarto elemento
			txtTypeVoice.setText("Segunda");
			opVoice4.setChecked(true); //Marcamos el radio
			voiceType = opVoice4.getText().toString(); //Le damos el tipo de voz al valor del TEXT del radio
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btnAccept:
			SharedPreferences.Editor editor = prefsCharacter.edit(); //Editor de preferencias
			editor.putString("characterVoice", voiceType); //Guarda en el valor del tipo de voz seleccionado
			// commit writes synchronously, so the voice is stored before the final step reads it.
			editor.commit(); //guardamos los cambios
			FragmentFinalCharacter fragFinalCharacter = new FragmentFinalCharacter(); //Creamos la clase
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager(); //Obtenemos la administradora de fragmentos
			fragmentManager.beginTransaction().replace(R.id.contentCustomCharacter, fragFinalCharacter).commit(); //Comenzamos el nuevo fragmento
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onStop() { //Saliendo de la clase, liberamos el audio
		super.onStop();
		mMediaPlayer.release();
	}
}
