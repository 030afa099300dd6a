package cn.obvivik.duang.view;

import com.nineoldandroids.a.a;
import com.nineoldandroids.a.b;

/**
 * 空实现的动画回调
 */
class NoOpAnimatorListener implements b {

    /**
     * Every callback is empty; the activity reference is kept but never read here.
     */
    final NewHomeActivity activity;

    NoOpAnimatorListener(NewHomeActivity mainActivity){
        this.activity = mainActivity;
    }

    @Override
    public void c(a animation) {}

    @Override
    public void b(a animation) {}

    @Override
    public void a(a animation) {}

}
