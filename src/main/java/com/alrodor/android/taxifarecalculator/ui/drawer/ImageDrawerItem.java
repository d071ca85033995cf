/*
 * Drawer entry whose title is drawn with an icon; it fixes the display mode to WITH_IMAGE and
 * passes the other values through.
 */
package com.alrodor.android.taxifarecalculator.ui.drawer;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

public class ImageDrawerItem extends DrawerItem {
	

	public ImageDrawerItem(String title, Drawable imageId, ItemKind kind, Class<? extends Fragment> targetFragment) {
		super(title, DisplayMode.WITH_IMAGE, kind, imageId, targetFragment);
	}
	
	

}
