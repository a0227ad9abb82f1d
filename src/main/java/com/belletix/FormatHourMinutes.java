/*
 * Splits a duration in seconds into whole hours and the leftover minutes, both returned as
 * strings.
 */
package com.belletix;

import java.util.concurrent.TimeUnit;

public class FormatHourMinutes {

    public String getHours(long timeInSeconds) {
        return String.valueOf(TimeUnit.SECONDS.toHours(timeInSeconds));
    }

    public String getMinutes(long timeInSeconds) {
        long hours, remainingSeconds;
        hours = TimeUnit.SECONDS.toHours(timeInSeconds);
        // Example: 5430 seconds gives 1 hour, leaves 1830 seconds and returns "30" minutes.
        remainingSeconds = timeInSeconds - TimeUnit.HOURS.toSeconds(hours);
        return String.valueOf(TimeUnit.SECONDS.toMinutes(remainingSeconds));
    }

}
