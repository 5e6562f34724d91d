/*
 * Builds a fixed label for a video quality choice from a quality id, a CamcorderProfile and a
 * maximum duration in seconds, and exposes it as a CharSequence. The text is computed once in the
 * constructor; length, charAt, subSequence and toString all read that stored string.
 */
package com.github.florent37.camerafragment.internal.ui.labels;

import android.media.CamcorderProfile;

import java.util.concurrent.TimeUnit;

/**
 * Utility class for formatting profile label.
 * <p/>
 */
public final class ProfileLabel implements CharSequence {

    private String label;

    /**
     * Creates a new instance of {@link ProfileLabel}.
     *
     * @param id      Quality id.
     * @param profile Profile.
     */
    public ProfileLabel(int id, CamcorderProfile profile, double maxDuration) {
        // The cast drops fractions of a second; for example 90.7 gives M = 1 and S = 30, shown as
        // 01:30.
        long M = TimeUnit.SECONDS.toMinutes((long) maxDuration);
        long S = (long) maxDuration - (60 * M);

        StringBuilder builder = new StringBuilder();
        // id 10 is labelled as automatic quality
        if (id == 10) {
            // This branch never reads profile and always appends the duration, even at 0, giving
            // "Auto , (00:00 min)".
            builder.append("Auto ")
                    .append(", (")
                    .append(M >= 10 ? M : "0" + M)
                    .append(":")
                    .append(S >= 10 ? S : "0" + S)
                    .append(" min)");
        } else {
            builder.append(String.valueOf(profile.videoFrameWidth))
                    .append(" x ")
                    .append(String.valueOf(profile.videoFrameHeight));

            // Other ids show only the frame size when maxDuration is 0 or less, for example "1280
            // x 720".
            if (maxDuration > 0) {
                builder.append(", (")
                        .append(M >= 10 ? M : "0" + M)
                        .append(":")
                        .append(S >= 10 ? S : "0" + S)
                        .append(" min)");
            }
        }
        label = builder.toString();
    }

    @Override
    public int length() {
        return label.length();
    }

    @Override
    public char charAt(int index) {
        return label.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return label.subSequence(start, end);
    }

    @Override
    public String toString() {
        return label;
    }
}
