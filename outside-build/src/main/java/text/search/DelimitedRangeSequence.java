/*
 * Holds an input, a start index, a limit and a match-finding function, and hands itself to a new
 * DelimitedRangeIterator on every iterator call, so each iteration starts again from the same
 * stored values.
 */
package text.search;

import java.util.Iterator;

import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;

public final class DelimitedRangeSequence implements Sequence {
   public final CharSequence input;
   public final int startIndex;
   public final int limit;
   public final Function2 getNextMatch;

   /**
    * The constructor accepts only a String input and an IndexOfAnyFunction finder, though the
    * fields are typed more broadly.
    */
   public DelimitedRangeSequence(String input, int startIndex, int limit, IndexOfAnyFunction getNextMatch) {
      this.input = input;
      this.startIndex = startIndex;
      this.limit = limit;
      this.getNextMatch = getNextMatch;
   }

   @Override
   public final Iterator iterator() {
      return new DelimitedRangeIterator(this);
   }
}
