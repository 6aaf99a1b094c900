/*
 * A one-method contract for something that is closed to release what it holds.
 */
package unnamed;

public interface ResourceHandle {

	void close();
}
