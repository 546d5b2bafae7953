package z9;

public interface q_2 extends p9.a_2 {
   /**
    * All three parameters are Object, so swapped arguments still compile without error.
    */
   Object g(Object first, Object second, Object third);
}
