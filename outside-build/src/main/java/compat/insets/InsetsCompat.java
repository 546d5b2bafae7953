/*
 * Holds four immutable integer edge offsets and converts them to and from android.graphics.Insets.
 * Values made through of or fromPlatform with all four edges zero return the shared EMPTY
 * instance. Because equals and hashCode compare by value, a zero instance built directly with the
 * constructor still equals EMPTY.
 */
package compat.insets;

import android.graphics.Insets;

public final class InsetsCompat {

    public static final InsetsCompat EMPTY = new InsetsCompat(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetsCompat(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * For example, of(0, 0, 0, 0) returns EMPTY itself, while of(0, 8, 0, 0) allocates a new
     * instance.
     */
    public static InsetsCompat of(int left, int top, int right, int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return EMPTY;
        } else {
            return new InsetsCompat(left, top, right, bottom);
        }
    }

    /**
     * The argument must be non-null, since its fields are read directly.
     */
    public static InsetsCompat fromPlatform(Insets insets) {
        return InsetsCompat.of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public Insets toPlatform() {
        return InsetsFactory.create(left, top, right, bottom);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InsetsCompat insets = (InsetsCompat) o;

        return bottom == insets.bottom
                && left == insets.left
                && right == insets.right
                && top == insets.top;
    }

    @Override
    public int hashCode() {
        // Folds the edges in left, top, right, bottom order with multiplier 31, so (1, 2, 3, 4)
        // gives ((1*31+2)*31+3)*31+4 = 31810.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder("Insets{left=").append(left)
                .append(", top=").append(top)
                .append(", right=").append(right)
                .append(", bottom=").append(bottom)
                .append('}').toString();
    }
}
