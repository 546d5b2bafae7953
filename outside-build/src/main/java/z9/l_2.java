/*
 * A one-argument function type whose j maps any Object to an Object.
 */
package z9;

public interface l_2 extends kotlin.Function {
   Object j(Object argument);
}
