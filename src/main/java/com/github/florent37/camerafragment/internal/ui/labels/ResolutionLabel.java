package com.github.florent37.camerafragment.internal.ui.labels;

/**
 * Utility class for formatting resolution label
 * <p/>
 */
public final class ResolutionLabel implements CharSequence {

    private String label;

    /**
     * Creates a new instance of {@link ResolutionLabel}.
     *
     * @param id         Not used.
     * @param resolution Resolution.
     */
    public ResolutionLabel(int id, com.github.florent37.camerafragment.internal.utils.Size resolution) {
        StringBuilder builder = new StringBuilder();
        builder.append(String.valueOf(resolution.getWidth()))
                .append(" x ")
                .append(String.valueOf(resolution.getHeight()));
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
