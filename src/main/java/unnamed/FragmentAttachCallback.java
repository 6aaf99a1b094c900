/*
 * Declares one callback, onFragmentAttached, which receives two objects named fm and fragment.
 */
package unnamed;

public interface FragmentAttachCallback {
	void onFragmentAttached(androidx.fragment.app.e fm, androidx.fragment.app.b fragment);
}
