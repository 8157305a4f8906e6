/*
 * Renders customes as grid cells, each with an image and a cost label. A ViewHolder caches the
 * views of each recycled row. Items costing more than the Player's points show a package
 * placeholder and a gray title, and have no click listener. Affordable items show their 80x80
 * thumbnail and pass their id to the registered callback when tapped.
 */
package com.zennoto.wardprobe;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoto.comparsista.Player;
import com.zennoto.comparsista.R;

import java.util.ArrayList;

public class GridViewAdapter extends ArrayAdapter<Custome> {
	private Context context;
	private int layoutResourceId;
	private ArrayList<Custome> data = new ArrayList<Custome>();
	private GridViewAdapterCallback callback;

	public GridViewAdapter(Context context, int layoutResourceId,
			ArrayList<Custome> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;

	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		ViewHolder holder = null;

		if (row == null) {
			// The context must be an Activity, since its layout inflater is taken through a cast.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) row.findViewById(R.id.image);
			holder.imageTitle = (TextView) row.findViewById(R.id.cost);
			row.setTag(holder);

		} else {
			holder = (ViewHolder) row.getTag();
		}

		final Custome item = data.get(position);

		holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		holder.image.setTag(position);

		// For example cost 150 shows "150 ptos"; with 100 points the item is locked.
		holder.imageTitle.setText(item.getCost() + " ptos");
		if (item.getCost() > Player.getInstance().getPoints()) {
			holder.image.setImageBitmap(null);
			holder.image.setBackgroundResource(R.drawable.package_icon);
			holder.imageTitle
					.setBackgroundResource(R.drawable.grid_item_title_gray);
			// a recycled row may still carry the listener of an affordable item
			holder.image.setOnClickListener(null);

		} else {
			// Clears the locked backgrounds a recycled row may still show from an earlier item.
			holder.image.setBackgroundResource(0);
			holder.imageTitle.setBackgroundResource(0);
			// The thumbnail is decoded from resources each time a row is bound.
			holder.image.setImageBitmap(item.getThumbnail());
			holder.image.setOnClickListener( new View.OnClickListener() {
				// The id is captured when the listener is created, so the tap reports this item
				// even after the row is reused.
				int customeID = item.getID();
				@Override
				public void onClick(View v) {
					// With no callback registered, a tap does nothing.
					if (callback!=null) {
						callback.handleClick(customeID);
					}
				}
			});
		}

		
		// The parent passed in must be a GridView, since it is cast before its focus flags are
		// cleared.
		GridView gridview = (GridView) parent;
		gridview.setFocusable(false);
		gridview.setFocusableInTouchMode(false);

		return row;
	}

	static class ViewHolder {
		ImageView image;
		TextView imageTitle;
	}
	public interface GridViewAdapterCallback {
		  void handleClick(int customeID);
		}
	 public void setCallback(GridViewAdapterCallback callback) {
		    this.callback = callback;
		  }

}
