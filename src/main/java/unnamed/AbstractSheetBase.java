/*
 * Declares an abstract type that adds nothing to the members it inherits from AndroidCompatHelper.
 */
package unnamed;

public abstract class AbstractSheetBase extends AndroidCompatHelper {
}
