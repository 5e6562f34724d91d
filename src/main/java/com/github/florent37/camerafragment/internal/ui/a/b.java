package com.github.florent37.camerafragment.internal.ui.a;

import android.media.CamcorderProfile;

import java.util.concurrent.TimeUnit;

/**
 * Utility class for formatting profile label.
 * <p/>
 */
public final class b implements CharSequence {

    private String a;

    /**
     * Creates a new instance of {@link b}.
     *
     * @param id      Quality id.
     * @param profile Profile.
     */
    public b(int id, CamcorderProfile profile, double maxDuration) {
        long M = TimeUnit.SECONDS.toMinutes((long) maxDuration);
        long S = (long) maxDuration - (60 * M);

        StringBuilder b = new StringBuilder();
        // id 10 is labelled as automatic quality
        if (id == 10) {
            b.append("Auto ")
                    .append(", (")
                    .append(M >= 10 ? M : "0" + M)
                    .append(":")
                    .append(S >= 10 ? S : "0" + S)
                    .append(" min)");
        } else {
            b.append(String.valueOf(profile.videoFrameWidth))
                    .append(" x ")
                    .append(String.valueOf(profile.videoFrameHeight));

            if (maxDuration > 0) {
                b.append(", (")
                        .append(M >= 10 ? M : "0" + M)
                        .append(":")
                        .append(S >= 10 ? S : "0" + S)
                        .append(" min)");
            }
        }
        a = b.toString();
    }

    @Override
    public int length() {
        return a.length();
    }

    @Override
    public char charAt(int index) {
        return a.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return a.subSequence(start, end);
    }

    @Override
    public String toString() {
        return a;
    }
}
