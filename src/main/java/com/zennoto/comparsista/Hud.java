/*
 * Builds the on-screen controls inside the given RelativeLayout: prev, mode and next buttons along
 * the bottom, the player name at top right, and the level with points below it at top left.
 * Clickable views get fixed ids (1 to 5) and the Comparsista instance as their listener, and
 * Comparsista.onClick switches on those ids. update() rereads Player's points and level after
 * results change them, resolving the level's background drawable from its name.
 */
package com.zennoto.comparsista;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

public class Hud {
	private Button btnPrev;
	private Button btnGameMode;
	private Button btnNext;
	private TextView txtName;
	private TextView txtLevel;
	private TextView txtPoints;
	
	private Context context;
	
	public Hud(Comparsista comparsista, RelativeLayout rlContent) {
		// Depends on Comparsista.context having been set before this constructor runs.
		context = Comparsista.context;
		
		// Padding de la vista
		rlContent.setPadding(5, 5, 5, 5);
		
		// PREV BUTTON
		btnPrev = new Button(context);
		// These ids are the ones Comparsista.onClick switches on: 1 steps the mode back, 2 runs
		// the current mode, 3 steps it forward.
		btnPrev.setId(1);
		btnPrev.setBackgroundResource(R.drawable.back_button);
		RelativeLayout.LayoutParams b1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlContent.addView(btnPrev);
		// Each button is added first and then given rules pinning it to a corner or centre of the
		// bottom edge.
		b1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		b1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		btnPrev.setLayoutParams(b1);

		// GAMEMODE BUTTON
		btnGameMode = new Button(context);
		btnGameMode.setId(2);
		btnGameMode.setBackgroundResource(R.drawable.btn_custome_icon);
		RelativeLayout.LayoutParams b2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlContent.addView(btnGameMode);
		b2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		b2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		btnGameMode.setLayoutParams(b2);
		
		// NEXT BUTTON
		btnNext = new Button(context);
		btnNext.setId(3);
		btnNext.setBackgroundResource(R.drawable.btn_next);
		RelativeLayout.LayoutParams b3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlContent.addView(btnNext);
		b3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		b3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		btnNext.setLayoutParams(b3);
		
		// Add Onclicklistener
		btnPrev.setOnClickListener(comparsista);
		btnGameMode.setOnClickListener(comparsista);
		btnNext.setOnClickListener(comparsista);
		
		// PLAYER NAME BUTTON	
		txtName = new TextView(context);
		txtName.setText(Player.getInstance().getName());
		// The name text is clickable with id 5, which Comparsista.onClick treats as the reboot
		// request.
		txtName.setId(5);
		txtName.setTextColor(context.getResources().getColor(R.color.hud_info_white));		
		txtName.setPadding(8, 8, 8, 8);		
		txtName.setBackgroundResource(R.drawable.hud_info_stroke);
		txtName.setClickable(true);
		txtName.setOnClickListener(comparsista);
		
		RelativeLayout.LayoutParams t1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlContent.addView(txtName);
		t1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		t1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		txtName.setLayoutParams(t1);
		
		// PLAYER LEVEL BUTTON
		txtLevel= new TextView(context);
		txtLevel.setText(Player.getInstance().getLevelName(false));
		txtLevel.setId(4);
		txtLevel.setTextColor(context.getResources().getColor(R.color.hud_info_white));
		txtLevel.setPadding(5, 5, 5, 5);		
		txtLevel.setBackgroundResource(R.drawable.hud_info_aficionado);
		// The background is looked up as hud_info_ plus the lower-cased level name, so a level
		// called "Callejero" needs a drawable named hud_info_callejero. getIdentifier returns 0
		// when no such drawable exists.
		int img = context.getResources().getIdentifier("hud_info_" + Player.getInstance().getLevelName(false).toLowerCase(Locale.getDefault()), "drawable", context.getPackageName());
		txtLevel.setBackgroundResource(img);
		txtLevel.setClickable(true);
		txtLevel.setOnClickListener(comparsista);
		
		RelativeLayout.LayoutParams t2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlContent.addView(txtLevel);
		t2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		t2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		txtLevel.setLayoutParams(t2);
		
		// PLAYER POINTS
		txtPoints = new TextView(context);
		txtPoints.setText(Player.getInstance().getPoints() + " ptos");
		// Id 6 is not handled in onClick; this view is not made clickable.
		txtPoints.setId(6);
		txtPoints.setTextColor(context.getResources().getColor(R.color.hud_info_white));
		txtPoints.setTextSize(15.0f);
		txtPoints.setPadding(5, 5, 5, 5);
		txtPoints.setTypeface(null, Typeface.BOLD);
		
		RelativeLayout.LayoutParams t3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlContent.addView(txtPoints);
		t3.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		// Placing the points below the level text relies on txtLevel already having id 4.
		t3.addRule(RelativeLayout.BELOW, txtLevel.getId());
		txtPoints.setLayoutParams(t3);
	}
	
	
	public Button getGameModeBtn(){
		return btnGameMode;
	}
	
	public void update(){
		// Update points
		txtPoints.setText(Player.getInstance().getPoints() + " ptos");
		String level = Player.getInstance().getLevelName(false);
		// The drawable lookup runs again only when the level name differs from the one shown; the
		// points text is rewritten every time.
		if (!level.equals(txtLevel.getText())){
			// Update level
			txtLevel.setText(level);
			int img = context.getResources().getIdentifier("hud_info_" + level.toLowerCase(Locale.getDefault()), "drawable", context.getPackageName());
			txtLevel.setBackgroundResource(img);
		}
	}
	
}
