/*
 * Declares an empty package-private interface with no methods or constants.
 */
package cn.obvivik.duang.swipe.view;

interface Decor {

}
