/*
 * Shows a black menu with one button for each custome type. A click maps the button's id to its
 * TYPE_ constant. It then replaces the contentWardprobe container with a new grid fragment,
 * passing the type in the "typeCustome" argument that the grid reads.
 */
package com.zennoto.wardprobe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zennoto.comparsista.R;

public class FragmentWardprobeMenu extends Fragment implements View.OnClickListener {
	private Button btnHeat, btnMask, btnShirt, btnPant;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.fragment_wardprobe_menu, container,
				false);
		v.setBackgroundColor(getResources().getColor(android.R.color.black));
		btnHeat = (Button) v.findViewById(R.id.btnHeat);
		btnMask = (Button) v.findViewById(R.id.btnMask);
		btnShirt = (Button) v.findViewById(R.id.btnShirt);
		btnPant = (Button) v.findViewById(R.id.btnPant);

		btnHeat.setOnClickListener(this);
		btnMask.setOnClickListener(this);
		btnShirt.setOnClickListener(this);
		btnPant.setOnClickListener(this);

		return v;
	}

	@Override
	public void onClick(View v) {
		// If a view id matches no case, the grid opens with type 0, which is TYPE_HEAT.
		int typeCustome = 0;
		
		switch (v.getId()) {
		case R.id.btnHeat: typeCustome = Custome.TYPE_HEAT; break;
		case R.id.btnMask: typeCustome = Custome.TYPE_MASK; break;
		case R.id.btnShirt: typeCustome = Custome.TYPE_SHIRT; break;
		case R.id.btnPant: typeCustome = Custome.TYPE_PANTS; break;
		}

		FragmentManager fragmentManager = getActivity()
				.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		
		FragmentWardprobeGrid fragmentWardprobeGrid = new FragmentWardprobeGrid();
		
		Bundle args = new Bundle();
		args.putInt("typeCustome", typeCustome);
		fragmentWardprobeGrid.setArguments(args);
		
		// The transaction is not added to the back stack, so Back does not bring the menu back
		// through the fragment stack.
		fragmentTransaction.replace(R.id.contentWardprobe, fragmentWardprobeGrid).commit();
		
	}
	
}
