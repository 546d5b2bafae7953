/*
 * Declares an empty abstract base that adds no members to its superclass.
 */
package text.search;

public abstract class AbstractSearchSequence extends g8.d {
}
