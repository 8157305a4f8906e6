/*
 * Runs a quiz round. A question file chosen by the player's level is parsed from assets into a
 * Trivial pool, and one random question at a time is shown with four radio options. Picking an
 * option records its index in mAnswer. Next scores that choice, flashes the option green or red
 * with a sound effect, and after half a second shows the next question. After
 * Trivial.SELECTED_QUESTIONS answers the activity finishes with the percent correct. At the top
 * level an extra button plays the question's sound clip, and both buttons stay disabled until the
 * clip completes.
 */
package com.zennoto.gaming;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoto.comparsista.Comparsista;
import com.zennoto.comparsista.Player;
import com.zennoto.comparsista.R;
import com.zennoto.comparsista.SoundManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParserException;

public class FragmentGaming extends Fragment implements View.OnClickListener, 
													RadioGroup.OnCheckedChangeListener,
													MediaPlayer.OnCompletionListener{
	private Trivial trivial;
	private TextView txtQuestion;
	/**
	 * Radio buttons in the group's child order, so a list index matches the 0-based answer index.
	 */
	private ArrayList<RadioButton> ops; 
	private Button btnPitos, btnSig;
	/**
	 * Number of questions already answered; the first question shown has count 0.
	 */
	private int questionCount;
	private RadioGroup opsGroup;
	private int mAnswer;
	private int totalCorrect = 0;
	private View view;
	private Question currentQuestion;
	private MediaPlayer mMediaPlayer = null;
	private SoundManager soundManager;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_gaming, container, false);
		btnSig = (Button) view.findViewById(R.id.btnSig);
		btnSig.setOnClickListener(this);
		txtQuestion = (TextView) view.findViewById(R.id.txtQuestion);
		opsGroup = (RadioGroup) view.findViewById(R.id.btnOpQuestionGroup);
		opsGroup.setOnCheckedChangeListener(this);
		ops = new ArrayList<RadioButton>();
		
		for(int i=0; i<opsGroup.getChildCount();i++){
			ops.add((RadioButton) opsGroup.getChildAt(i));
		}
        try {
        	String playerLevel = Player.getInstance().getLevelName(false).toLowerCase(Locale.getDefault());
        	InputStream in;
        	in = Comparsista.context.getAssets().open("trivial_"+playerLevel+".xml");
			TrivialXMLParser trivialParser =  new TrivialXMLParser();
			//ASSETS
			ArrayList<Question> q = (ArrayList<Question>) trivialParser.parse(in);
			trivial = new Trivial(q);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		
        // If the asset could not be opened or parsed, trivial stays null and no question is shown.
        if(trivial!=null){
        	questionCount = 0;
			currentQuestion = trivial.getRandomQuestion();
			txtQuestion.setText(currentQuestion.getTitle());
			// Four options are filled, matching the four op entries each question holds.
			for(int i=0; i<4; i++){
				ops.get(i).setText(currentQuestion.getOp(i));
			}
        	// Only at this level is the sound button shown and wired, so playAudio is reachable
        	// only here.
        	if(Player.getInstance().getLevel() == Player.LEVEL_LEYENDA){
	        	btnPitos = (Button) view.findViewById(R.id.btnPitos);
	        	btnPitos.setVisibility(Button.VISIBLE);       	
	        	btnPitos.setOnClickListener(this);
        	}
		}	
        
        soundManager = SoundManager.getInstance();
		return view;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btnPitos:
				try {
					playAudio(currentQuestion.getSound());
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case R.id.btnSig:
				// -1 means no option is checked.
				if(opsGroup.getCheckedRadioButtonId()==-1){
					Toast.makeText(getActivity(), "Selecciona una opción", Toast.LENGTH_SHORT).show();
				}else{
					//Check de la respuesta
					if(checkAnswer(currentQuestion)){
						totalCorrect++;
						ops.get(mAnswer).setTextColor(Color.GREEN);    
						soundManager.playEffect(2, 0.2f, 0.2f, 1, 0, 1);
					}else{
						ops.get(mAnswer).setTextColor(Color.RED);
						soundManager.playEffect(3, 0.2f, 0.2f, 1, 0, 1);
						
					}
					//Delay de 0.5 seg
					// Next stays disabled until the next question shows, so a second tap is not counted.
					v.setEnabled(false);
					v.postDelayed(new Runnable() {
						@Override
						public void run() {
							btnSig.setEnabled(true);
							ops.get(mAnswer).setTextColor(Color.BLACK);
							nextQuestion();
						}
					}, 500);
				}
				break;
		}
	}
	
	private void nextQuestion(){
		if(mMediaPlayer!=null){
			onCompletion(mMediaPlayer);
		}
		// The first question was shown with count 0, so answering the fifteenth raises it to 15
		// and ends the round.
		questionCount++;
		if(questionCount==Trivial.SELECTED_QUESTIONS){
			try{
				// Integer division truncates before rounding, so 7 correct gives 700/15 = 46.
				int percent = Math.round(totalCorrect*100/Trivial.SELECTED_QUESTIONS);
				Intent resultData = new Intent();
				resultData.putExtra("percent", percent);
				getActivity().setResult(Activity.RESULT_OK, resultData);
				getActivity().finish();
			}catch(Exception e){
				e.printStackTrace();
			}
		}else{
			// Drawn questions leave the pool, so none repeats within a round; the file needs at
			// least SELECTED_QUESTIONS entries.
			currentQuestion = trivial.getRandomQuestion();
			txtQuestion.setText(currentQuestion.getTitle());
			// Clearing the check reports -1, which matches no case in onCheckedChanged, so mAnswer
			// keeps its old value.
			opsGroup.clearCheck();
			for(int i=0; i<4; i++){
				ops.get(i).setText(currentQuestion.getOp(i));
			}
		}
	}

	private boolean checkAnswer(Question q){
		return q.getAnswer()==mAnswer;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	     // Maps each radio id to its 0-based option index, the same scale as Question.getAnswer.
	     switch(checkedId) {
         	case R.id.btnOpQuestion1:
        	 mAnswer = 0; 
        	 break;
         	case R.id.btnOpQuestion2:
         	 mAnswer = 1; 
         	 break;
         	case R.id.btnOpQuestion3:
         	 mAnswer = 2; 
         	 break;
         	case R.id.btnOpQuestion4:
         	 mAnswer = 3; 
         	 break;
         }
	}
	
	private void playAudio(String trackId) throws IllegalArgumentException, 
															SecurityException, 
															IllegalStateException, 
															IOException {
		// Any earlier player is released before a new one is made.
		if(mMediaPlayer!=null) {
			mMediaPlayer.release();
		}
		
		// The question's sound name is resolved by name to a raw resource id.
		int track = getActivity().getResources().getIdentifier("raw/"+trackId, null, getActivity().getPackageName());
		
		mMediaPlayer = MediaPlayer.create(getActivity(), track);
		mMediaPlayer.setVolume(0.5f, 0.5f);
		mMediaPlayer.start();
		mMediaPlayer.setOnCompletionListener(this);
		
		
		// Both buttons stay disabled while the clip plays; onCompletion enables them again.
		btnPitos.setBackgroundResource(android.R.drawable.ic_media_pause);
		btnPitos.setEnabled(false);
		btnSig.setEnabled(false);
	 }    
	
	@Override
	 public void onCompletion(MediaPlayer mp) {
		mMediaPlayer.release();
	    btnPitos.setBackgroundResource(android.R.drawable.ic_media_play);
	    btnSig.setEnabled(true);
		btnPitos.setEnabled(true);
	 }
	
	@Override
	public void onStop(){
		if(mMediaPlayer!=null) {
			// Releasing stops the clip, and onCompletion gives the buttons back.
			onCompletion(mMediaPlayer);
		}
		super.onStop();
	}
	
}
