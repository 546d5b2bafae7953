/*
 * Declares three public static flags, two true and one false, and at class load compiles a pattern
 * for runs of combining diacritical marks.
 */
package app.text;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public abstract class DiacriticFlags {
    public static boolean enabled = true;
    public static boolean disabled = false;
    public static boolean active = true;

    static {
        Pattern compile = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
    }
}
