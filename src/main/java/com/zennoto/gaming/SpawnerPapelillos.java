/*
 * Draws a short confetti burst of seven coloured ovals falling down the screen while a shared
 * shake flag is set. The first update that sees the flag starts a three-second timer and shows the
 * pieces. When the timer ends it hides them, clears the flag, awards points and refreshes the HUD.
 * Each piece moves at most once per 20 ms of game time.
 */
package com.zennoto.gaming;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.CountDownTimer;

import com.zennoto.comparsista.Comparsista;
import com.zennoto.comparsista.Player;

import java.util.ArrayList;

public class SpawnerPapelillos {
	private ArrayList<Papelillo> papelillos;
	/**
	 * Guards the timer so it starts once per shake instead of on every update.
	 */
	private boolean showPapelillos = false;
	
	public SpawnerPapelillos(Context context) {
		papelillos = new ArrayList<Papelillo>();
		int x, r, g, b, color;
		for(int i = 1; i<8; i++){
			// x falls between about 5 and screen width plus 5; each colour channel falls between 0
			// and 254.
			x = (int) (Math.ceil(Math.random() * Comparsista.w + 5));
			r = (int) (Math.ceil(Math.random() * 254));
			g = (int) (Math.ceil(Math.random() * 254));
			b = (int) (Math.ceil(Math.random() * 254));
			color = Color.argb(255, r, g, b);
			papelillos.add(new Papelillo(x, 0, color));
		}
	}
	
	public void update(long gameTime) {
		if(Comparsista.shake && !showPapelillos) {
			countDown.start();
			showPapelillos = true;
		}
		
		if(showPapelillos) {
			for(Papelillo p : papelillos) {
				p.update(gameTime);
			}
		}
	}
	
	public void draw(Canvas canvas){
		if(showPapelillos) {
			for(Papelillo p : papelillos) {
				p.draw(canvas);
			}
		}
	}
	
	private CountDownTimer countDown= new CountDownTimer(3000,1000) {
	     public void onTick(long millisUntilFinished) {
	    	 
	     }
	     public void onFinish() {
	    	 showPapelillos = false;
		 	 Comparsista.shake = false;
		 	 Player.getInstance().addPoints(Comparsista.POINTS_PAPELILLOS);
			 ((Comparsista)Comparsista.context).getHud().update();
	     }
	};
	
	public class Papelillo {
		private int x, y, height, maxHeight, width, speed, rotationSpeed;
		private ShapeDrawable mDrawable;
		private long frameTicker;
		private int framePeriod;
		private int fps = 50;
		
		public Papelillo(int x, int y, int color) {
			this.x = x;
			this.y = y;
			this.width = (int)(50 * Comparsista.scaleFactor + 1.0f);
			this.height = (int)(50 * Comparsista.scaleFactor + 1.0f);
			this.maxHeight = this.height;
			// speed and rotationSpeed fall between 1 and 6 pixels per step.
			this.speed = (int) Math.ceil((Math.random() * 5) + 1);
			this.rotationSpeed = (int) Math.ceil((Math.random() * 5) + 1);
			mDrawable = new ShapeDrawable(new OvalShape());
			mDrawable.getPaint().setColor(color);
			mDrawable.getPaint().setStyle(Paint.Style.FILL);
			mDrawable.getPaint().setStrokeWidth(4.5f);
			mDrawable.setBounds(x, y, this.width+x, this.height+y);
			frameTicker = 0l;
	        // At 50 fps the period is 20 ms.
	        framePeriod = 1000 / fps;
		}
		
		public void update(long gameTime) {
			if (gameTime > frameTicker + framePeriod) {
	            frameTicker = gameTime;
				// y wraps back to the top by modulo screen height.
				this.y = (this.y + this.speed) % Comparsista.h;
				// Height grows by rotationSpeed and wraps below maxHeight, which looks like
				// spinning: with maxHeight 51 and rotationSpeed 3 it goes 51, 3, 6, ..., 48, 0, 3.
				this.height = (this.height + this.rotationSpeed) % this.maxHeight;
				mDrawable.setBounds(this.x, this.y, this.x+this.width, this.y+this.height);
				// A new x is picked only when the wrapped y lands exactly on 0.
				if(this.y == 0) {
					this.x = (int) (Math.ceil(Math.random() * Comparsista.w + 5));
				}
			}
		}
		
		public void draw(Canvas canvas) {
			mDrawable.draw(canvas);
		}
	}
}
