package com.github.florent37.camerafragment.internal.ui.a;

/**
 * Utility class for formatting resolution label
 * <p/>
 */
public final class a implements CharSequence {

    private String a;

    /**
     * Creates a new instance of {@link a}.
     *
     * @param id         Not used.
     * @param resolution Resolution.
     */
    public a(int id, com.github.florent37.camerafragment.internal.utils.Size resolution) {
        StringBuilder b = new StringBuilder();
        b.append(String.valueOf(resolution.getWidth()))
                .append(" x ")
                .append(String.valueOf(resolution.getHeight()));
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
