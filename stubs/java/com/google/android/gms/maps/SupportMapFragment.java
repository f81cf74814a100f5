/*
 * Stand-in for the maps SDK's SupportMapFragment, which can't be had here: a plain grey panel in
 * place of the rendered map, holding the GoogleMap stand-in.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View panel = new View(getActivity());
		panel.setBackgroundColor(Color.LTGRAY);
		return panel;
	}

	public GoogleMap getMap() {
		return map;
	}
}
