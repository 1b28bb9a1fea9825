package com.veldato.holi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import happy.holi.hai.game.all.R;

import java.util.ArrayList;

/**
 * Rows of the score list: each item is "name:score", shown as name and score side by side.
 */
public class CustomArrayAdapter extends ArrayAdapter<String> {

	/**
	 * Items must be "name:score" strings; the same list is shown as is, unsorted by this adapter.
	 */
	public CustomArrayAdapter(Context context, ArrayList<String> values) {
		super(context, R.layout.scorelistview, values);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled row is reused as is, so both texts must be set on every call.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(R.layout.scorelistview, parent, false);
		}
		// The score is after the last colon, so a name may hold one too.
		String item = getItem(position);
		// For "Bob:2:70" this shows "Bob:2" and "70". An item with no colon gives -1, and
		// substring(0, -1) throws.
		int colon = item.lastIndexOf(':');
		((TextView) row.findViewById(R.id.userName)).setText(item.substring(0, colon));
		((TextView) row.findViewById(R.id.userScore)).setText(item.substring(colon + 1));
		return row;
	}
}
