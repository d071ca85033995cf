/*
 * Share entry; the inherited no-argument constructor sets SHARE_TEXT mode and SHAREITEM kind.
 */
package com.alrodor.android.taxifarecalculator.ui.drawer;

public class ShareDrawerItem extends DrawerItem {

}
