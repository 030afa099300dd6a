package cn.obvivik.duang.view;

/**
 * Case numbers of {@link Orientation} values used in switch statements.
 */
class OrientationSwitchMap{
    /**
     * Indexed by ordinal. HORIZONTAL is left at 0, which matches no case label.
     */
    static final int[] orientationCases = new int[Orientation.values().length];

    static {
        try {
            orientationCases[Orientation.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            orientationCases[Orientation.VERTICAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
