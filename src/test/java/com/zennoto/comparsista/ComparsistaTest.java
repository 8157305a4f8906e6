/*
 * Robolectric tests for the stage activity Comparsista: the HUD, drawing on the surface, level
 * thresholds, sprite frame timing, mode buttons, shaking, restarting and clip playback. Each test
 * starts with Game.newProcess and a shadow accelerometer, so sensor listeners have a sensor to
 * register on. Saved preferences from Game.savedCharacter decide what the stage shows. Time moves
 * only through Game.idle or explicit update calls, so every wait in these tests is exact.
 */
package com.zennoto.comparsista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennoto.sprites.AnimatedSprite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class ComparsistaTest {
	/**
	 * A shadow sensor, used as the source of the fake shake event.
	 */
	private Sensor accelerometer;

	@Before
	public void setUp() throws Exception {
		Game.newProcess();
		// Without an accelerometer added to the shadow SensorManager, the stage would have no
		// sensor to listen to.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(accelerometer);
	}

	/**
	 * The surface is reached by position: the first child of the content root, then its first
	 * child; a layout change breaks this lookup.
	 */
	private static SurfaceStage surface(Comparsista stage) {
		ViewGroup game = (ViewGroup) ((ViewGroup) stage.findViewById(android.R.id.content)).getChildAt(0);
		return (SurfaceStage) game.getChildAt(0);
	}

	/**
	 * HUD views are found by raw ids: 4 holds the level text, 5 the name and 6 the points, as the
	 * assertions show.
	 */
	private static TextView hud(Comparsista stage, int id) {
		return (TextView) stage.findViewById(id);
	}

	@Test
	public void theStageShowsTheHudAndDrawsTheCharacter() {
		Game.savedCharacter(120, Player.LEVEL_AFICIONADO);
		Comparsista stage = Game.stage().get();
		assertEquals("Juanillo", hud(stage, 5).getText().toString());
		assertEquals("Aficionado", hud(stage, 4).getText().toString());
		assertEquals("120 ptos", hud(stage, 6).getText().toString());

		SurfaceStage surface = surface(stage);
		// An off-screen 320x480 bitmap gives the surface a canvas to draw into.
		Bitmap frame = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(frame);
		// One update before drawing gives the sprite a current frame.
		surface.update(1000);
		surface.draw(canvas);
		// Robolectric's canvas shadow describes each bitmap drawn by resource name, so the test
		// checks for the stage background and the saved animation.
		String drawn = shadowOf(canvas).getDescription();
		assertTrue(drawn, drawn.contains("drawable/teatro"));
		assertTrue(drawn, drawn.contains("drawable/character2anim"));
	}

	@Test
	public void theLevelFollowsThePointsAndCanSkipLevels() {
		// No stage activity is built here, so the test sets the static context itself.
		Comparsista.context = RuntimeEnvironment.getApplication();
		Player player = Player.getInstance();
		// The points add up over the steps: 499 stays Aficionado, 500 reaches Callejero, 999 stays
		// there, 1000 reaches Comparsista, and adding 1100 for 2100 reaches Leyenda.
		int[][] steps = {{499, Player.LEVEL_AFICIONADO}, {1, Player.LEVEL_CALLEJERO}, {499, Player.LEVEL_CALLEJERO},
				{1, Player.LEVEL_COMPARSISTA}, {1100, Player.LEVEL_LEYENDA}};
		for (int[] step : steps) {
			player.addPoints(step[0]);
			assertEquals(step[1], player.getLevel());
		}
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Leyenda"));
	}

	@Test
	public void theAnimationAdvancesAFrameWhenItsTimeIsUpAndWraps() {
		Comparsista.context = RuntimeEnvironment.getApplication();
		AnimatedSprite sprite = new AnimatedSprite("character1anim");
		assertEquals(4, sprite.getTotalFrames());
		// Traced: 100 gives frame 0, 201 frame 1, 300 still 1, 402 frame 2, 603 frame 3, and 804
		// wraps to 0; x is 64 times the frame, so frames sit 64 px apart in the sheet.
		long[] times = {100, 201, 300, 402, 603, 804};
		int[] frames = {0, 1, 1, 2, 3, 0};
		for (int i = 0; i < times.length; i++) {
			sprite.update(times[i]);
			assertEquals(frames[i], sprite.getCurrentFrame());
			assertEquals(64 * frames[i], sprite.getSprite().x);
		}
	}

	@Test
	public void nextAndPrevCycleTheSixModesAndStopAtTheEnds() {
		Game.savedCharacter(0, 0);
		Comparsista stage = Game.stage().get();
		View gameMode = stage.findViewById(2);
		int[] icons = {R.drawable.btn_custome_icon, R.drawable.btn_gaming_icon, R.drawable.btn_micro_icon,
				R.drawable.btn_playing_icon, R.drawable.btn_achievements_icon, R.drawable.btn_help_icon};
		// Six forward clicks: the sixth leaves the mode at 5, so the icon stays on the help icon.
		for (int mode = 1; mode <= 6; mode++) {
			stage.findViewById(3).performClick();
			assertEquals(Math.min(mode, 5), Comparsista.gamemode);
			assertEquals(icons[Math.min(mode, 5)], Game.background(gameMode));
		}
		// Going back starts at 4, the first value after 5; the last click would go to -1 but the
		// mode holds at 0.
		for (int mode = 4; mode >= -1; mode--) {
			stage.findViewById(1).performClick();
			assertEquals(Math.max(mode, 0), Comparsista.gamemode);
			assertEquals(icons[Math.max(mode, 0)], Game.background(gameMode));
		}
	}

	@Test
	public void shakingDropsConfettiForThreeSecondsAndGivesFivePointsRaisingTheLevel() {
		// 498 plus the 5 points of a shake gives 503, which is past 500, so the level moves to
		// Callejero.
		Game.savedCharacter(498, Player.LEVEL_AFICIONADO);
		ActivityController<Comparsista> controller = Game.stage();
		Comparsista stage = controller.get();
		SensorManager sensors = (SensorManager) stage.getSystemService(Context.SENSOR_SERVICE);
		// One event with 17 on the y axis is enough to set the shake flag.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setTimestamp(1).setValues(new float[] {0, 17, 0}).build());
		assertTrue(Comparsista.shake);

		surface(stage).update(System.currentTimeMillis());
		// At 2900 ms nothing has been awarded yet; after 200 ms more (3100 ms in all) the shake
		// has ended and the points are in.
		Game.idle(2900);
		assertEquals("498 ptos", hud(stage, 6).getText().toString());
		Game.idle(200);
		assertFalse(Comparsista.shake);
		assertEquals("503 ptos", hud(stage, 6).getText().toString());
		assertEquals("Callejero", hud(stage, 4).getText().toString());
		assertEquals(R.drawable.hud_info_callejero, Game.background(hud(stage, 4)));
	}

	@Test
	public void restartWithSiClearsTheGameAndWithNoKeepsIt() {
		Game.savedCharacter(300, 0);
		Comparsista stage = Game.stage().get();
		// Tapping the name (view 5) asks whether to restart.
		hud(stage, 5).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button keeps the saved character and leaves the stage open.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Game.idle(0);
		assertTrue(Game.prefs().getBoolean("characterCustom", false));
		assertFalse(stage.isFinishing());

		hud(stage, 5).performClick();
		// The positive button empties every preference, zeroes the player's points, finishes the
		// stage and starts the splash again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Game.idle(0);
		assertTrue(Game.prefs().getAll().isEmpty());
		assertEquals(0, Player.getInstance().getPoints());
		assertTrue(stage.isFinishing());
		assertEquals(MainActivity.class.getName(), Game.started(stage).getComponent().getClassName());
	}

	@Test
	public void playingModePlaysTheRecordingAndPutsTheIconBackWhenItEnds() {
		Game.savedCharacter(0, 0);
		Comparsista stage = Game.stage().get();
		for (int i = 0; i < Comparsista.GAMEMODE_PLAYING; i++) {
			stage.findViewById(3).performClick();
		}
		View gameMode = stage.findViewById(2);
		gameMode.performClick();
		assertEquals(R.drawable.btn_playing_on_icon, Game.background(gameMode));
		Game.idle(1000);
		assertEquals(R.drawable.btn_playing_icon, Game.background(gameMode));
	}
}
