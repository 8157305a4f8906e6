/*
 * Hosts the main stage: it restores the saved character and up to four placed costume items from
 * the "character" preferences in onCreate, stacks a SurfaceStage under a Hud button layer, and
 * writes the placed items back in onPause. The Hud's prev and next buttons move a static gamemode
 * between 0 and 5, and the centre button launches the activity or action for that mode.
 * onActivityResult turns each returned result into points and achievements, saves points and
 * level, and refreshes the Hud. The static context, gamemode, shake, scaleFactor, w and h are read
 * by other classes, so context must be set before the Hud is built. Accelerometer readings set
 * shake, and a confirmed reboot wipes the preferences and restarts at MainActivity.
 */
package com.zennoto.comparsista;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zennoto.gaming.Achievement;
import com.zennoto.gaming.CustomeAchievement;
import com.zennoto.wardprobe.Custome;
import com.zennoto.wardprobe.CustomeManager;
import com.zennoto.wardprobe.Wardprobe;

import java.io.IOException;

public class Comparsista extends FragmentActivity implements View.OnClickListener,
															 SensorEventListener, MediaPlayer.OnCompletionListener {
	
	/**
	 * Selected mode, one of the GAMEMODE_* values; it is static so getGameModeName can read it
	 * without an instance.
	 */
	public static int gamemode;
	
	// Requestcodes
	private static final int REQUEST_CODE_CUSTOME 	= 0;
	/**
	 * Each code is passed to startActivityForResult so onActivityResult can tell which activity
	 * returned.
	 */
	private static final int REQUEST_CODE_SINGING 	= 1;
	private static final int REQUEST_CODE_PLAYING 	= 2;
	private static final int REQUEST_CODE_GAMING 	= 3;
	
	// Gamemodes
	public static final int GAMEMODE_CUSTOME 	= 0;
	/**
	 * The prev and next buttons step through these values one at a time, clamped to 0..5. GAMING
	 * (1) and SINGING (2) are also passed on to ComparsistaGaming, which switches on those same
	 * numbers.
	 */
	public static final int GAMEMODE_GAMING 	= 1;
	public static final int GAMEMODE_SINGING 	= 2;
	public static final int GAMEMODE_PLAYING 	= 3;
	public static final int GAMEMODE_ACHIEVEMENTS= 4;
	public static final int GAMEMODE_HELP 		= 5;
	
	// Levels
	public static final int MAX_LEVEL_AFICIONADO 	= 500;
	public static final int MAX_LEVEL_CALLEJERO 	= 1000;
	public static final int MAX_LEVEL_COMPARSISTA 	= 2000;
	public static final int MAX_LEVEL_LEYENDA 		= 3000;
	
	// Points
	public static final int POINTS_PAPELILLOS 		= 5;
	/**
	 * POINTS_SINGING is added for each completed singing session, POINTS_GAMING only when a trivia
	 * achievement is first earned, and POINTS_CUSTOME when the chosen costume's state is 1.
	 */
	public static final int POINTS_PLAYING 			= 20;
	public static final int POINTS_GAMING 			= 200;
	public static final int POINTS_SINGING 			= 20;
	public static final int POINTS_CUSTOME 			= 20;
	
	// Set when the device is shaken
	public static boolean shake = false;

	// Scale
	public static float scaleFactor = 1.0f;
	
	/** The surface view that draws the stage. */
	private SurfaceStage surfaceStage;
	
	// Views
	private FrameLayout game;
	private RelativeLayout gameButtons;
	
	private AchievementManager achievementManager;

	// Player
	private Player player;
	private CustomeManager customeManager;
	
	// Heads-up Display
	private Hud hud;
	
	// Audio
	private SoundManager soundManager;
	private MediaPlayer mMediaPlayer;
	/**
	 * Recording played in GAMEMODE_PLAYING; the path is built once, when the class loads.
	 */
	private static final String FICHERO = Environment.getExternalStorageDirectory() + "/comparsista.3gp";
	
	/** Center of the screen in pixels. */
	private int centerX;
	private int centerY;
	
	/**
	 * Screen size in pixels, set in onCreate and shared statically.
	 */
	public static int w;
	public static int h;
	
	/**
	 * X coordinate given to a newly chosen costume item, at 80% of the width: a 480 px screen
	 * gives 384.
	 */
	private int posInitialCustome;
	
	// The file we save our character prefs
	SharedPreferences prefsCharacter;
	
	// Sensor
	private SensorManager mSensorManager;
	private float mAccel; // acceleration apart from gravity
	private float mAccelCurrent; // current acceleration including gravity
	private float mAccelLast; // last acceleration including gravity
	
	// Contexto
	public static Context context;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Must come before new Hud(...), because the Hud constructor reads Comparsista.context.
		context = this;
		
		// Open the shared preferences
		prefsCharacter = getSharedPreferences("character", Context.MODE_PRIVATE);

		// Change the scale factor depending on dpi,heigth & width
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		
		// Narrow screens shrink to 0.6 and 320 dpi screens at least 700 px wide use 0.8. Any other
		// screen keeps the current value, which starts at 1.0: a 480 px wide screen gives 0.6, a
		// 720 px screen at 320 dpi gives 0.8.
		if (metrics.widthPixels < 500){
			scaleFactor = 0.6f;
		}
		if (metrics.widthPixels >= 700 && metrics.densityDpi == 320){
			scaleFactor = 0.8f;
		}
		
		centerX = metrics.widthPixels / 2;
		centerY = metrics.heightPixels / 2;
		w = metrics.widthPixels;
		h = metrics.heightPixels;
		
		posInitialCustome = (int)(w*0.8);
		
		// Every new instance starts in costume mode, matching the btn_custome_icon the Hud first
		// shows.
		gamemode = GAMEMODE_CUSTOME;
		
		achievementManager = AchievementManager.getInstance();
		
		// Restaurar al jugador
		player = Player.getInstance();
		
		// Set the name, sprite & level saved in player
		String imgChar = prefsCharacter.getString("characterImg", "");
		// Integer.parseInt requires characterImg to have been stored as a decimal number;
		// otherwise it throws NumberFormatException.
		CustomCharacter customChar = new CustomCharacter(prefsCharacter.getString("characterName", ""), Integer.parseInt(imgChar));
		customChar.addAnimation(prefsCharacter.getString("characterAnim", "character1anim"));
		
		player.setName(prefsCharacter.getString("characterName", ""));
		player.setCharacter(customChar);
		player.setLevel(prefsCharacter.getInt("characterLevel", 0));
		player.setPoints(prefsCharacter.getInt("characterPoints", 0));
		
		// Set the custome saved in player
		customeManager = CustomeManager.getInstance();
		Custome custome;
		int customeID = -1;
		
		// Restores up to four costume slots saved by onPause. A missing key (-1) means the slot is
		// empty; 0 is a hat's ID.
		for (int i = 0; i < 4; i++){
			// Load from prefs the custome ID and stored it in customeID
			customeID = prefsCharacter.getInt("characterCustome"+i, -1);
			// Only non-negative IDs are restored. The saved x and y are applied after the item is
			// added to the screen list.
			if (customeID >= 0){
				// Get the custome from the arraylist
				custome = customeManager.getCustomeByID(customeID);
				custome.setDrawableByName();
				customeManager.addCustomeOnScreen(custome);
				
				// Set the last coordinated
				custome.setPosition(prefsCharacter.getInt("characterCustome"+i+"_x", 0), prefsCharacter.getInt("characterCustome"+i+"_y", 0));
			}
		}
		
		// Get an instance of the SensorManager
        mSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);

        // Aceleration for shake
        mAccel = 0.00f;
        // Seeding both readings with gravity makes the first delta near zero. Seeded with 0, a
        // device at rest would give a first delta of about 9.8, push mAccel over 6 and report a
        // shake.
        mAccelCurrent = SensorManager.GRAVITY_EARTH;
        mAccelLast = SensorManager.GRAVITY_EARTH;
        
		// Create the view
		game = new FrameLayout(this);
		// The FrameLayout draws its children in the order they are added, so the stage goes in
		// first and the button layer is drawn over it.
		surfaceStage = new SurfaceStage(this);

		gameButtons = new RelativeLayout(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		gameButtons.setLayoutParams(lp);

		
		// Create SoundManager.
		soundManager = SoundManager.getInstance();
		
		// Add the HUD
		hud = new Hud(this, gameButtons);
		
		// Add the stage and the buttons to the main window.
		game.addView(surfaceStage);
		game.addView(gameButtons);
		
		// Link our main view to our content view.
		setContentView(game);
	}
	
	/**
	 * Resume the sensor and the stage
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// Register so we're informed when the accelerometer readings change
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
		
		surfaceStage.resume();
		// Restore CustomeDrawables
		customeManager.restoreCustomeDrawables();
		
	}
	
	@Override
	protected void onPause() {
		// Stops sensor events and the stage before the on-screen items are written out.
		mSensorManager.unregisterListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
		surfaceStage.pause();
		
		// SAVE THE CUSTOME ON SCREEN
		Custome custome;
		// Save all the current custome on screen in the SharedPrefs
		if (customeManager.getOnScreen().size() > 0){
			// Visits screen positions 0..3, but each item is stored under its own getType()
			// number. onCreate's index i therefore means a type, so only one item per type is
			// kept, and types are expected to lie in 0..3. Each item is committed separately.
			for (int i = 0 ; i < 4 ; i++){
				custome = customeManager.getCustomeOnScreen(i);
				if (custome != null){
					// Edit the sharedpreferences
					SharedPreferences.Editor ed = prefsCharacter.edit();
					ed.putInt("characterCustome"+custome.getType(), custome.getID());
					ed.putInt("characterCustome"+custome.getType()+"_x", custome.x);
					ed.putInt("characterCustome"+custome.getType()+"_y", custome.y);
					ed.commit();
				}
			}
		}
		
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		// Releases the recording player if playAudio ever created one.
		if (mMediaPlayer != null)
			mMediaPlayer.release();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		surfaceStage.recycle();
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		// The switch values are the ids set in Hud: 1 prev, 2 mode, 3 next, 4 level text, 5 name
		// text.
		Button btnGameMode = hud.getGameModeBtn();
		switch(v.getId()){
		// PREV BUTTON
		case 1:
			soundManager.playEffect(0, 0.2f, 0.2f, 1, 0, 1.0f);
			// Decrements only while above 0, so pressing prev at GAMEMODE_CUSTOME leaves the mode
			// unchanged and just redraws the icon.
			if (gamemode > 0){
				gamemode--;
			}
			btnGameMode.setBackgroundResource(getGameModeIcon());
			break;
		// GAMEMODE BUTTON
		case 2:
			switch(gamemode) {
			case GAMEMODE_CUSTOME:
				soundManager.playEffect(1, 0.2f, 0.2f, 1, 0, 1.0f);
				Intent icustome = new Intent(context, Wardprobe.class);
				startActivityForResult(icustome, REQUEST_CODE_CUSTOME);
				break;
			case GAMEMODE_GAMING:
				soundManager.playEffect(1, 0.2f, 0.2f, 1, 0, 1.0f);
				Intent iGaming = new Intent(context, ComparsistaGaming.class);
				iGaming.putExtra("gamemode", gamemode);
				startActivityForResult(iGaming, REQUEST_CODE_GAMING);
				break;
			case GAMEMODE_SINGING:
				soundManager.playEffect(1, 0.2f, 0.2f, 1, 0, 1.0f);
				Intent iSinging = new Intent(context, ComparsistaGaming.class);
				iSinging.putExtra("gamemode", gamemode);
				startActivityForResult(iSinging, REQUEST_CODE_SINGING);
				break;
			case GAMEMODE_PLAYING:
				try {
					// Shows the "on" icon while the recording plays. onCompletion puts the mode
					// icon back, and so does the IOException branch if opening or preparing the
					// file fails.
					btnGameMode.setBackgroundResource(R.drawable.btn_playing_on_icon);
					playAudio();
				} catch (IOException e) {
					e.printStackTrace();
					btnGameMode.setBackgroundResource(getGameModeIcon());
				}
				break;
			case GAMEMODE_ACHIEVEMENTS:
				soundManager.playEffect(1, 0.2f, 0.2f, 1, 0, 1.0f);
				Intent intent = new Intent();
				intent.setClass(this, AchievementList.class);
				startActivity(intent);
				break;
			case GAMEMODE_HELP:
				soundManager.playEffect(1, 0.2f, 0.2f, 1, 0, 1.0f);
				Intent intentHelp = new Intent();
				intentHelp.setClass(this, HelpActivity.class);
				startActivity(intentHelp);
				break;
			}
			break;
		// NEXT BUTTON
		case 3:
			soundManager.playEffect(0, 0.2f, 0.2f, 1, 0, 1.0f);
			// Increments only up to 5, which is GAMEMODE_HELP, the last mode.
			if (gamemode < 5){
				gamemode++;
			}
			btnGameMode.setBackgroundResource(getGameModeIcon());
			break;
		// LEVEL BUTTON
		case 4:
			Intent intent = new Intent();
			intent.setClass(this, AchievementList.class);
			startActivity(intent);
			break;
		// PLAYER BUTTON
		case 5:
			reboot();
			break;
		}
	}
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
			
		// Cancelled or failed results are ignored, so no points or preferences change.
		if(resultCode == RESULT_OK){
			switch(requestCode){
			// CUSTOME
			case REQUEST_CODE_CUSTOME:
					Custome custome;
					
					// Get the custome drawable
					int customeSelectedID = data.getIntExtra("customeID", 0);
					custome = customeManager.getCustomeByID(customeSelectedID);
					
					custome.setPosition(posInitialCustome, centerY);
					// Points are added only when the costume's state is 1; the item is placed on
					// screen in either case.
					if (custome.getState() == 1)
						player.addPoints(POINTS_CUSTOME);
					customeManager.addCustomeOnScreen(custome);
					soundManager.playEffect(4, 0.2f, 0.2f, 1, 0, 1.0f);
					
					// Check achievements
					int status = customeManager.checkCustomeAchievements();
					// A non-negative status is an achievement index. A newly earned achievement
					// shows the achievement toast and adds its points. One already earned shows
					// nothing, and a negative status shows the costume name instead.
					if (status >= 0) {
						CustomeAchievement achievement = achievementManager.getCustomeAchievement(status);
						if (!achievement.isAchieved()){
							achievementManager.setAchieved(achievement, true);
							// Create Toast
							achievementManager.CustomToast(this,(ViewGroup) findViewById(R.id.customToast), achievement.getIconResourceId(), "¡Logro conseguido!", achievement.getName());
							player.addPoints(achievement.getPoints());
						}
					} else {
						Toast.makeText(this, custome.getName(), Toast.LENGTH_SHORT).show();
					}

					// Edit the sharedpreferences
					SharedPreferences.Editor ed = prefsCharacter.edit();
					ed.putInt("characterPoints", player.getPoints());
					ed.putInt("characterLevel", player.getLevel());
					ed.commit();
					
					// Update textpoints
					hud.update();
	        	break;
	        // SINGING
			case REQUEST_CODE_SINGING:
				// Each completed singing session adds a flat 20 points.
				player.addPoints(POINTS_SINGING);
				
				// Edit the sharedpreferences
				SharedPreferences.Editor edS = prefsCharacter.edit();
				edS.putInt("characterPoints", player.getPoints());
				edS.putInt("characterLevel", player.getLevel());
				edS.commit();
				
				// Update textpoints
				hud.update();
		        break;
			// GAMING
			case REQUEST_CODE_GAMING:
				// Edit the sharedpreferences
				SharedPreferences.Editor edG = prefsCharacter.edit();
				
				int percent = data.getIntExtra("percent", 0);
				// A perfect score marks characterTrivial_<level name> in the same editor, so it is
				// saved by the commit below. The 200-point bonus and toast come only the first
				// time the matching "Trivial <level>" achievement is earned.
				if (percent == 100){
					edG.putBoolean("characterTrivial_" + player.getLevelName(true), true);
					String msgTrivial = "Trivial " + player.getLevelName(false);
					Achievement trivialAchievement = achievementManager.getAchievement(msgTrivial);
					if (!trivialAchievement.isAchieved()){
						achievementManager.setAchieved(trivialAchievement, true);
						// Create Toast
						achievementManager.CustomToast(this,(ViewGroup) findViewById(R.id.customToast), trivialAchievement.getIconResourceId(), "¡Logro conseguido!", msgTrivial);
						player.addPoints(POINTS_GAMING);
					}
					
				} else {
					// Below 100 the percentage itself becomes the points: 70% correct adds 70.
					String msg = percent + "% de respuestas correctas.\nPuedes hacerlo mejor";
					Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
					player.addPoints(percent);
				}
				
				edG.putInt("characterPoints", player.getPoints());
				edG.putInt("characterLevel", player.getLevel());
				edG.commit();
				
				// Update textpoints
				hud.update();
				break;
			
			}
		} 
    }

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.game_menu, menu);
        return true;
    }

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
        case R.id.menu_reboot:
        	reboot();
            break;
        case R.id.menu_help:
        	Intent iHelp = new Intent();
    		iHelp.setClass(getApplicationContext(), HelpActivity.class);
    		startActivity(iHelp);
        	break;
        case R.id.menu_achievement:
        	Intent intent = new Intent();
			intent.setClass(this, AchievementList.class);
			startActivity(intent);
        	break;
        }
        // Handled items still fall through to the superclass result instead of returning true.
        return super.onOptionsItemSelected(item);
    }
    
    
    
    // MÉTODOS DE SENSORES
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x, y, z;
		synchronized (this) {
			switch (event.sensor.getType()){
			case Sensor.TYPE_ACCELEROMETER:
				x = event.values[0];
				y = event.values[1];
				z = event.values[2];
				mAccelLast = mAccelCurrent;
				// The overall acceleration magnitude is compared with the previous reading, and
				// mAccel keeps 90% of its old value plus the new change. From rest at 9.8, a jolt
				// to 16.8 gives a delta of 7, mAccel becomes 7 (above 6), and shake is set. This
				// code only ever sets shake to true.
				mAccelCurrent = (float) Math.sqrt(x * x + y * y + z * z);
				float delta = mAccelCurrent - mAccelLast;
				mAccel = mAccel * 0.9f + delta; // perform low-cut filter
				if (mAccel > 6) {
					shake = true;
				}
				break;
			}
		}
	}
	
	// END SENSOR METHODS
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Called when the recording finishes: the icon for the current mode returns and the
		// player's resources are freed.
		Button btnGameMode = hud.getGameModeBtn();
		btnGameMode.setBackgroundResource(getGameModeIcon());
		mMediaPlayer.release();
	}
	
	/**
	 * Resolves the label through the static context. Modes without a case here,
	 * GAMEMODE_ACHIEVEMENTS among them, keep the initial empty name.
	 */
	public static String getGameModeName(){
		String name = "";

		switch(gamemode){
			case GAMEMODE_CUSTOME:
				name = context.getResources().getString(R.string.gamemode_custome);
				break;
			case GAMEMODE_GAMING:
				name = context.getResources().getString(R.string.gamemode_gaming);
				break;
			case GAMEMODE_SINGING:
				name = context.getResources().getString(R.string.gamemode_singing);
				break;
			case GAMEMODE_PLAYING:
				name = context.getResources().getString(R.string.gamemode_playing);
				break;
			case GAMEMODE_HELP:
				name = context.getResources().getString(R.string.gamemode_help);
				break;
		}
		return name;
	}
	
	
	/**
	 * Maps each mode 0..5 to its button drawable; a value outside that range would return 0.
	 */
	private int getGameModeIcon(){
		int resID = 0;
		switch (gamemode){
		case GAMEMODE_CUSTOME:
			resID = R.drawable.btn_custome_icon;
			break;
		case GAMEMODE_GAMING:
			resID = R.drawable.btn_gaming_icon;
			break;
		case GAMEMODE_SINGING:
			resID = R.drawable.btn_micro_icon;
			break;
		case GAMEMODE_PLAYING:
			resID =  R.drawable.btn_playing_icon;
			break;
		case GAMEMODE_ACHIEVEMENTS:
			resID =  R.drawable.btn_achievements_icon;
			break;
		case GAMEMODE_HELP:
			resID =  R.drawable.btn_help_icon;
			break;
		}
		return resID;
	}
	
	/**
	 * Getters
	 */
	
	public Hud getHud(){
		return this.hud;
	}
	
	/**
	 * Any previous player is released first, so each press starts a new one. prepare() is
	 * synchronous, so start() runs only after the file has loaded.
	 */
	private void playAudio() throws IllegalArgumentException,
        SecurityException, IllegalStateException, IOException {

		if (mMediaPlayer != null)
			mMediaPlayer.release();
		
    	mMediaPlayer = new MediaPlayer();
    	mMediaPlayer.setDataSource(FICHERO);
    	mMediaPlayer.prepare();
    	mMediaPlayer.start();
        mMediaPlayer.setOnCompletionListener(this);
    }
	
	/**
	 * Shared by both dialog buttons and told apart by which. A positive answer finishes this
	 * activity, clears every saved character preference, resets the costume, player and
	 * achievement managers, and opens MainActivity; a negative answer does nothing.
	 */
	DialogInterface.OnClickListener dialogRebootListener = new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        switch (which){
	        case DialogInterface.BUTTON_POSITIVE:
	            //Yes button clicked
	        	finish();
	        	
	        	// Reset prefs
	        	prefsCharacter.edit().clear().commit();
	        	
	        	// RESET MANAGERS
	        	customeManager.reset();
				player.reset();
				achievementManager.reset();
				hud.update();
				
				// Reboot game
	    		final Intent iReboot = new Intent();
	    		iReboot.setClass(getApplicationContext(), MainActivity.class);
	    		
	    		startActivity(iReboot);
	            break;

	        case DialogInterface.BUTTON_NEGATIVE:
	            //No button clicked
	            break;
	        }
	    }
	};
    
	/**
	 * Reached from the name text (id 5) and the reboot menu item; nothing is reset until the
	 * positive button is chosen.
	 */
	private void reboot(){
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage(R.string.dialog_reboot_confirm)
    	       .setPositiveButton("Si", dialogRebootListener)
    	       .setNegativeButton("No", dialogRebootListener)
    	       .show();
	}
	
	
}
