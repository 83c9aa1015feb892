package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.view.menu.g;
import androidx.appcompat.view.menu.j;
import androidx.appcompat.view.menu.n;
import androidx.appcompat.view.menu.s;

/**
 * Presenter that hands the menu to f and saves only f's selected item id across state saves. f
 * must be set through a(c_2) before any other call, or they throw NullPointerException.
 */
public class d_2 implements n {
    private g e;
    private c_2 f;
    private int h;
    private boolean g = false;

    public void a(c_2 bottomNavigationMenuView) {
        this.f = bottomNavigationMenuView;
    }

    public void a(int id) {
        this.h = id;
    }

    @Override // androidx.appcompat.view.menu.n
    public void a(g menu, boolean z) {
    }

    // While set, updates of the menu view are skipped.
    public void b(boolean z) {
        this.g = z;
    }

    @Override // androidx.appcompat.view.menu.n
    public void a(boolean z) {
        if (this.g) {
            return;
        }
        // The flag chosen by the menu decides whether f.a() or f.c() runs.
        if (z) {
            this.f.a();
        } else {
            this.f.c();
        }
    }

    @Override // androidx.appcompat.view.menu.n
    public void a(Context context, g menu) {
        // The menu is stored before f receives it, so e is already set while f handles it.
        this.e = menu;
        this.f.a(this.e);
    }

    @Override // androidx.appcompat.view.menu.n
    public boolean b() {
        return false;
    }

    @Override // androidx.appcompat.view.menu.n
    public boolean b(g menu, j item) {
        return false;
    }

    @Override // androidx.appcompat.view.menu.n
    public boolean a(g menu, j item) {
        return false;
    }

    @Override // androidx.appcompat.view.menu.n
    public boolean a(s subMenu) {
        return false;
    }

    @Override // androidx.appcompat.view.menu.n
    public Parcelable c() {
        // Only the selected item id is written, as one int.
        a_2 savedState = new a_2();
        savedState.e = this.f.getSelectedItemId();
        return savedState;
    }

    @Override // androidx.appcompat.view.menu.n
    public void a(Parcelable parcelable) {
        // Any other Parcelable type is ignored and the current selection is kept.
        if (parcelable instanceof a_2) {
            this.f.b(((a_2) parcelable).e);
        }
    }

    @Override // androidx.appcompat.view.menu.n
    public int a() {
        // Returns the id given to a(int), or 0 if it was never set.
        return this.h;
    }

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
