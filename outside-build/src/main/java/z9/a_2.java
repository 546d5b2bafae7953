/*
 * A zero-argument function type, a Kotlin Function, whose a returns an untyped result.
 */
package z9;

public interface a_2 extends kotlin.Function {
   Object a();
}
