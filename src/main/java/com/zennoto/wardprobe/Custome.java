/*
 * Represents one wardrobe item: its id, name, cost, type, state and the drawable that is drawn
 * centred on a point. Image resource names come from the id: "custome<id>" for the full image and
 * the same name with "icon" appended for the icon. The full image is also decoded into an 80x80
 * thumbnail for the picker grid. The drawable must be set, through setDrawable or
 * setDrawableByName, before draw, isTouched or setActive is used. isTouched tests the bounds that
 * the last draw computed around x and y.
 */
package com.zennoto.wardprobe;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;

import com.zennoto.comparsista.Comparsista;

public class Custome {
	/**
	 * CustomeManager sets ONSCREEN when an item is placed, USED when it is replaced or dropped,
	 * and ENABLED for new items and on reset.
	 */
	public static final int STATE_DISABLED = 0; // not bought yet
	public static final int STATE_ENABLED = 1; // bought yet
	public static final int STATE_USED = 2; // bought but isn't using
	public static final int STATE_ONSCREEN = 3; // currently on screen
	/**
	 * The parser sets the type to id / 1000, so ids 0–999 are TYPE_HEAT, 1000–1999 TYPE_MASK,
	 * 2000–2999 TYPE_SHIRT and 3000–3999 TYPE_PANTS.
	 */
	public static final int TYPE_HEAT = 0;
	public static final int TYPE_MASK = 1;
	public static final int TYPE_SHIRT = 2;
	public static final int TYPE_PANTS = 3;
	private Context context;
	private int id;
	private String name;
	private String imgName;
	private int cost;
	private int type;
	private int state;
	private Drawable drawable;
	public int x, y;
	/**
	 * Read once, when the object is created, from the static value in Comparsista.
	 */
	private float scaleFactor = Comparsista.scaleFactor;

	/**
	 * Custome constructor.
	 * The image name is derived from the id.
	 * @param context
	 * @param id
	 * @param name
	 * @param cost
	 * @param type
	 *            The type of the custome. You must use the constant {@link #TYPE_HEAT}
	 *            ,{@link #TYPE_MASK},{@link #TYPE_SHIRT},{@link #TYPE_PANTS}.
	 */
	public Custome(Context context, int id, String name, int cost, int type) {
		this.id = id;
		this.context = context;
		this.name = name;
		// For example id 2005 gives "custome2005".
		this.imgName = "custome" + id;
		this.cost = cost;
		this.type = type;
		// Each new item starts ENABLED, whatever its cost.
		this.state = Custome.STATE_ENABLED;
	}

	public int getID() {
		return id;
	}

	public String getImgName() {
		return imgName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCost() {
		return this.cost;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public Drawable getDrawable() {
		return this.drawable;
	}

	public Drawable getDrawableIcon() {
		Resources resources = context.getResources();
		// Looks up "drawable/custome<id>icon"; if no such resource exists, getIdentifier returns 0
		// and getDrawable throws Resources.NotFoundException.
		int imageIcon = resources.getIdentifier("drawable/" + imgName + "icon",
				"drawable", context.getPackageName());
		return context.getResources().getDrawable(imageIcon);
	}

	public Bitmap getThumbnail() {
		Resources resources = context.getResources();
		int imageResource = resources.getIdentifier("drawable/" + imgName,
				"drawable", context.getPackageName());
		Bitmap bitmap = BitmapFactory.decodeResource(resources, imageResource);
		// The image is centre-cropped to 80x80 pixels, and OPTIONS_RECYCLE_INPUT recycles the
		// full-size bitmap decoded above.
		return ThumbnailUtils.extractThumbnail(bitmap, 80, 80,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	public void setDrawableByName() {
		Resources resources = context.getResources();
		// The type argument can be null because the name already holds the "drawable/" prefix.
		int imageResource = resources.getIdentifier(
				"drawable/" + this.imgName, null, context.getPackageName());
		this.drawable = context.getResources().getDrawable(imageResource);
	}

	public boolean isTouched(int x, int y) {
		// Uses the bounds from the last draw; before the first draw the bounds are empty, so every
		// point returns false.
		return this.drawable.getBounds().contains(x, y);
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setActive(boolean isActive) {
		if (isActive) {
			// The active item is drawn half transparent (alpha 128 of 255), and an inactive one
			// fully opaque.
			this.getDrawable().setAlpha(128);
		} else {
			this.getDrawable().setAlpha(255);
		}
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return this.state;
	}

	public void update(int x, int y) {
		setPosition(x, y);
	}

	public void draw(Canvas canvas) {

		// The intrinsic size is halved with integer division before scaling, so a width of 101 at
		// scale 2 gives a half of 50*2 = 100 and a drawn width of 200.
		int halfHeight = (int) ((this.drawable.getIntrinsicHeight() / 2) * this.scaleFactor);
		int halfWidth = (int) ((this.drawable.getIntrinsicWidth() / 2) * this.scaleFactor);
		// centering the bitmap in x,y
		this.drawable.setBounds(x - halfWidth, y - halfHeight, x + halfWidth,
				y + halfHeight);
		this.drawable.draw(canvas);
	}
}
