/*
 * Connects an appcompat MenuBuilder to a bottom navigation menu view. initForMenu stores the menu
 * and initialises the view with it. updateMenuView either rebuilds or refreshes that view unless
 * b(true) has paused updates. State is saved and restored through the nested Parcelable a_2.
 * Callback, submenu and action-view hooks do nothing or return false, so the menu handles those
 * itself.
 */
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.view.menu.SubMenuBuilder;

/**
 * Presenter that hands the menu to f and saves only f's selected item id across state saves. f
 * must be set through a(BottomNavigationMenuView) before any other call, or they throw NullPointerException.
 */
public class d_2 implements MenuPresenter {
    private MenuBuilder e;
    private BottomNavigationMenuView f;
    private int h;
    private boolean g = false;

    public void a(BottomNavigationMenuView bottomNavigationMenuView) {
        this.f = bottomNavigationMenuView;
    }

    /**
     * Stores the value returned by getId(). h is 0 until this is called.
     */
    public void a(int id) {
        this.h = id;
    }

    @Override // androidx.appcompat.view.menu.MenuPresenter
    public void onCloseMenu(MenuBuilder menu, boolean z) {
    }

    @Override // androidx.appcompat.view.menu.MenuPresenter
    public void setCallback(Callback callback) {
    }

    @Override // androidx.appcompat.view.menu.MenuPresenter
    public MenuView getMenuView(ViewGroup root) {
        // Returns the same view whatever root is given. It is null if a(BottomNavigationMenuView)
        // was never called.
        return this.f;
    }

    // While set, updates of the menu view are skipped.
    public void b(boolean z) {
        this.g = z;
    }

    @Override // androidx.appcompat.view.menu.MenuPresenter
    public void updateMenuView(boolean z) {
        if (this.g) {
            return;
        }
        // The flag chosen by the menu decides whether f.buildMenuView() or f.updateMenuView() runs.
        if (z) {
            this.f.buildMenuView();
        } else {
            this.f.updateMenuView();
        }
    }

    @Override // androidx.appcompat.view.menu.MenuPresenter
    public void initForMenu(Context context, MenuBuilder menu) {
        // The menu is kept in e, and f is initialised with it, so the view's items come from this
        // menu.
        this.e = menu;
        this.f.initialize(this.e);
    }

    @Override // androidx.appcompat.view.menu.MenuPresenter
    public boolean flagActionItems() {
        // Returning false means no item is ever flagged as an action item.
        return false;
    }

    @Override // androidx.appcompat.view.menu.MenuPresenter
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override // androidx.appcompat.view.menu.MenuPresenter
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override // androidx.appcompat.view.menu.MenuPresenter
    public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        // Returning false leaves submenu selection to the menu itself.
        return false;
    }

    @Override // androidx.appcompat.view.menu.MenuPresenter
    public Parcelable onSaveInstanceState() {
        a_2 savedState = new a_2();
        savedState.e = this.f.getSelectedItemId();
        return savedState;
    }

    @Override // androidx.appcompat.view.menu.MenuPresenter
    public void onRestoreInstanceState(Parcelable parcelable) {
        // Other Parcelable types are ignored, leaving the current selection unchanged. The id is
        // handed to f to try to restore, not set directly.
        if (parcelable instanceof a_2) {
            this.f.tryRestoreSelectedItemId(((a_2) parcelable).e);
        }
    }

    @Override // androidx.appcompat.view.menu.MenuPresenter
    public int getId() {
        // Returns the id set by a(int), or 0 if none was set.
        return this.h;
    }

    /**
     * Holds one int, the selected item id, in e. writeToParcel and the Parcel constructor must
     * read and write the same single int in the same order, or restored state is wrong.
     */
    static class a_2 implements Parcelable {
        public static final Parcelable.Creator<a_2> CREATOR = new Parcelable.Creator<a_2>() {
            @Override // android.os.Parcelable.Creator
            public a_2 createFromParcel(Parcel parcel) {
                return new a_2(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public a_2[] newArray(int size) {
                return new a_2[size];
            }
        };
        int e;

        /**
         * Used when saving; e is filled in afterwards by onSaveInstanceState.
         */
        a_2() {
        }

        a_2(Parcel parcel) {
            this.e = parcel.readInt();
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(this.e);
        }
    }
}
