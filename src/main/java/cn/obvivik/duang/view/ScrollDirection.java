/*
 * Three values for a scroll direction: up, down or none.
 */
package cn.obvivik.duang.view;

enum  ScrollDirection {
    MOVEUP, MOVEDOWN, NONE
}
