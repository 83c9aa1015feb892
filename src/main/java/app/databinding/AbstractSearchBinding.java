/*
 * Base for the search screen binding: it hands the root view and field count to ViewDataBinding
 * and keeps the root RelativeLayout in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractSearchBinding extends ViewDataBinding {

    public final RelativeLayout rootLayout;

    /**
     * Subclasses pass the root first, then the edit text, two image views, a linear layout and two
     * text views, so the casts in their calls must follow this order.
     */
    protected AbstractSearchBinding(
            Object bindingComponent,
            View view,
            int localFieldCount,
            RelativeLayout relativeLayout,
            EditText editText,
            ImageView imageView1,
            ImageView imageView2,
            LinearLayout linearLayout,
            TextView textView1,
            TextView textView2
    ) {
        super(bindingComponent, view, localFieldCount);
        this.rootLayout = relativeLayout;
    }
}
