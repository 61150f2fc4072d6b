/*
 * Lists SearchHistory entries under the search box, each showing its keyword and an icon chosen by
 * its type. The adapter keeps the list it was given and reads it on every call, without copying
 * it.
 */
package com.norteren.searchimage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.bean.SearchHistory;

import java.util.ArrayList;

/**
 * 搜索历史与搜索建议的列表：关键词，前面的图标区分建议（TYPE_HINT）和历史
 */
public final class SearchHistoryAdapter extends BaseAdapter {

	private ArrayList list;

	public SearchHistoryAdapter(ArrayList list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// When a row is recycled, both the text and the icon are set again below, so no content
		// from the old row remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_search_suggestion, parent, false);
		}
		// The raw list must hold only SearchHistory objects, or this cast throws.
		SearchHistory history = (SearchHistory) list.get(position);
		((TextView) convertView.findViewById(R.id.item_search_suggestion_tv)).setText(history.getKeyword());
		((ImageView) convertView.findViewById(R.id.item_search_suggestion_iv)).setImageResource(
				history.getType() == SearchHistory.TYPE_HINT ? R.drawable.search_iv_suggestion_normal : R.drawable.search_iv_history_normal);
		return convertView;
	}
}
