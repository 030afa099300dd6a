/*
 * Drag states: DOWN after a press, MOVING once a vertical drag starts, and CANCELED otherwise.
 */
package cn.obvivik.duang.swipe.view;

enum SwipeState {
    MOVING, DOWN, CANCELED
}
