/*
 * Declares an empty abstract subclass of AbstractSearchSequence adding no members.
 */
package text.search;

public abstract class SearchSequence extends AbstractSearchSequence {
}
