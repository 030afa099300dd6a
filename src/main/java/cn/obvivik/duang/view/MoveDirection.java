package cn.obvivik.duang.view;

/**
 * The vertical movement direction.
 */
enum MoveDirection {

    /** Moving upward of the screen. */
    MOVEUP,

    /** Moving downward to the screen. */
    MOVEDOWN,

    /** No movement assigned. */
    NONE
}
