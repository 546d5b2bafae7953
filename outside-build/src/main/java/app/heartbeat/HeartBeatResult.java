/*
 * Immutable pairing of a user agent with the dates it was used on, compared and hashed by both
 * fields; HeartBeatTask turns each one into a single JSON entry.
 */
package app.heartbeat;

import java.util.ArrayList;
import java.util.List;

public final class HeartBeatResult {

    public final String userAgent;
    public final List usedDates;

    /**
     * A null userAgent is refused with NullPointerException, while usedDates is kept as the list
     * passed in.
     */
    public HeartBeatResult(String userAgent, ArrayList usedDates) {
        if (userAgent == null) {
            throw new NullPointerException("Null userAgent");
        } else {
            this.userAgent = userAgent;
            this.usedDates = usedDates;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof HeartBeatResult) {
            HeartBeatResult other = (HeartBeatResult) obj;
            return userAgent.equals(other.userAgent) && usedDates.equals(other.usedDates);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Mixes the user agent hash with a fixed constant, multiplies by the prime 1000003 and
        // XORs in the dates hash, so equal results hash alike.
        return (userAgent.hashCode() ^ 0xf4243) * 1000003 ^ usedDates.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("HeartBeatResult{userAgent=").append(userAgent).append(", usedDates=").append(usedDates).append("}").toString();
    }
}
