/*
 * Shows a grid of the customes of one type, taken from the "typeCustome" argument, that are
 * ENABLED or USED. A tap on an affordable item reports its id through the adapter callback. The
 * fragment returns that id to the calling activity as the "customeID" extra with RESULT_OK, then
 * finishes the activity.
 */
package com.zennoto.wardprobe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.zennoto.comparsista.R;

import java.util.ArrayList;

public class FragmentWardprobeGrid extends Fragment implements GridViewAdapter.GridViewAdapterCallback {
	private GridViewAdapter customeGridAdapter;
	private GridView gridview;
	ArrayList<Custome> wardprobe;
	Button btnSelect;
	/**
	 * This initializer uses the no-argument getInstance, which depends on Comparsista.context;
	 * onCreateView then gets the same instance if it already exists.
	 */
	CustomeManager customeManager = CustomeManager.getInstance();
	int typeCustome;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		customeManager = CustomeManager.getInstance(getActivity().getApplicationContext());
		View v = inflater.inflate(R.layout.grid_wardprobe, container, false);
		this.typeCustome = getArguments()
				.getInt("typeCustome");

		// The cast holds because getWardprobe(int) builds a new ArrayList, so the grid works on a
		// copy of the catalog's filtered items.
		wardprobe = (ArrayList<Custome>) customeManager.getWardprobe(typeCustome);
		gridview = (GridView) v.findViewById(R.id.gridWardprobe);
		customeGridAdapter = new GridViewAdapter(getActivity(), R.layout.row_grid_wardprobe, wardprobe);
		customeGridAdapter.setCallback(this);
		gridview.setAdapter(customeGridAdapter);
		
		return v;
	}

	@Override
	public void handleClick(int customeID) {
		// Any exception while setting the result or finishing is printed and the tap is otherwise
		// ignored.
		try{
			Intent resultData = new Intent();
		    resultData.putExtra("customeID", customeID);
		    getActivity().setResult(getActivity().RESULT_OK, resultData);
		    getActivity().finish();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
