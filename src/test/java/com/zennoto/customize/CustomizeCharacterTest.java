/*
 * Robolectric tests for the character creation flow. Each customization step is a fragment swapped
 * into contentCustomCharacter. Fragment commits are asynchronous, so every click is followed by
 * running the main looper before the next view is looked up. The tests cover the full path to the
 * stage, the bounds of the character picker across a pause, and recreating the activity.
 */
package com.zennoto.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.zennoto.comparsista.Comparsista;
import com.zennoto.comparsista.Game;
import com.zennoto.comparsista.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CustomizeCharacterTest {
	private ActivityController<CustomizeCharacter> controller;
	private CustomizeCharacter activity;

	@Before
	public void setUp() throws Exception {
		Game.newProcess();
		controller = Robolectric.buildActivity(CustomizeCharacter.class).setup();
		activity = controller.get();
		// Runs the pending fragment transaction so the first step is on screen.
		Game.idle(0);
	}

	/**
	 * Idling after each click lets the replacing fragment attach, so the next findViewById sees
	 * the new step's views.
	 */
	private void click(int id) {
		activity.findViewById(id).performClick();
		Game.idle(0);
	}

	@Test
	public void aNewCharacterIsCreatedStepByStepAndGoesOnStage() {
		((EditText) activity.findViewById(R.id.txtName)).setText("Juanillo");
		// The accepted name moves to character selection; one Next moves from the first character
		// (reset to 1 by newProcess) to the second, which is saved as character2.
		click(R.id.btnAccept);
		click(R.id.btnNext);
		click(R.id.btnAccept);

		View accept = activity.findViewById(R.id.btnAccept);
		// Accept stays hidden until the microphone has been pressed twice.
		assertEquals(View.INVISIBLE, accept.getVisibility());
		click(R.id.btnMicrophone);
		click(R.id.btnMicrophone);
		assertEquals(View.VISIBLE, accept.getVisibility());
		click(R.id.btnAccept);

		// Voice option 3 is saved as Tenor.
		click(R.id.btnOpVoice3);
		click(R.id.btnAccept);
		assertTrue(Game.texts(activity).containsAll(java.util.Arrays.asList("Juanillo", "Tenor")));
		// The final accept writes the character, starts the stage and finishes this activity.
		click(R.id.btnAccept);

		SharedPreferences prefs = Game.prefs();
		assertEquals("Juanillo", prefs.getString("characterName", null));
		assertEquals(String.valueOf(R.drawable.character2), prefs.getString("characterImg", null));
		assertEquals("character2anim", prefs.getString("characterAnim", null));
		assertEquals("Tenor", prefs.getString("characterVoice", null));
		assertTrue(prefs.getBoolean("characterCustom", false));
		assertEquals(Comparsista.class.getName(), Game.started(activity).getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void prevIsDisabledOnTheFirstCharacterAndNextOnTheLastAlsoAfterAPause() {
		click(R.id.btnAccept);
		assertFalse(activity.findViewById(R.id.btnPrev).isEnabled());
		// Three Next clicks from the first character reach the fourth and last one.
		for (int i = 0; i < 3; i++) {
			click(R.id.btnNext);
		}
		// The button states must still hold after a pause and resume.
		controller.pause().resume();
		assertFalse(activity.findViewById(R.id.btnNext).isEnabled());
		assertTrue(activity.findViewById(R.id.btnPrev).isEnabled());
		click(R.id.btnAccept);
		assertEquals("character4anim", Game.prefs().getString("characterAnim", null));
	}

	@Test
	public void aRotationKeepsTheStepOnScreen() {
		click(R.id.btnAccept);
		// Recreating the activity must bring back the selection step, not the first one.
		controller.recreate();
		activity = controller.get();
		Game.idle(0);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contentCustomCharacter) instanceof FragmentSelectCharacter);
	}
}
