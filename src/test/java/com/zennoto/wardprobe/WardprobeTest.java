/*
 * Robolectric tests that drive the wardrobe from the stage activity: they open the grid of one
 * type, pick items, and check points, achievements, saved preferences, dragging items off and
 * catalogue parsing. The helpers chain: openGrid opens the wardrobe and picks a type, cell finds
 * an item's visible grid child, and pick clicks it and hands the wardrobe's result back to the
 * stage. Game.newProcess runs before every test, and once more inside the persistence test to
 * stand for the next start.
 */
package com.zennoto.wardprobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoto.comparsista.AchievementManager;
import com.zennoto.comparsista.Comparsista;
import com.zennoto.comparsista.Game;
import com.zennoto.comparsista.Player;
import com.zennoto.comparsista.R;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WardprobeTest {

	@Before
	public void setUp() throws Exception {
		Game.newProcess();
	}

	/** Opens the wardrobe from the stage (mode 0) and shows the grid of one type. */
	private Wardprobe openGrid(Comparsista stage, int typeButton) {
		// The stage view with id 2 opens the wardrobe, and Game.open starts it from the intent the
		// stage launched; idle runs between clicks so each step sees the previous one done.
		stage.findViewById(2).performClick();
		Wardprobe wardprobe = Game.open(Wardprobe.class, Game.started(stage));
		Game.idle(0);
		wardprobe.findViewById(typeButton).performClick();
		Game.idle(0);
		return wardprobe;
	}

	/** The grid cell of an item, or null when the grid does not list it. */
	private static View cell(Wardprobe wardprobe, int customeID) {
		GridView grid = (GridView) wardprobe.findViewById(R.id.gridWardprobe);
		for (int i = 0; i < grid.getChildCount(); i++) {
			// Child i of the grid stands for adapter position firstVisible + i, so only visible
			// children are searched and an item scrolled off returns null.
			if (((Custome) grid.getItemAtPosition(grid.getFirstVisiblePosition() + i)).getID() == customeID) {
				return grid.getChildAt(i);
			}
		}
		return null;
	}

	private void pick(ActivityController<Comparsista> stage, int typeButton, int customeID) {
		Wardprobe wardprobe = openGrid(stage.get(), typeButton);
		// A valid pick must finish the wardrobe; its intent is then returned to the stage as the
		// result, so the stage reflects the item before the next pick.
		cell(wardprobe, customeID).findViewById(R.id.image).performClick();
		assertTrue(wardprobe.isFinishing());
		Game.returnResult(stage, wardprobe.getIntent(), wardprobe);
	}

	private static String points(Comparsista stage) {
		// The stage's points label, view id 6, read as text such as "20 ptos".
		return ((TextView) stage.findViewById(6)).getText().toString();
	}

	@Test
	public void anAffordableItemGoesOnStageAndADearerOneIsAPackage() {
		// With 0 points item 0 shows as a package and its click is refused, leaving the wardrobe
		// open, while item 3 shows its own image.
		Game.savedCharacter(0, 0);
		ActivityController<Comparsista> stage = Game.stage();
		Wardprobe wardprobe = openGrid(stage.get(), R.id.btnHeat);
		ImageView dear = (ImageView) cell(wardprobe, 0).findViewById(R.id.image);
		assertEquals(R.drawable.package_icon, Game.background(dear));
		assertFalse(dear.performClick());
		assertFalse(wardprobe.isFinishing());
		assertNotNull(((ImageView) cell(wardprobe, 3).findViewById(R.id.image)).getDrawable());
		GridView grid = (GridView) wardprobe.findViewById(R.id.gridWardprobe);
		GridViewAdapter adapter = (GridViewAdapter) grid.getAdapter();
		// Rebinding item 0's package cell to item 3 must clear the cost background, or recycled
		// cells would keep the package look.
		View recycled = adapter.getView(adapter.getPosition(CustomeManager.getInstance().getCustomeByID(3)), cell(wardprobe, 0), grid);
		assertNull(recycled.findViewById(R.id.cost).getBackground());

		pick(stage, R.id.btnHeat, 3);
		assertEquals("Sombrero de copa", ShadowToast.getTextOfLatestToast());
		assertEquals("20 ptos", points(stage.get()));
		assertEquals(3, CustomeManager.getInstance().getCustomeOnScreen(0).getID());
		// Drawing the stage surface onto a 320x480 bitmap and reading the shadow canvas
		// description proves the picked hat is painted as drawable custome3.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
		((ViewGroup) ((ViewGroup) stage.get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).draw(canvas);
		assertTrue(shadowOf(canvas).getDescription().contains("drawable/custome3"));
	}

	@Test
	public void aCompleteCostumeWinsItsAchievement() {
		// Items 4, 2003 and 3001 make the costume; the achievement stays unset after two of them
		// and is set by the third.
		Game.savedCharacter(1000, Player.LEVEL_COMPARSISTA);
		ActivityController<Comparsista> stage = Game.stage();
		pick(stage, R.id.btnHeat, 4);
		pick(stage, R.id.btnShirt, 2003);
		assertFalse(AchievementManager.getInstance().getAchievement("El Boticario").isAchieved());
		pick(stage, R.id.btnPant, 3001);
		assertTrue(AchievementManager.getInstance().getAchievement("El Boticario").isAchieved());
		// Character 4 of the flag string matches index 4, which checkCustomeAchievements returns
		// for this same trio in the last test.
		assertEquals('1', Game.prefs().getString("achievedsFlag", "").charAt(4));
		assertEquals("1110 ptos", points(stage.get()));
	}

	@Test
	public void costumesOnStageAreSavedAndComeBackOnTheNextStart() throws Exception {
		Game.savedCharacter(100, 0);
		ActivityController<Comparsista> stage = Game.stage();
		pick(stage, R.id.btnHeat, 0);
		pick(stage, R.id.btnMask, 1000);
		// Destroying the stage stores each on-screen id under characterCustome plus its slot: slot
		// 0 for the hat, slot 1 for the mask.
		stage.pause().stop().destroy();
		assertEquals(0, Game.prefs().getInt("characterCustome0", -1));
		assertEquals(1000, Game.prefs().getInt("characterCustome1", -1));

		Game.newProcess();
		Game.stage();
		Custome hat = CustomeManager.getInstance().getCustomeOnScreen(0);
		assertEquals(0, hat.getID());
		// On restore the hat's x is 80% of the screen width and its y is the saved
		// characterCustome0_y.
		assertEquals((int) (Comparsista.w * 0.8), hat.x);
		assertEquals(Game.prefs().getInt("characterCustome0_y", -1), hat.y);
		assertEquals(1000, CustomeManager.getInstance().getCustomeOnScreen(1).getID());
	}

	@Test
	public void aCostumeDroppedAtTheBottomIsTakenOffAndBackInTheGrid() {
		Game.savedCharacter(0, 0);
		ActivityController<Comparsista> stage = Game.stage();
		pick(stage, R.id.btnHeat, 3);
		stage.pause();
		stage.resume();
		View surface = ((ViewGroup) ((ViewGroup) stage.get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		// The surface is drawn once before touching, and the hat's x and y are read after that
		// draw, so the touch lands on the hat.
		surface.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
		Custome hat = CustomeManager.getInstance().getCustomeOnScreen(0);
		assertTrue(Game.prefs().contains("characterCustome0"));

		touch(surface, MotionEvent.ACTION_DOWN, hat.x, hat.y);
		// Dropping 10 px above the bottom edge takes the hat off: nothing stays on screen, its
		// saved key is removed and item 3 is listed in the hat grid again.
		touch(surface, MotionEvent.ACTION_MOVE, hat.x, Comparsista.h - 10);
		touch(surface, MotionEvent.ACTION_UP, hat.x, Comparsista.h - 10);
		assertEquals(0, CustomeManager.getInstance().getCustomeOnScreenSize());
		assertFalse(Game.prefs().contains("characterCustome0"));
		assertNotNull(cell(openGrid(stage.get(), R.id.btnHeat), 3));
	}

	private static void touch(View view, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, with meta state 0.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void theCatalogueTakesTheTypeFromTheIdAndSkipsUnknownElements() throws Exception {
		// The nested extra element and the custome inside other are skipped, leaving one item
		// whose type, shirt, comes from id 2005.
		String xml = "<wardrobe><custome><id>2005</id><name>Levita</name><extra><a/></extra>"
				+ "<cost>300</cost></custome><other><custome/></other></wardrobe>";
		List<Custome> customes = new CustomeXMLParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		assertEquals(1, customes.size());
		assertEquals(Custome.TYPE_SHIRT, customes.get(0).getType());
		assertEquals("Levita", customes.get(0).getName());
		assertEquals(300, customes.get(0).getCost());
	}

	@Test
	public void oneItemPerTypeStaysOnScreenAndCompleteCostumesAreFound() {
		Comparsista.context = RuntimeEnvironment.getApplication();
		CustomeManager manager = CustomeManager.getInstance(Comparsista.context);
		Custome hat = manager.getCustomeByID(4);
		manager.addCustomeOnScreen(hat);
		manager.addCustomeOnScreen(manager.getCustomeByID(2003));
		manager.addCustomeOnScreen(manager.getCustomeByID(3001));
		// Items 4, 2003 and 3001 on screen form complete costume 4.
		assertEquals(4, manager.checkCustomeAchievements());

		manager.addCustomeOnScreen(manager.getCustomeByID(5));
		// Adding hat 5 takes the hat slot instead of adding a fourth item, so hat 4 is back in the
		// hat wardrobe and hat 5 is not, and no costume is complete.
		assertEquals(3, manager.getCustomeOnScreenSize());
		assertEquals(Custome.STATE_USED, hat.getState());
		assertTrue(manager.getWardprobe(Custome.TYPE_HEAT).contains(hat));
		assertFalse(manager.getWardprobe(Custome.TYPE_HEAT).contains(manager.getCustomeByID(5)));
		assertEquals(-1, manager.checkCustomeAchievements());

		manager.addCustomeOnScreen(manager.getCustomeByID(2011));
		// Swapping in shirt 2011 with hat 5 and pants 3001 completes costume 21, and slot 3 stays
		// empty.
		assertEquals(21, manager.checkCustomeAchievements());
		assertNull(manager.getCustomeOnScreen(3));
	}
}
