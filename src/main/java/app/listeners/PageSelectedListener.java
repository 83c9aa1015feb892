/*
 * Callback interface that receives the position of a selected page.
 */
package app.listeners;

public interface PageSelectedListener {

    void onPageSelected(int pos);

}
