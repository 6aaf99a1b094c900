/*
 * Abstract subclass of AndroidCompatHelper that declares no members of its own.
 */
package unnamed;

public abstract class BaseHelper extends AndroidCompatHelper {}
