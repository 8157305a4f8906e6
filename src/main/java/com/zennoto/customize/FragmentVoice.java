/*
 * Records up to five seconds from the microphone into a 3GP file on external storage, then lets
 * the user confirm and stores a voice label in the "character" preferences. Checking the toggle
 * starts a new MediaRecorder and an on-screen countdown. Unchecking it stops and frees the
 * recorder and reveals the accept button, whether the user does it or onInfo does when the
 * duration limit fires. Accepting saves the voice, then leaves in a way chosen by the host
 * activity. A shuffled list of quotes supplies the toast shown when the limit is hit, and it is
 * rebuilt whenever it runs out.
 */
package com.zennoto.customize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zennoto.comparsista.ComparsistaGaming;
import com.zennoto.comparsista.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class FragmentVoice extends Fragment 
				implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, MediaRecorder.OnInfoListener{
	private Button btnAccept;
	private ToggleButton btnMicro;
	private SharedPreferences prefsCharacter;
	private MediaRecorder mMediaRecorder;
    /**
     * Every recording overwrites this single file, because each new recorder is pointed at the
     * same path.
     */
    private static final String FICHERO = Environment.getExternalStorageDirectory() + "/comparsista.3gp";
    /**
     * Limit in milliseconds for setMaxDuration; the countdown in recordAudio repeats 5000 as a
     * literal, so the two must change together.
     */
    private static final int MAX_DURATION = 5000;
    private ArrayList<String> quotes; 
    
	/**
	 * Each time the fragment becomes visible the toggle is unchecked and accept is hidden, so a
	 * voice can only be accepted after a new recording ends.
	 */
	public void onStart(){
		super.onStart();
		btnMicro.setEnabled(true);
		btnMicro.setChecked(false);
		btnAccept.setEnabled(false);
		btnAccept.setVisibility(Button.INVISIBLE);
	}
	
	public void onStop(){
		btnMicro.setEnabled(true);
		btnMicro.setChecked(false);
		btnAccept.setEnabled(false);
		btnAccept.setVisibility(Button.INVISIBLE);
		super.onStop();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_character_voice, container, false);
		prefsCharacter = getActivity().getSharedPreferences("character", Context.MODE_PRIVATE);
		btnAccept = (Button) view.findViewById(R.id.btnAccept);
		btnMicro = (ToggleButton) view.findViewById(R.id.btnMicrophone);
		btnAccept.setOnClickListener(this);
		btnMicro.setOnCheckedChangeListener(this);
		
		initializeQuotes();
		
		return view;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btnAccept:
				// Saves a voice label, then picks the exit from the host: inside
				// CustomizeCharacter it swaps in FragmentSelectVoice, inside ComparsistaGaming it
				// returns RESULT_OK with idGame 0 and finishes, and any other host is just
				// finished.
				SharedPreferences.Editor editor = prefsCharacter.edit();
				editor.putString("characterVoice",analizeAudio());
				editor.commit();
				Activity activity = getActivity();
				if(activity instanceof CustomizeCharacter){
					FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					FragmentSelectVoice fragSelectVoice = new FragmentSelectVoice();
			        fragmentTransaction.replace(R.id.contentCustomCharacter, fragSelectVoice).commit();
				} else if(activity instanceof ComparsistaGaming){
					try{
						Intent resultData = new Intent();
						resultData.putExtra("idGame", 0);
						activity.setResult(Activity.RESULT_OK, resultData);
						activity.finish();
					}catch(Exception e){
						e.printStackTrace();
					}
				} else {
					activity.finish();
				}
				
				break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		try{
			if(isChecked){
				// Accept is disabled during capture, so a voice can't be saved mid-recording.
				btnAccept.setEnabled(false);
				recordAudio();
		    }else{
		    	// Unchecking, by hand or from onInfo, is the only path that shows and enables
		    	// accept.
		    	stopAudio();
			   	btnAccept.setVisibility(Button.VISIBLE);
			   	btnAccept.setEnabled(true);
			   	btnMicro.setEnabled(true);
		    }
		}catch(Exception e ){
			e.printStackTrace();
		}
	}
	
	
	private void recordAudio() throws IllegalStateException, IOException {
		CountDownTimer countDown = new CountDownTimer(5000,1000){
		  	public void onTick(long millisUntilFinished) {
			  	    // The cast binds before the division, so 3999 ms left shows as "3 seg".
			  	    btnMicro.setText((int)millisUntilFinished / 1000+" seg");
			  	  }

			public void onFinish() {
				  btnMicro.setText("");
			  	}
		};    	
		countDown.start();
		// A fresh recorder is built every time because stopAudio releases the previous one;
		// prepare must run before start.
		mMediaRecorder= new MediaRecorder();
		mMediaRecorder.setOutputFile(FICHERO);
		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
	    mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mMediaRecorder.setMaxDuration(MAX_DURATION);
		mMediaRecorder.setOnInfoListener(this);
		mMediaRecorder. prepare();
		mMediaRecorder.start();
	}

	private void stopAudio(){
		try {
			mMediaRecorder.stop();
		} finally {
			mMediaRecorder.reset();
			mMediaRecorder.release();
		}
	}
	
	private String analizeAudio() {
		// One of the four labels is chosen uniformly at random; the recorded file is not read.
		String[] typeVoice = {"Contraalto", "Octavilla","Tenor","Segunda"};
		return typeVoice[(int) (Math.random() * typeVoice.length)];
	}
	
	/**
	 * When the duration limit is reached, a quote toast is shown and unchecking the toggle routes
	 * into onCheckedChanged, which stops the recorder and shows accept.
	 */
	public void onInfo(MediaRecorder mr, int what, int extra) {
		switch (what) {
	        case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
	        	String quote = getQuote();
	        	if(quote!=""){
	        		Toast.makeText(getActivity(), quote , Toast.LENGTH_SHORT).show();
	        	} else {
	        		Toast.makeText(getActivity(), "Grabación finalizada", Toast.LENGTH_LONG).show();
	        	}
	        	btnMicro.setChecked(false);
	        	break;
	        default:
	        	break;
		}
	}
	
	private void initializeQuotes(){
		quotes = new ArrayList<String>();
		quotes.add("Te va a llamar J.C.Aragón...\npara jugar un partido en Elcano");
		quotes.add("Uff...");
		quotes.add("Se te ve futuro...\nvendiendo libretos");
		quotes.add("¿Tu empezaste a escuchar Carnaval con los Piratas no?");
		quotes.add("Están buscando componentes...\nen Pontevedra");
		quotes.add("Antonio Martín busca gente como tú... \nde figurante");	
		// Shuffling gives a new order each time the list is rebuilt.
		Collections.shuffle(quotes);
	}
	
	private String getQuote(){
		String quote;
		// Quotes are taken from the front and removed, so none repeats until all six are used; an
		// empty list is rebuilt, and the recursive call then returns at once because the new list
		// has six entries.
		if(quotes.size()>0){
			quote = quotes.get(0);
			quotes.remove(0);
		} else {
			initializeQuotes();
			quote = getQuote();
		}
		return quote;
	}
	
}
