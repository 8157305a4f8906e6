/*
 * Keeps the game's achievement list and each entry's achieved state, and saves that state as one
 * string of '0'/'1' characters in the "character" SharedPreferences. The first getInstance call
 * builds the single shared instance. Its constructor opens the preferences and calls
 * initializeAchievements, which builds the list and copies each stored character onto the matching
 * entry. The setAchieved overloads change one entry; storeAchievedPref then rewrites that entry's
 * character and commits it. List position is the identity throughout: ids, the int constants and
 * string positions all refer to it.
 */
package com.zennoto.comparsista;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoto.gaming.Achievement;
import com.zennoto.gaming.CustomeAchievement;

import java.util.ArrayList;
import java.util.Arrays;

public class AchievementManager {
	
	/**
	 * Indexes into achievements: 0–3 are the trivial entries and 4 is the first
	 * CustomeAchievement, matching the order in initializeAchievements.
	 */
	public static final int ACHIEVE_TRIVIAL_AFICIONADO = 0;
	public static final int ACHIEVE_TRIVIAL_CALLEJERO = 1;
	public static final int ACHIEVE_TRIVIAL_COMPARSISTA = 2;
	public static final int ACHIEVE_TRIVIAL_LEYENDA = 3;
	public static final int ACHIEVE_CUSTOME_BOTICA = 4;
	
	/**
	 * Created lazily by either getInstance overload; every later call returns it, whichever
	 * overload or context is used.
	 */
	private static AchievementManager instance = null;
	public ArrayList<Achievement> achievements;
	/**
	 * One character per achievement, in list order, where '1' means achieved.
	 */
	private String achievedsFlag = "";
	private SharedPreferences prefsCharacter;
	
	protected AchievementManager() {
		   
		// Uses the static context held by Comparsista instead of one passed in by the caller.
		prefsCharacter = Comparsista.context.getSharedPreferences(
				"character", Context.MODE_PRIVATE);
		// Constructor protegido
		initializeAchievements();
	   }
	
	protected AchievementManager(Context context) {
		   
		prefsCharacter = context.getSharedPreferences(
				"character", Context.MODE_PRIVATE);
		// Constructor protegido
		initializeAchievements();
	   }

	   /**
	    * The context matters only on the call that creates the instance and is ignored afterwards.
	    * Creation is not synchronized.
	    */
	   public static AchievementManager getInstance(Context context) {
	      if(instance == null) {
	         instance = new AchievementManager(context);
	      }
	      return instance;
	   }
	   
	   public static AchievementManager getInstance() {
		      if(instance == null) {
		         instance = new AchievementManager();
		      }
		      return instance;
		   }
	
	/**
	 * Rebuilds the list from scratch, so in-memory achieved flags are replaced by what is stored.
	 * Adding, removing or reordering entries changes which stored character each entry reads.
	 */
	public void initializeAchievements() {
		achievements = new ArrayList<Achievement>();
		achievements.add(new Achievement(
				"Trivial Aficionado", 
				"Completa al 100% el trivial del nivel aficionado",
				50,
				R.drawable.achievement_trivial_aficionado));
		achievements.add(new Achievement(
				"Trivial Callejero", 
				"Completa al 100% el trivial del nivel callejero",
				50,
				R.drawable.achievement_trivial_callejero));
		achievements.add(new Achievement(
				"Trivial Comparsista", 
				"Completa al 100% el trivial del nivel comparsista",
				50,
				R.drawable.achievement_trivial_comparsista));
		achievements.add(new Achievement(
				"Trivial Leyenda", 
				"Completa al 100% el trivial del nivel leyenda",
				50,
				R.drawable.achievement_trivial_leyenda));
		// From here on the entries are CustomeAchievement, starting at index 4
		// (ACHIEVE_CUSTOME_BOTICA).
		achievements.add(new CustomeAchievement(
				"El Boticario", 
				"Consigue el disfraz completo de La Botica",
				4, -1, 2003, 3001, 50,
				R.drawable.achievement_custome0));
		achievements.add(new CustomeAchievement(
				"Góndola Finale", 
				"Consigue el disfraz completo de La Serenissima",
				0, -1, 2000, 3000, 50,
				R.drawable.achievement_custome1));
		achievements.add(new CustomeAchievement(
				"Lobo de mar", 
				"Consigue el disfraz completo de Hombres del Mar",
				1, -1, 2001, 3001, 50,
				R.drawable.achievement_custome2));
		achievements.add(new CustomeAchievement(
				"Coplas de la mar", 
				"Consigue el disfraz completo de La Mar de Coplas",
				2, -1, 2002, 3000, 50,
				R.drawable.achievement_custome3));
		achievements.add(new CustomeAchievement(
				"Arde Juanillo", 
				"Consigue el disfraz completo de A Fuego Vivo",
				5, -1, 2004, 3002, 50,
				R.drawable.achievement_custome4));
		achievements.add(new CustomeAchievement(
				"La Murga Uruguaya", 
				"Consigue el disfraz completo de Araka la Kana",
				6, -1, 2005, 3003, 50,
				R.drawable.achievement_custome5));
		achievements.add(new CustomeAchievement(
				"El Músico", 
				"Consigue el disfraz completo de Dorremifasoleando",
				7, -1, 2006, 3004, 50,
				R.drawable.achievement_custome6));
		achievements.add(new CustomeAchievement(
				"Divinos caprichos", 
				"Consigue el disfraz completo de Los pajeros",
				8, -1, 2012, 3001, 50,
				R.drawable.achievement_custome7));
		achievements.add(new CustomeAchievement(
				"Al paredón", 
				"Consigue el disfraz completo de Entre Rejas",
				9, -1, 2009, 3001, 50,
				R.drawable.achievement_custome8));
		achievements.add(new CustomeAchievement(
				"El estibador", 
				"Consigue el disfraz completo de Con Gancho",
				10, -1, 2010, 3005, 50,
				R.drawable.achievement_custome9));
		achievements.add(new CustomeAchievement(
				"Ribera Pampera", 
				"Consigue el disfraz completo de Charrúas",
				11, -1, 2008, 3007, 50,
				R.drawable.achievement_custome10));
		achievements.add(new CustomeAchievement(
				"El Terminal", 
				"Consigue el disfraz completo de Robots",
				12, 1007, 2013, 3008, 50,
				R.drawable.achievement_custome11));
		achievements.add(new CustomeAchievement(
				"La Batalla", 
				"Consigue el disfraz completo de La Trinchera",
				13, -1, 2014, 3009, 50,
				R.drawable.achievement_custome12));
		achievements.add(new CustomeAchievement(
				"El Guía", 
				"Consigue el disfraz completo de La Ventolera",
				14, -1, 2015, 3010, 50,
				R.drawable.achievement_custome13));
		achievements.add(new CustomeAchievement(
				"El Artista", 
				"Consigue el disfraz completo de Estampas Goyescas",
				15, -1, 2016, 3011, 50,
				R.drawable.achievement_custome14));
		achievements.add(new CustomeAchievement(
				"El Tuareg",
				"Consigue el disfraz completo de Hombres Azules",
				16, -1, 2017, -1, 50,
				R.drawable.achievement_custome15));
		achievements.add(new CustomeAchievement(
				"El Mago Negro",
				"Consigue el disfraz completo de Muñecos de Cádiz",
				-1, 1006, 2007, 3006, 50,
				R.drawable.achievement_custome16));
		achievements.add(new CustomeAchievement(
				"The Fabs Four",
				"Consigue el disfraz completo de Los Beatles de Cádiz",
				-1, -1, 2011, 3001, 50,
				R.drawable.achievement_custome17));
		
		// First-run default is 22 '0' characters, one per entry added above, so nothing starts
		// achieved.
		char[] chars = new char[achievements.size()];
		Arrays.fill(chars, '0');
		achievedsFlag = prefsCharacter.getString("achievedsFlag", new String(chars));
		for(int i=0; i<achievements.size(); i++) {
			boolean achievedValue = false;
			// Any character other than '1' counts as not achieved.
			if(achievedsFlag.charAt(i) == '1')
				achievedValue = true;
			achievements.get(i).setAchieved(achievedValue);
		}
	}
	
	/**
	 * Positional lookup; an id outside 0..size-1 throws IndexOutOfBoundsException from ArrayList.
	 */
	public Achievement getAchievement(int id) {
		return achievements.get(id);
	}
	
	/**
	 * Linear search on the exact, case-sensitive name. The first match wins, and null means no
	 * entry has that name.
	 */
	public Achievement getAchievement(String achievementName) {
		Achievement achievement;
		for(int i=0; i<achievements.size(); i++) {
			achievement = achievements.get(i);
			if(achievement.getName().equals(achievementName))
				return achievement;
		}
		return null;
	}
	
	/**
	 * Returns null for the trivial entries (ids 0–3), so callers must check the result before use.
	 */
	public CustomeAchievement getCustomeAchievement(int id) {
		return (achievements.get(id) instanceof CustomeAchievement)
					? (CustomeAchievement) achievements.get(id)
					: null;
	}
	
	/**
	 * Does nothing, without error, if no entry has that name.
	 */
	public void setAchieved(String achievementName, boolean achieved) {
		Achievement achievement;
		for(int i=0; i<achievements.size(); i++) {
			achievement = achievements.get(i);
			if(achievement.getName().equals(achievementName)) {
				achievement.setAchieved(achieved);
				storeAchievedPref(i);
				return;
			}
		}
	}
	
	public void setAchieved(Achievement achievement, boolean achieved) {
		// contains and indexOf compare with equals, so the argument must equal an entry in the
		// list; otherwise nothing changes or is stored.
		if(achievements.contains(achievement)) {
			int id = achievements.indexOf(achievement);
			achievements.get(id).setAchieved(achieved);
			storeAchievedPref(id);
		}
	}
	
	private void storeAchievedPref(int index) {
		// Example: with the flag "0000000…" and index 4 just set achieved, character 4 becomes '1'
		// and the whole string is written back.
		StringBuilder strBuilder = new StringBuilder(achievedsFlag);
		strBuilder.setCharAt(index, achievements.get(index).isAchieved() ? '1' : '0');
		achievedsFlag = strBuilder.toString();
		SharedPreferences.Editor editor = prefsCharacter.edit();
		editor.putString("achievedsFlag", achievedsFlag);
		// commit writes synchronously, so the new flag is saved before the setAchieved call
		// returns.
		editor.commit();
	}
	
	public void CustomToast(Activity activity , ViewGroup vg, int resImgId,
			String title, String msg) {
		// Inflates the custom toast layout with vg as the root, then looks up the three views
		// inside the returned view.
		View layoutToast = activity.getLayoutInflater()
				.inflate(R.layout.layout_custom_toast, vg);
		TextView txtTitleToast = (TextView)layoutToast
				.findViewById(R.id.txtTitleCustomToast);
		TextView txtMsgToast = (TextView)layoutToast
				.findViewById(R.id.txtMsgCustomToast);
		ImageView imgToast = (ImageView)layoutToast
				.findViewById(R.id.imgCustomToast);
		txtTitleToast.setText(title);
		txtMsgToast.setText(msg);
		imgToast.setBackgroundResource(resImgId);
		
		// The toast is shown centered for the long duration, using the application context.
		Toast toast = new Toast(activity.getApplicationContext());
		toast.setView(layoutToast);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}
	
	/**
	 * Clears only the in-memory flags. achievedsFlag and the stored preference keep their old
	 * values, so a later initializeAchievements loads them again.
	 */
	public void reset() {
		for(int i=0; i<achievements.size(); i++) {
			achievements.get(i).setAchieved(false);
		}
	}

}
