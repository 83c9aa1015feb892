/*
 * A LinearLayoutCompat that draws a foreground Drawable over its children. The drawable and its
 * gravity come from styled attributes or from setForeground and setForegroundGravity. Size and
 * layout changes mark the foreground bounds stale through y. draw() recomputes the bounds from the
 * view size, padding and gravity only when that flag is set, then paints the drawable after the
 * children. The state, hotspot, jump and verify overrides keep the drawable's state and redraws
 * tied to this view.
 */
package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.R.styleable;

public class c_2 extends LinearLayoutCompat {
    /**
     * Set when the foreground bounds need recomputing; draw() clears it after recomputing them.
     */
    boolean y;
    private Drawable t;
    /**
     * When true, the foreground area is the whole view. When false, it is the area inside the
     * padding.
     */
    protected boolean x;
    /**
     * Reused scratch rectangles: u holds the container area and v_2 the placed drawable bounds, so
     * draw() allocates nothing.
     */
    private final Rect u;
    private final Rect v_2;
    private int w = 119;

    public c_2(Context context) {
        this(context, null);
    }

    public c_2(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public c_2(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.u = new Rect();
        this.v_2 = new Rect();
        this.x = true;
        this.y = false;
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(context, attributeSet, styleable.ForegroundLinearLayout, defStyleAttr, 0);
        // Keeps the field's starting value when the attribute is absent.
        this.w = attributes.getInt(styleable.ForegroundLinearLayout_android_foregroundGravity, this.w);
        Drawable drawable = attributes.getDrawable(styleable.ForegroundLinearLayout_android_foreground);
        if (drawable != null) {
            // Called before x is read from the attributes. This is harmless because setForeground
            // does not use x.
            setForeground(drawable);
        }
        this.x = attributes.getBoolean(styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
        attributes.recycle();
    }

    @Override // androidx.appcompat.widget.LinearLayoutCompat
    protected boolean verifyDrawable(Drawable drawable) {
        // Without the added check, invalidation requests from the foreground drawable would not
        // redraw this view.
        return super.verifyDrawable(drawable) || drawable == this.t;
    }

    @Override // android.view.View
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable drawable = this.t;
        if (drawable != null) {
            drawable.jumpToCurrentState();
        }
    }

    @Override // android.view.View
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable drawable = this.t;
        if (drawable != null && drawable.isStateful()) {
            // Copies the view's current drawable state, such as pressed, so the foreground matches
            // it.
            this.t.setState(getDrawableState());
        }
    }

    @Override
    @TargetApi(21)
    public void drawableHotspotChanged(float hotspotX, float hotspotY) {
        super.drawableHotspotChanged(hotspotX, hotspotY);
        Drawable drawable = this.t;
        if (drawable != null) {
            drawable.setHotspot(hotspotX, hotspotY);
        }
    }

    @Override // android.view.View
    public void draw(Canvas canvas) {
        Drawable drawable;
        // Children are drawn first, so the foreground ends up on top of them.
        super.draw(canvas);
        if ((drawable = this.t) != null) {
            if (this.y) {
                this.y = false;
                Rect rect = this.u;
                Rect rect2 = this.v_2;
                // These are the width and height relative to the view's own origin. For a 100x50
                // view with padding 10 on every side and x false, the area becomes (10,10,90,40).
                int right = getRight() - getLeft();
                int bottom = getBottom() - getTop();
                if (this.x) {
                    rect.set(0, 0, right, bottom);
                } else {
                    rect.set(getPaddingLeft(), getPaddingTop(), right - getPaddingRight(), bottom - getPaddingBottom());
                }
                // Positions a box of the drawable's intrinsic size inside rect according to
                // gravity w, writing the result into rect2.
                Gravity.apply(this.w, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), rect, rect2);
                drawable.setBounds(rect2);
            }
            drawable.draw(canvas);
        }
    }

    @Override // android.view.View
    public void setForegroundGravity(int gravity) {
        // An equal value returns early, without requesting a layout. The comparison is made before
        // the defaults below are filled in.
        if (this.w != gravity) {
            // If gravity has none of the bits in the first mask, a default is added. The second
            // mask works the same way. So w, and therefore getForegroundGravity, holds the
            // filled-in value.
            if ((8388615 & gravity) == 0) {
                gravity |= 8388611;
            }
            if ((gravity & 112) == 0) {
                gravity |= 48;
            }
            this.w = gravity;
            if (this.w == 119) {
                Drawable drawable = this.t;
                if (drawable != null) {
                    Rect rect = new Rect();
                    drawable.getPadding(rect);
                }
            }
            requestLayout();
        }
    }

    @Override // android.view.View
    public int getForegroundGravity() {
        return this.w;
    }

    @Override // android.view.View
    public void setForeground(Drawable drawable) {
        Drawable drawable2 = this.t;
        if (drawable2 != drawable) {
            // Detaches the old drawable, so it no longer invalidates or schedules work on this
            // view.
            if (drawable2 != null) {
                drawable2.setCallback(null);
                unscheduleDrawable(this.t);
            }
            this.t = drawable;
            if (drawable != null) {
                // Foreground drawing happens in draw(), which is skipped while the view is marked
                // as not drawing. The flag is set again once the foreground is removed.
                setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    drawable.setState(getDrawableState());
                }
                if (this.w == 119) {
                    drawable.getPadding(new Rect());
                }
            } else {
                setWillNotDraw(true);
            }
            requestLayout();
            invalidate();
        }
    }

    @Override // android.view.View
    public Drawable getForeground() {
        return this.t;
    }

    @Override // android.view.ViewGroup, android.view.View
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // OR keeps a pending recompute that draw() has not handled yet.
        this.y |= changed;
    }

    @Override // android.view.View
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.y = true;
    }
}
