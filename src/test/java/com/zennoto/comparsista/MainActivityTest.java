/*
 * Checks that the splash screen sends a new player to character creation and a saved player to the
 * stage. Each test waits out the splash delay on the main looper and then reads the started
 * intent.
 */
package com.zennoto.comparsista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zennoto.customize.CustomizeCharacter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		Game.newProcess();
	}

	@Test
	public void newPlayerGoesToCharacterCreationAfterTheSplash() {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		// 2000 ms matches SPLASH_DELAY, so the delayed runnable has run.
		Game.idle(2000);
		Intent next = Game.started(splash);
		assertEquals(CustomizeCharacter.class.getName(), next.getComponent().getClassName());
		// The splash finishes itself, so Back does not return to it.
		assertTrue(splash.isFinishing());
	}

	@Test
	public void savedCharacterGoesToTheStage() {
		// savedCharacter sets characterCustom to true, which chooses the stage over creation.
		Game.savedCharacter(0, 0);
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		Game.idle(2000);
		assertEquals(Comparsista.class.getName(), Game.started(splash).getComponent().getClassName());
	}
}
