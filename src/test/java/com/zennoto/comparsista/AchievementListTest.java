/*
 * Robolectric tests for the achievement list, the help page and the flag string that stores won
 * achievements. Each test starts from Game.newProcess, so no singleton survives from another test.
 * The tests step the stage to a game mode, enter it and check the class named in the started
 * intent. They then open that activity from the same intent and read its views. The last test
 * writes achievements, rebuilds the manager as a new process would, and reads them back from the
 * preferences.
 */
package com.zennoto.comparsista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AchievementListTest {

	@Before
	public void setUp() throws Exception {
		Game.newProcess();
	}

	/**
	 * Each click on view 3 moves the stage's gamemode one step up from 0, as ComparsistaTest
	 * asserts, so mode clicks land on that mode.
	 */
	private static Comparsista stageInMode(int mode) {
		Comparsista stage = Game.stage().get();
		for (int i = 0; i < mode; i++) {
			stage.findViewById(3).performClick();
		}
		return stage;
	}

	/**
	 * The started activity is identified by its component's class name.
	 */
	private static String opened(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void modeFourAndTheLevelOpenTheListOfAchievementsShowingTheWonOnes() {
		Game.savedCharacter(0, 0);
		// The flag is 22 characters long, one per list row, with a single 1 at index 4, so row 4
		// should show as won and row 0 should not.
		Game.prefs().edit().putString("achievedsFlag", "0000100000000000000000").commit();
		Comparsista stage = stageInMode(Comparsista.GAMEMODE_ACHIEVEMENTS);
		// View 2 enters the current mode, and view 4 (the level text) also opens the list.
		stage.findViewById(2).performClick();
		// The first intent is kept so the list can be built from exactly what the stage asked for.
		Intent request = Game.started(stage);
		assertEquals(AchievementList.class.getName(), opened(request));
		stage.findViewById(4).performClick();
		assertEquals(AchievementList.class.getName(), opened(Game.started(stage)));

		AchievementList list = Game.open(AchievementList.class, request);
		// Running pending main-thread work lays out the rows, and getChildAt returns only rows
		// that are laid out.
		Game.idle(0);
		ListView rows = (ListView) list.findViewById(R.id.listAchievements);
		assertEquals(22, rows.getAdapter().getCount());
		// The list is not scrolled, so child index 4 is adapter position 4.
		View won = rows.getChildAt(4);
		assertEquals("El Boticario", ((TextView) won.findViewById(R.id.txtAchievementTitle)).getText().toString());
		assertEquals("Consigue el disfraz completo de La Botica",
				((TextView) won.findViewById(R.id.txtAchievementDescrip)).getText().toString());
		assertEquals(R.drawable.achievement_custome0, icon(won));
		assertEquals(R.drawable.achievement_off, icon(rows.getChildAt(0)));
	}

	/**
	 * Robolectric's drawable shadow reports the resource id the image was made from, which is
	 * compared with the expected drawable.
	 */
	private static int icon(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.iconAchievement)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void modeFiveAndTheMenuOpenTheHelpPage() {
		Game.savedCharacter(0, 0);
		Comparsista stage = stageInMode(Comparsista.GAMEMODE_HELP);
		stage.findViewById(2).performClick();
		Intent request = Game.started(stage);
		assertEquals(HelpActivity.class.getName(), opened(request));
		// Both menu entries start activities, help first and then achievements, each read as the
		// next started intent.
		shadowOf(stage).clickMenuItem(R.id.menu_help);
		assertEquals(HelpActivity.class.getName(), opened(Game.started(stage)));
		shadowOf(stage).clickMenuItem(R.id.menu_achievement);
		assertEquals(AchievementList.class.getName(), opened(Game.started(stage)));

		WebView page = (WebView) Game.open(HelpActivity.class, request).findViewById(R.id.wvContent);
		// The shadow records the last URL handed to loadUrl.
		assertEquals("file:///android_asset/help.html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void wonAchievementsAreKeptInTheFlagAndReadBack() throws Exception {
		// The manager is created from the application context, without any activity.
		AchievementManager manager = AchievementManager.getInstance(RuntimeEnvironment.getApplication());
		manager.setAchieved("Trivial Leyenda", true);
		manager.setAchieved("Nadie", true);
		// Only the Trivial Leyenda position changes; setting the name Nadie leaves every other
		// character at 0.
		assertEquals("0001000000000000000000", Game.prefs().getString("achievedsFlag", null));

		// Clearing the singletons forces getInstance to rebuild from the saved flag, which shows
		// the state outlived the first instance.
		Game.newProcess();
		manager = AchievementManager.getInstance(RuntimeEnvironment.getApplication());
		assertTrue(manager.getAchievement(AchievementManager.ACHIEVE_TRIVIAL_LEYENDA).isAchieved());
		assertFalse(manager.getAchievement(AchievementManager.ACHIEVE_TRIVIAL_COMPARSISTA).isAchieved());
		assertEquals("El Boticario", manager.getCustomeAchievement(AchievementManager.ACHIEVE_CUSTOME_BOTICA).getName());
	}
}
