package com.zennoto.comparsista;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game as Android would: the launcher activity, the splash delay, then the screen it
 * asks for, whose class and texts are printed. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Game.newProcess();
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("Screen: " + splash.getClass().getSimpleName() + " " + Game.texts(splash));
		Game.idle(2000);
		Intent next = Game.started(splash);
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		Game.idle(100);
		System.out.println("Screen: " + screen.getClass().getSimpleName() + " " + Game.texts(screen));
	}
}
