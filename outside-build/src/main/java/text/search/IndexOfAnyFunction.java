/*
 * Implements a two-argument function whose behavior is chosen by kind. Kind 0 scans a character
 * sequence from a start index for the earliest position where any string in the payload list
 * occurs, and returns a pair of that index and the matched string's length, or null when nothing
 * matches. Any other kind adds a coroutine context element to a context. The list and the case
 * flag are fixed at construction and read on every call, and DelimitedRangeSequence takes an
 * instance of this type as its match finder.
 */
package text.search;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;

import f8.Pair;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import r8.IntProgression;
import r8.IntRange;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class IndexOfAnyFunction extends Lambda implements Function2 {
   public final boolean ignoreCase;
   /**
    * Only kind 0 reads this, casting it to a list of strings.
    */
   public final Object payload;
   // Selects which function this instance performs
   public final int kind;

   @Override
   public final Object invoke(Object receiver, Object argument) {
      switch(this.kind) {
      case 0: {
         // Finds the first of the strings at or after the start index and returns (index, length)
         CharSequence sequence = (CharSequence)receiver;
         int index = ((Number)argument).intValue();
         List strings = (List)this.payload;
         boolean ignoreCase = this.ignoreCase;
         Pair result = null;
         Pair match;
         found: {
            // A single case-sensitive search string takes a direct indexOf path instead of testing
            // every position.
            if (!ignoreCase && strings.size() == 1) {
               int size = strings.size();
               if (size == 0) {
                  throw new NoSuchElementException("List is empty.");
               }
               if (size != 1) {
                  throw new IllegalArgumentException("List has more than one element.");
               }
               String string = (String)strings.get(0);
               int position = StringsKt.indexOf(index, sequence, string, false);
               if (position >= 0) {
                  Integer boxedPosition = position;
                  match = new Pair(boxedPosition, string);
               } else {
                  match = null;
               }
            } else {
               // A negative start is clamped to 0 before the range is built, and the scan then
               // walks the range's positions using its last and step values.
               IntProgression indices = new IntRange(index = index < 0 ? 0 : index, sequence.length());
               // String inputs are tested with regionMatches and other CharSequences with
               // regionMatchesImpl; both test the list strings in list order at the current
               // position.
               if (sequence instanceof String) {
                  int last = indices.last;
                  int step = indices.step;
                  // If the start already lies beyond last in the step direction, nothing is tried
                  // and the result is null; for example, with step 1, a start greater than last
                  // gives no match.
                  if (step > 0 && index <= last || step < 0 && last <= index) {
                     while (true) {
                        Iterator iterator = strings.iterator();
                        Object candidate;
                        String string;
                        String text;
                        // The inner loop stops at the first list string that matches at this
                        // position, so a string listed earlier wins over a later one at the same
                        // position, while the outer loop moves on only when none matched; e.g.
                        // with strings "bc" and "b" in "abc" from 0, the result is position 1 with
                        // "bc".
                        do {
                           if (!iterator.hasNext()) {
                              candidate = null;
                              break;
                           }
                           candidate = iterator.next();
                           string = (String)candidate;
                           text = (String)sequence;
                        } while (!StringsKt.regionMatches(index, string.length(), string, text, ignoreCase));
                        String matched = (String)candidate;
                        if (matched != null) {
                           Integer boxedIndex = index;
                           match = new Pair(boxedIndex, matched);
                           break found;
                        }
                        // Checking for last before stepping ends the scan after the final position
                        // instead of stepping past the range.
                        if (index == last) {
                           break;
                        }
                        index += step;
                     }
                     match = null;
                  } else {
                     match = null;
                  }
               } else {
                  int last = indices.last;
                  int step = indices.step;
                  if (step > 0 && index <= last || step < 0 && last <= index) {
                     while (true) {
                        Iterator iterator = strings.iterator();
                        Object candidate;
                        String string;
                        do {
                           if (!iterator.hasNext()) {
                              candidate = null;
                              break;
                           }
                           candidate = iterator.next();
                           string = (String)candidate;
                        } while (!StringsKt.regionMatchesImpl(string, sequence, index, string.length(), ignoreCase));
                        String matched = (String)candidate;
                        if (matched != null) {
                           Integer boxedIndex = index;
                           match = new Pair(boxedIndex, matched);
                           break found;
                        }
                        if (index == last) {
                           break;
                        }
                        index += step;
                     }
                     match = null;
                  } else {
                     match = null;
                  }
               }
            }
         }
         // The (index, string) match becomes (index, length); for example, "ab" found at 3 gives
         // (3, 2), and no match returns null.
         if (match != null) {
            Object first = match.first;
            Integer length = ((String)match.second).length();
            result = new Pair(first, length);
         }
         return result;
      }
      default:
         // For any kind other than 0, the receiver must be a CoroutineContext and the argument an
         // Element, and the result is their combined context.
         return ((CoroutineContext)receiver).plus((Element)argument);
      }
   }

   public IndexOfAnyFunction(Object payload, boolean ignoreCase, int kind) {
      // Declares the function's arity of two to the Lambda base.
      super(2);
      this.kind = kind;
      this.payload = payload;
      this.ignoreCase = ignoreCase;
   }
}
