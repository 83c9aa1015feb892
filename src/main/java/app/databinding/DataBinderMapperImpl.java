/*
 * Picks the binding object for an inflated layout: the layout resource id is compared against six
 * app layouts in turn and, on a match, a new binding is built over the given view and component.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bratelor.simplepdfreaderpro.R;

/**
 * The app's layout-to-binding map, as a data-binding build generates it: each layout gets its
 * binding class. A layout without one gives null.
 */
public final class DataBinderMapperImpl {

    private DataBinderMapperImpl() {
    }

    /**
     * Each call builds a new binding, so two calls for the same view give two separate objects;
     * the two file-list layouts map to different binding classes.
     */
    public static ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_main) {
            return new HomeBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_all_files) {
            return new PdfListBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_recent_files) {
            return new PdfListBindingImplB(component, view);
        } else if (layoutId == R.layout.activity_pdf_reader) {
            return new ReaderBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_settings) {
            return new SettingsBindingImpl(component, view);
        } else if (layoutId == R.layout.custom_action_bar) {
            return new SearchBindingImpl(component, view);
        }
        return null;
    }
}
