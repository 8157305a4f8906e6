package com.zennoto.comparsista;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennoto.customize.FragmentSelectCharacter;
import com.zennoto.wardprobe.CustomeManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * What the host does for the game in tests: a fresh process (no singletons left from another
 * test), a media player that knows every clip, saved characters, and reading screens.
 */
public class Game {

	/** The source the last media player was given. */
	public static DataSource played;

	/** Forgets the singletons and statics a new process would not have. */
	public static void newProcess() throws Exception {
		set(Player.class, "instance", null);
		set(SoundManager.class, "instance", null);
		set(AchievementManager.class, "instance", null);
		set(CustomeManager.class, "instance", null);
		set(FragmentSelectCharacter.class, "actualChar", 1);
		Comparsista.shake = false;
		// Robolectric's MediaPlayer plays only the sources it is told about: every clip lasts 1 s.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played = source;
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
	}

	private static void set(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("character", Context.MODE_PRIVATE);
	}

	/** A character as FragmentFinalCharacter leaves it, with the given points and level. */
	public static void savedCharacter(int points, int level) {
		prefs().edit().putString("characterName", "Juanillo")
				.putString("characterImg", String.valueOf(R.drawable.character2))
				.putString("characterAnim", "character2anim").putString("characterVoice", "Tenor")
				.putBoolean("characterCustom", true)
				.putInt("characterPoints", points).putInt("characterLevel", level).commit();
	}

	public static ActivityController<Comparsista> stage() {
		return Robolectric.buildActivity(Comparsista.class).setup();
	}

	/** Runs what the main thread has due within the given time. */
	public static void idle(int ms) {
		ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** The intent the activity started last, for result or not. */
	public static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands the finished activity's result back to the one that started it. */
	public static void returnResult(ActivityController<Comparsista> stage, Intent request, Activity finished) {
		stage.pause();
		shadowOf(stage.get()).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		stage.resume();
	}

	/** The resource a view's background was made from. */
	public static int background(View view) {
		Drawable drawable = view.getBackground();
		return shadowOf(drawable).getCreatedFromResId();
	}

	/** The texts a person sees on the screen, in order. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
