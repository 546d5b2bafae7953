/*
 * A three-argument function type; g takes three Objects and returns an Object.
 */
package z9;

public interface q_2 extends kotlin.Function {
   Object g(Object first, Object second, Object third);
}
