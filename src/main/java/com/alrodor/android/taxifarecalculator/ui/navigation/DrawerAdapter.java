/*
 * Feeds the navigation drawer list with entries that MenuBuilder builds once, when the adapter is
 * created. Each row is inflated fresh according to the entry's kind. PARENT entries become
 * disabled section headers, and SHAREITEM entries get a share click listener from the hosting
 * MainActivity. Other entries show their title, in bold when the row is at the selected position,
 * plus the icon in WITH_IMAGE mode. setSelectedPosition only stores the index; the bolding changes
 * when rows are next drawn.
 */
package com.alrodor.android.taxifarecalculator.ui.navigation;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrodor.android.taxifarecalculator.MainActivity;
import com.alrodor.android.taxifarecalculator.R;
import com.alrodor.android.taxifarecalculator.data.MenuBuilder;
import com.alrodor.android.taxifarecalculator.ui.drawer.DrawerItem;

import java.util.List;

public class DrawerAdapter extends BaseAdapter {
	
	private List<DrawerItem> items;
	/**
	 * Must be a MainActivity, since getView casts it to obtain the share listener.
	 */
	private Context context;

	/**
	 * Starts at 0, so the first row is bold until another position is set.
	 */
	private int selectedPosition;


	public DrawerAdapter(Context context) {
		items = new MenuBuilder().buildItems(context);
		this.context = context;
	}

	private View createItemView(DrawerItem item, LayoutInflater inflater, ViewGroup parent) {
		int layout;
		// Maps kind to layout; PARENT gives null here, but getView handles PARENT rows before this
		// is called.
		if(DrawerItem.ItemKind.CHILD.equals(item.getKind())){
			layout = R.layout.drawer_list_child_item;
		}else if(DrawerItem.ItemKind.NORMAL.equals(item.getKind())){
			layout = R.layout.drawer_list_normal_item;
		}else if(DrawerItem.ItemKind.SHAREITEM.equals(item.getKind())){
			layout = R.layout.drawer_list_share_item;
		}else{
			return null;
		}
		return inflater.inflate(layout, parent, false);
	}

	public void setSelectedPosition(int position){
		this.selectedPosition = position;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DrawerItem item = items.get(position);
		// convertView is never reused; every call inflates a new row.
		View view = null;
		LayoutInflater inflater = (LayoutInflater)
				parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(DrawerItem.ItemKind.PARENT.equals(item.getKind())) {
			view = inflater.inflate(R.layout.drawer_list_parent_item, parent, false);
			((TextView) view.findViewById(R.id.item_parent_text)).setText(items.get(position).getTitle());
		}else if(DrawerItem.ItemKind.SHAREITEM.equals(item.getKind())) {
			view = inflater.inflate(R.layout.drawer_list_share_item, parent, false);
			view.findViewById(R.id.compartir).setOnClickListener(((MainActivity)context).newShareListener());
		}else{
			switch (item.getDisplayMode()){
				case ONLY_TEXT:
					view = createItemView(item, inflater, parent);
					((TextView) view.findViewById(R.id.item_text)).setText(items.get(position).getTitle());
					if(position==selectedPosition){
						((TextView) view.findViewById(R.id.item_text)).setTypeface(null, Typeface.BOLD);
					}else{
						((TextView) view.findViewById(R.id.item_text)).setTypeface(null, Typeface.NORMAL);
					}

					break;
				case WITH_IMAGE:
					view = createItemView(item, inflater, parent);
					((TextView) view.findViewById(R.id.item_text)).setText(items.get(position).getTitle());
					if(position==selectedPosition){
						((TextView) view.findViewById(R.id.item_text)).setTypeface(null, Typeface.BOLD);
					}else{
						((TextView) view.findViewById(R.id.item_text)).setTypeface(null, Typeface.NORMAL);
					}
					((TextView) view.findViewById(R.id.item_text)).setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
					break;
			}
		}
		
		return view;
	}

	@Override
	public boolean isEnabled(int position) {
		DrawerItem item = items.get(position);
		// Section headers cannot be tapped; every other kind is enabled.
		if(DrawerItem.ItemKind.PARENT.equals(item.getKind())) {
			return false;
		}
		return true;
	}

}
