/*
 * Stand-in for the AndroidX data-binding runtime (not served from Maven Central), written from the
 * app's callers: the component the generated bindings pass along. The app uses none.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
