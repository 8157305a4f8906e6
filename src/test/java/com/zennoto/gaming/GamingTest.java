/*
 * Robolectric tests for the trivia and singing rounds started from the stage, for the question
 * parser and for drawing questions. The open helper steps the stage to a mode and builds the round
 * from the intent the stage started. After a round, Game.returnResult hands the round's result
 * back so the stage can award points. The helpers look up the question on screen in a map built
 * from the level's asset file, keyed by title and options, to learn its answer. Each answer is
 * followed by a 500 ms idle before the next question is read.
 */
package com.zennoto.gaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zennoto.comparsista.AchievementManager;
import com.zennoto.comparsista.Comparsista;
import com.zennoto.comparsista.ComparsistaGaming;
import com.zennoto.comparsista.Game;
import com.zennoto.comparsista.Player;
import com.zennoto.comparsista.R;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class GamingTest {
	/**
	 * Both controllers are kept so a test can hand results back and drive the round's lifecycle.
	 */
	private ActivityController<Comparsista> stage;
	private ActivityController<ComparsistaGaming> round;

	@Before
	public void setUp() throws Exception {
		Game.newProcess();
	}

	/** Moves the stage to the mode and enters it. */
	private ComparsistaGaming open(int points, int level, int mode) {
		// Points and level are saved before the stage is built, because the stage reads them when
		// it is set up.
		Game.savedCharacter(points, level);
		stage = Game.stage();
		for (int i = 0; i < mode; i++) {
			stage.get().findViewById(3).performClick();
		}
		stage.get().findViewById(2).performClick();
		// The round is built from exactly the intent the stage started, so it gets whatever extras
		// the stage put in.
		round = Robolectric.buildActivity(ComparsistaGaming.class, Game.started(stage.get())).setup();
		Game.idle(0);
		return round.get();
	}

	/** The questions of a level's file, by their title and options. */
	private static Map<String, Question> questions(String level) throws Exception {
		Map<String, Question> byText = new HashMap<String, Question>();
		for (Question q : new TrivialXMLParser().parse(RuntimeEnvironment.getApplication().getAssets()
				.open("trivial_" + level + ".xml"))) {
			// The key joins the title and all four options with |; current builds the same key
			// from the screen.
			byText.put(q.getTitle() + "|" + q.getOp(0) + "|" + q.getOp(1) + "|" + q.getOp(2) + "|" + q.getOp(3), q);
		}
		return byText;
	}

	/** The question on the screen. */
	private static Question current(Activity gaming, Map<String, Question> questions) {
		StringBuilder text = new StringBuilder(((TextView) gaming.findViewById(R.id.txtQuestion)).getText());
		RadioGroup ops = (RadioGroup) gaming.findViewById(R.id.btnOpQuestionGroup);
		for (int i = 0; i < 4; i++) {
			text.append('|').append(((RadioButton) ops.getChildAt(i)).getText());
		}
		// Returns null if the screen shows a question missing from the map, and the caller then
		// fails on getAnswer.
		return questions.get(text.toString());
	}

	/** Answers the whole round, the first ones wrong. */
	private static void play(Activity gaming, Map<String, Question> questions, int wrong) {
		// A round is 15 questions.
		for (int i = 0; i < 15; i++) {
			int answer = current(gaming, questions).getAnswer();
			RadioGroup ops = (RadioGroup) gaming.findViewById(R.id.btnOpQuestionGroup);
			// (answer + 1) % 4 is never the answer, so exactly the first wrong questions are
			// missed.
			ops.getChildAt(i < wrong ? (answer + 1) % 4 : answer).performClick();
			gaming.findViewById(R.id.btnSig).performClick();
			// The 500 ms idle lets the next question replace the shown answer before the screen is
			// read again.
			Game.idle(500);
		}
		assertTrue(gaming.isFinishing());
	}

	private String points() {
		return ((TextView) stage.get().findViewById(6)).getText().toString();
	}

	@Test
	public void aPerfectRoundWinsTheLevelAchievementAndItsPointsOnce() throws Exception {
		ComparsistaGaming gaming = open(0, Player.LEVEL_AFICIONADO, Comparsista.GAMEMODE_GAMING);
		play(gaming, questions("aficionado"), 0);
		// The same result is handed back twice; the second time adds nothing, so the 200 points
		// are given once.
		Game.returnResult(stage, gaming.getIntent(), gaming);
		assertTrue(AchievementManager.getInstance().getAchievement("Trivial Aficionado").isAchieved());
		// characterTrivial_A records that the Aficionado level has been won.
		assertTrue(Game.prefs().getBoolean("characterTrivial_A", false));
		assertEquals("200 ptos", points());
		Game.returnResult(stage, gaming.getIntent(), gaming);
		assertEquals("200 ptos", points());
	}

	@Test
	public void wrongAnswersGiveThePercentageAsPoints() throws Exception {
		ComparsistaGaming gaming = open(500, Player.LEVEL_CALLEJERO, Comparsista.GAMEMODE_GAMING);
		// 3 wrong of 15 leaves 12 right, which is 80%; that 80 is added to the starting 500 for
		// 580.
		play(gaming, questions("callejero"), 3);
		Game.returnResult(stage, gaming.getIntent(), gaming);
		assertEquals("80% de respuestas correctas.\nPuedes hacerlo mejor", ShadowToast.getTextOfLatestToast());
		assertEquals("580 ptos", points());
		assertFalse(AchievementManager.getInstance().getAchievement("Trivial Callejero").isAchieved());
	}

	@Test
	public void nextWithNoOptionAsksForOne() {
		ComparsistaGaming gaming = open(1000, Player.LEVEL_COMPARSISTA, Comparsista.GAMEMODE_GAMING);
		String question = ((TextView) gaming.findViewById(R.id.txtQuestion)).getText().toString();
		gaming.findViewById(R.id.btnSig).performClick();
		Game.idle(500);
		assertEquals("Selecciona una opción", ShadowToast.getTextOfLatestToast());
		assertEquals(question, ((TextView) gaming.findViewById(R.id.txtQuestion)).getText().toString());
		// Below Leyenda the clip button is hidden.
		assertEquals(View.INVISIBLE, gaming.findViewById(R.id.btnPitos).getVisibility());
	}

	@Test
	public void atLeyendaTheButtonPlaysTheQuestionsClipAndNextWaitsForIt() throws Exception {
		ComparsistaGaming gaming = open(2000, Player.LEVEL_LEYENDA, Comparsista.GAMEMODE_GAMING);
		View pitos = gaming.findViewById(R.id.btnPitos);
		assertEquals(View.VISIBLE, pitos.getVisibility());
		pitos.performClick();
		String sound = current(gaming, questions("leyenda")).getSound();
		int clip = gaming.getResources().getIdentifier(sound, "raw", gaming.getPackageName());
		// The clip is resolved by the question's sound name as a raw resource and checked as the
		// data source the media player was given last.
		assertEquals(DataSource.toDataSource("android.resource://com.zennoto.comparsista/" + clip), Game.played);
		// Next stays disabled while the clip plays; the clip is set to last 1000 ms, so both
		// buttons come back after 1000 ms.
		assertFalse(gaming.findViewById(R.id.btnSig).isEnabled());
		Game.idle(1000);
		assertTrue(gaming.findViewById(R.id.btnSig).isEnabled());
		assertTrue(pitos.isEnabled());

		pitos.performClick();
		// A clip started and then cut by a full stop and restart must not leave either button
		// disabled.
		round.pause().stop().restart().start().resume();
		assertTrue(gaming.findViewById(R.id.btnSig).isEnabled());
		assertTrue(pitos.isEnabled());
	}

	@Test
	public void aSecondTapOnNextWhileTheAnswerShowsIsNotCounted() throws Exception {
		ComparsistaGaming gaming = open(0, Player.LEVEL_AFICIONADO, Comparsista.GAMEMODE_GAMING);
		Map<String, Question> questions = questions("aficionado");
		View next = gaming.findViewById(R.id.btnSig);
		for (int i = 0; i < 15; i++) {
			RadioGroup ops = (RadioGroup) gaming.findViewById(R.id.btnOpQuestionGroup);
			ops.getChildAt(current(gaming, questions).getAnswer()).performClick();
			// Two real taps in quick succession: only the first may count, so the round finishes
			// exactly on the fifteenth question with 100 percent.
			tap(next);
			tap(next);
			Game.idle(500);
			assertEquals(i == 14, gaming.isFinishing());
		}
		assertEquals(100, shadowOf(gaming).getResultIntent().getIntExtra("percent", 0));
	}

	/**
	 * Dispatches a down and an up touch at (1,1) with the same time, so the click goes through the
	 * view's touch handling.
	 */
	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		Game.idle(0);
	}

	@Test
	public void aSungSongGivesTwentyPoints() {
		ComparsistaGaming gaming = open(0, Player.LEVEL_AFICIONADO, Comparsista.GAMEMODE_SINGING);
		// Two presses on the microphone make Accept available, and a sung song is worth 20 points.
		gaming.findViewById(R.id.btnMicrophone).performClick();
		gaming.findViewById(R.id.btnMicrophone).performClick();
		gaming.findViewById(R.id.btnAccept).performClick();
		assertTrue(gaming.isFinishing());
		Game.returnResult(stage, gaming.getIntent(), gaming);
		assertEquals("20 ptos", points());
	}

	@Test
	public void theParserReadsAOneBasedAnswerASoundAfterItAndSkipsUnknownElements() throws Exception {
		// The intro's nested question and the note inside a question must be skipped; the answer
		// attribute is one-based.
		String xml = "<trivial><intro><question/></intro>"
				+ "<question><title answer=\"2\">Uno</title><op>a</op><note><b/></note><op>b</op><op>c</op><op>d</op></question>"
				+ "<question><title answer=\"3\" sound=\"bache\">Dos</title><op>a</op><op>b</op><op>c</op><op>d</op></question>"
				+ "<question><title sound=\"vikingos\" answer=\"4\">Tres</title><op>a</op><op>b</op><op>c</op><op>d</op></question>"
				+ "</trivial>";
		Map<String, Question> byTitle = new HashMap<String, Question>();
		for (Question q : new TrivialXMLParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")))) {
			byTitle.put(q.getTitle(), q);
		}
		// Only the three questions outside intro are read.
		assertEquals(3, byTitle.size());
		// answer="2" gives index 1, which is option b; the note between options does not shift
		// option d from index 3.
		assertEquals("b", byTitle.get("Uno").getAnswerTitle());
		assertEquals("d", byTitle.get("Uno").getOp(3));
		assertNull(byTitle.get("Uno").getSound());
		assertEquals(2, byTitle.get("Dos").getAnswer());
		assertEquals("bache", byTitle.get("Dos").getSound());
		// With sound written before answer, the parsed result has no sound and answer 0, as
		// asserted.
		assertNull(byTitle.get("Tres").getSound());
		assertEquals(0, byTitle.get("Tres").getAnswer());
	}

	@Test
	public void aRoundNeverRepeatsAQuestion() {
		List<Question> all = new ArrayList<Question>();
		// The pool holds exactly SELECTED_QUESTIONS questions, so drawing that many must return
		// each one once and empty the pool.
		for (int i = 0; i < Trivial.SELECTED_QUESTIONS; i++) {
			all.add(new Question("Q" + i, new String[] {"a", "b", "c", "d"}, 0));
		}
		Trivial trivial = new Trivial(new ArrayList<Question>(all));
		Set<Question> drawn = new HashSet<Question>();
		for (int i = 0; i < Trivial.SELECTED_QUESTIONS; i++) {
			drawn.add(trivial.getRandomQuestion());
		}
		assertEquals(new HashSet<Question>(all), drawn);
		assertEquals(0, trivial.getSize());
	}
}
