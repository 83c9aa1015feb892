/*
 * Gives reader screens typed access to the PDF view, its progress bar and the layout holding the
 * zoom controls. Each is set once, when a subclass passes in views taken from the mapped layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;

public abstract class AbstractReaderBinding extends ViewDataBinding {

    public final PDFView pdfReader;
    public final ProgressBar progressBar;

    public final LinearLayout zoomLayout;

    /**
     * The zoom layout sits between the two zoom buttons in this argument list, so subclasses must
     * pass their slots in that order.
     */
    protected AbstractReaderBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            PDFView pdf,
            ProgressBar progress,
            ImageView zoomIn,
            LinearLayout zoomLayout,
            ImageView zoomOut
    ) {
        super(bindingComponent, root, localFieldCount);

        this.pdfReader = pdf;
        this.progressBar = progress;
        this.zoomLayout = zoomLayout;
    }
}
