/*
 * Shows the achievements held by AchievementManager in a ListView, one row per entry. An anonymous
 * ArrayAdapter fills each row with the title, the description and the icon that matches the
 * achievement's won state.
 */
package com.zennoto.comparsista;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoto.gaming.Achievement;

/**
 * Lists every achievement: its icon when won, achievement_off when not, its name and description.
 */
public class AchievementList extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_achievements);
		
		ListView listAchievements = (ListView) findViewById(R.id.listAchievements);
		// The adapter reads straight from the manager's achievements field, so row positions
		// follow that field's order.
		listAchievements.setAdapter(new ArrayAdapter<Achievement>(this, R.layout.row_achievement,
				AchievementManager.getInstance(this).achievements) {
			@Override
			public View getView(int position, View row, ViewGroup parent) {
				// ListView hands back scrolled-off rows for reuse, so a row is inflated only when
				// none is given; attachToRoot is false because ListView adds the row itself.
				if (row == null) {
					row = getLayoutInflater().inflate(R.layout.row_achievement, parent, false);
				}
				Achievement achievement = getItem(position);
				ImageView icon = (ImageView) row.findViewById(R.id.iconAchievement);
				// The icon is set on every call, won or not, so a reused row never keeps the
				// previous entry's icon.
				icon.setImageResource(achievement.isAchieved() ? achievement.getIconResourceId() : R.drawable.achievement_off);
				((TextView) row.findViewById(R.id.txtAchievementTitle)).setText(achievement.getName());
				((TextView) row.findViewById(R.id.txtAchievementDescrip)).setText(achievement.getDescrip());
				return row;
			}
		});
	}
}
