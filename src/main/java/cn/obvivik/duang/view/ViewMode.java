package cn.obvivik.duang.view;

/**
 * The possible view modes.
 */
enum ViewMode {

    /**
     * Declaration order fixes the ordinal() values: DEFAULT 0, SKIPPING 1, SPREADING 2.
     */
    DEFAULT,

    SKIPPING,

    SPREADING
}
