package z9;

public interface a_2 extends p9.a_2 {
   /**
    * Takes no arguments and returns an untyped Object that callers must cast.
    */
   Object a();
}
