package cn.obvivik.duang.swipe.mode;

import android.os.Parcelable;

/**
 * 这是一个标记化界面，没有任何内容，对象只要实现了这个Interface就是一个有意义的数据了
 * <p/>
 */
public interface Card extends Parcelable {
}
