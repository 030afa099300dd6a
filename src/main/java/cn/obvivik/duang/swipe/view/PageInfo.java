/*
 * Plain per-page record holding an adapter item, position, scrolling flag, width factor and
 * offset.
 */
package cn.obvivik.duang.swipe.view;

class PageInfo {

	 Object item;
	 int position;
	 boolean scrolling;
	 float widthFactor;
	 float offset;
}
