/*
 * Sorts strings by their position in OrderList.ORDER. A string missing from that list gets index
 * -1, so it sorts before every listed one and ties with other missing strings.
 */
package ads.client;

import java.util.Comparator;
import java.util.List;

import adsdk.OrderList;

public final class StringOrderComparator implements Comparator<String> {
    public static final StringOrderComparator INSTANCE = new StringOrderComparator();

    public StringOrderComparator() {
    }

    @Override
    public final int compare(String a, String b) {
        List<?> order = OrderList.ORDER;
        // Example: indices 2 and 5 give -3, so a sorts first.
        return order.indexOf(a) - order.indexOf(b);
    }
}
