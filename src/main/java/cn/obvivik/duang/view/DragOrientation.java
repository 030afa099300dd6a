/*
 * Enum of the two drag axes plus a NONE value.
 */
package cn.obvivik.duang.view;

/**
 * Drag axis, with NONE when no axis is set.
 */
enum DragOrientation {
    VERTICAL, HORIZONTAL, NONE

}
