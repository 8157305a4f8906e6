/*
 * Keeps a single, process-wide catalog of customes parsed from the asset wardrobe.xml, together
 * with the list of customes now placed on screen, at most one per type. Touch events move one
 * on-screen custome at a time. A touch down makes the touched item active and changes the HUD
 * button, a move drags it, and a touch up releases it. Dropping it in the bottom sixth of the
 * screen takes it off screen and removes its saved entries from the "character" preferences.
 * checkCustomeAchievements compares the ids on screen with each CustomeAchievement. Whichever
 * getInstance overload runs first creates the instance.
 */
package com.zennoto.wardprobe;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;

import com.zennoto.comparsista.AchievementManager;
import com.zennoto.comparsista.Comparsista;
import com.zennoto.comparsista.Hud;
import com.zennoto.comparsista.R;
import com.zennoto.comparsista.SoundManager;
import com.zennoto.gaming.Achievement;
import com.zennoto.gaming.CustomeAchievement;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class CustomeManager {
	private final String XML_FILE = "wardrobe.xml";
	private List<Custome> customes;
	private List<Custome> onScreen;
	private Custome customeActive = null;
	private SharedPreferences prefsCharacter;
	private static CustomeManager instance = null;
	private AchievementManager achievementManager;

	/**
	 * Reads assets and preferences through the static Comparsista.context, so that context must be
	 * set before the first getInstance() call.
	 */
	protected CustomeManager() {
		try {
			InputStream wardrobeStream = Comparsista.context.getAssets()
					.open(XML_FILE);

			CustomeXMLParser wardrobe = new CustomeXMLParser();
			this.customes = wardrobe.parse(wardrobeStream);
			// customes and onScreen are assigned only when the asset opens and parses without
			// error.
			this.onScreen = new ArrayList<Custome>();

			prefsCharacter = Comparsista.context.getSharedPreferences(
					"character", Context.MODE_PRIVATE);
			achievementManager = AchievementManager.getInstance();
			achievementManager.initializeAchievements();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	protected CustomeManager(Context context) {
		try {
			prefsCharacter = context.getSharedPreferences("character",
					Context.MODE_PRIVATE);
			InputStream wardrobeStream = context.getAssets().open(XML_FILE);

			CustomeXMLParser wardrobe = new CustomeXMLParser();
			this.customes = wardrobe.parse(wardrobeStream);
			this.onScreen = new ArrayList<Custome>();

			prefsCharacter = context.getSharedPreferences("character",
					Context.MODE_PRIVATE);
			achievementManager = AchievementManager.getInstance();
			achievementManager.initializeAchievements();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Later calls of either overload return the same instance, and the context given to the other
	 * overload is then ignored.
	 */
	public static CustomeManager getInstance() {
		if (instance == null) {
			instance = new CustomeManager();
		}
		return instance;
	}

	public static CustomeManager getInstance(Context context) {
		if (instance == null) {
			instance = new CustomeManager(context);
		}
		return instance;
	}

	public void addCustome(Custome custome) {
		this.customes.add(custome);
	}

	/**
	 * Keeps one item per type: with [hat A, shirt B] on screen, adding hat C marks A as USED and
	 * gives [C, B]; an item of a new type is appended, and the added item is always marked
	 * ONSCREEN.
	 */
	public void addCustomeOnScreen(Custome custome) {
		boolean IsReplaced = false;

		for (int i = 0; i < this.onScreen.size(); i++) {
			Custome customeOnScreen = this.onScreen.get(i);
			if (customeOnScreen.getType() == custome.getType()) {
				customeOnScreen.setState(Custome.STATE_USED);
				this.onScreen.set(i, custome);
				IsReplaced = true;
			}
		}

		if (!IsReplaced) {
			this.onScreen.add(custome);
		}

		custome.setState(Custome.STATE_ONSCREEN);
	}

	public List<Custome> getWardprobe() {
		return customes;
	}

	/**
	 * Returns a new list for the picker, holding only ENABLED or USED items of the given type, so
	 * items on screen or not yet bought are left out.
	 */
	public List<Custome> getWardprobe(int type) {
		List<Custome> accesories = new ArrayList<Custome>();
		for (Custome custome : customes) {
			if ((custome.getType() == type)
					&& (custome.getState() == Custome.STATE_ENABLED
							|| custome.getState() == Custome.STATE_USED)) {
				accesories.add(custome);
			}
		}
		return accesories;
	}

	/**
	 * Filters on type and on cost not above the limit only, whatever the state.
	 */
	public List<Custome> getWardprobe(int type, int cost) {
		List<Custome> accesories = new ArrayList<Custome>();
		for (Custome custome : customes) {
			if ((custome.getType() == type) && (custome.getCost() <= cost)) {
				accesories.add(custome);
			}
		}
		return accesories;
	}

	public Custome getCustome(int pos) {
		return customes.get(pos);
	}

	public Custome getCustomeByID(int searchID) {
		for (Custome custome : customes) {
			if (custome.getID() == searchID) {
				return custome;
			}
		}
		return null;
	}

	/**
	 * Returns null when pos is at or past the end; a negative pos makes get throw
	 * IndexOutOfBoundsException, which is printed before null is returned.
	 */
	public Custome getCustomeOnScreen(int pos) {
		try {
			if (pos < onScreen.size()) {
				return onScreen.get(pos);
			}
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		return null;
	}

	public int getCustomesSize() {
		return this.customes.size();
	}

	public int getCustomeOnScreenSize() {
		return this.onScreen.size();
	}

	public List<Custome> getOnScreen() {
		return this.onScreen;
	}

	public void setCustomeActive(Custome c) {
		this.customeActive = c;
	}

	public void update(int x, int y) {
		if (this.customeActive != null) {
			this.customeActive.update(x, y);
		}
	}

	public void handleActionDown(int eventX, int eventY) {
		// Casts the shared context to the Comparsista activity to reach its HUD, so this works
		// only while that context is the activity.
		Hud hud = ((Comparsista) Comparsista.context).getHud();
		Button btnGameMode = hud.getGameModeBtn();

		if (getCustomeOnScreenSize() > 0) {
			// The loop does not stop at a hit, so when items overlap the last touched one in list
			// order becomes active.
			for (int i = 0; i <= (getCustomeOnScreenSize() - 1); i++) {
				Custome customeSearch = getCustomeOnScreen(i);
				if (customeSearch.isTouched(eventX, eventY)) {
					setCustomeActive(customeSearch);
					btnGameMode
							.setBackgroundResource(R.drawable.btn_custome_icon_open);
				}
			}
		}
	}

	public void handleActionMove(int eventX, int eventY) {
		if (customeActive != null) {
			customeActive.update(eventX, eventY);
		}
	}

	public void handleActionUp(int eventX, int eventY) {
		Hud hud = ((Comparsista) Comparsista.context).getHud();
		Button btnGameMode = hud.getGameModeBtn();
		btnGameMode.setBackgroundResource(R.drawable.btn_custome_icon);

		// if it's on the prompt to delete/remove
		if (eventY > (Comparsista.h - (Comparsista.h / 6))) {
			if (customeActive != null) {

				customeActive.setState(Custome.STATE_USED);
				// remove in the preferences
				SharedPreferences.Editor editor = prefsCharacter.edit();
				// Removes the saved entries of this type, "characterCustome<type>" and its _x and
				// _y keys, so the dropped item is not restored later.
				editor.remove("characterCustome" + customeActive.getType());
				editor.remove("characterCustome" + customeActive.getType() + "_x");
				editor.remove("characterCustome" + customeActive.getType() + "_y");
				editor.commit();

				onScreen.remove(customeActive);
				customeActive.setDrawable(null);
				SoundManager.getInstance().playEffect(5,0.2f,0.2f,1,0,1);
			}
		}

		// Cleared on every release, so a later move drags nothing until the next touch down
		// selects an item.
		customeActive = null;
	}

	/**
	 * Returns the index of the first CustomeAchievement in the list whose count of on-screen ids
	 * found in Ids equals getSize(), or -1; for example, ids {1001, 2003} with size 2 match when
	 * both items are on screen.
	 */
	public int checkCustomeAchievements() {
		int pos = -1;
		List<Achievement> achievements = achievementManager.achievements;
		int size = achievements.size();
		// for all achievements
		for (int i = 0; i < size; i++) {
			Achievement ach = achievements.get(i);
			// check just customes achievements
			if (ach instanceof CustomeAchievement) {
				CustomeAchievement cA = (CustomeAchievement) ach;
				int j = 0;
				// for all customes on screen
				for (int k = 0; k < onScreen.size(); k++) {
					Custome cST = onScreen.get(k);
					// count it if its id belongs to the achievement
					if (cA.Ids.contains(cST.getID())) {
						j++;
					}
				}

				if (j == cA.getSize()) {
					pos = i;
					return pos;
				}
			}

		}
		return pos;
	}

	public void clearScreen() {
		this.onScreen.clear();
		this.customeActive = null;
	}

	/**
	 * Empties the screen and sets every item back to ENABLED.
	 */
	public void reset() {
		this.clearScreen();
		for (Custome custome : customes) {
			custome.setState(Custome.STATE_ENABLED);
		}
	}

	/**
	 * Reloads each on-screen item's drawable from its image name.
	 */
	public void restoreCustomeDrawables() {
		for (Custome custome : this.onScreen) {
			custome.setDrawableByName();
		}

	}
}
