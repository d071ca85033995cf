/*
 * Drawer entry showing only its title, through the base constructor that sets ONLY_TEXT and leaves
 * the icon null.
 */
package com.alrodor.android.taxifarecalculator.ui.drawer;

import androidx.fragment.app.Fragment;

public class TextDrawerItem extends DrawerItem {

	
	public TextDrawerItem(String title, ItemKind kind, Class<? extends Fragment> targetFragment) {
		super(title,kind,targetFragment);
	}
	
	

}
