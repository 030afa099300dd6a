package cn.obvivik.duang.view;

/**
 * The orientation a layout can be in.
 */
enum Orientation {

    VERTICAL,

    /**
     * Has no entry in OrientationSwitchMap, so its case number stays 0.
     */
    HORIZONTAL,

    /** No orientation assigned. */
    NONE
}
