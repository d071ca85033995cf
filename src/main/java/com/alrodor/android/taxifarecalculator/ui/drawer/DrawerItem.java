/*
 * Describes one navigation drawer entry: a title, an optional icon, a target fragment class, a
 * kind and a display mode. DrawerAdapter picks the row layout from the kind and uses the display
 * mode to decide whether the title is drawn with the icon.
 */
package com.alrodor.android.taxifarecalculator.ui.drawer;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

/**
 * Clase generica para representar las rutas que presente la aplicacion.
 */
public abstract class DrawerItem {

    public enum DisplayMode {

        WITH_IMAGE,
        ONLY_TEXT,
        SHARE_TEXT
    }

    public enum ItemKind {
        PARENT,
        CHILD,
        NORMAL,
        SHAREITEM
    }

    private String title;

    private DisplayMode displayMode;

    private ItemKind kind;

    private Drawable icon;

    private Class<? extends Fragment> fragmentClass;

    /**
     * The no-argument form makes a share entry with no title, icon or fragment.
     */
    public DrawerItem() {
        displayMode = DisplayMode.SHARE_TEXT;
        kind = ItemKind.SHAREITEM;
    }

    public DrawerItem(String title, DisplayMode displayMode, ItemKind kind, Drawable icon, Class<? extends Fragment> fragmentClass) {
        this.title = title;
        this.displayMode = displayMode;
        this.kind = kind;
        this.icon = icon;
        this.fragmentClass = fragmentClass;
    }

    /**
     * Text-only form: the display mode is fixed to ONLY_TEXT and the icon stays null.
     */
    public DrawerItem(String title, ItemKind itemKind, Class<? extends Fragment> fragmentClass) {
        this.title = title;
        this.kind = itemKind;
        this.displayMode = DisplayMode.ONLY_TEXT;
        this.fragmentClass = fragmentClass;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public Drawable getIcon() {
        return icon;
    }

    public ItemKind getKind() {
        return kind;
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public String getTitle() {
        return title;
    }
}
