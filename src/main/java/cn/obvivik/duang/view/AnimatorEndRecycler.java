package cn.obvivik.duang.view;

import com.nineoldandroids.a.a;
import com.nineoldandroids.a.b;

/**
 * 动画回调中回收 VelocityTracker
 */
class AnimatorEndRecycler implements b {

    final NewHomeActivity activity;

    AnimatorEndRecycler(NewHomeActivity mainActivity){
        this.activity = mainActivity;
    }

    @Override
    public void c(a animation) {}

    /**
     * When callback b fires, the tracker is cleared and then recycled; any IllegalStateException
     * from recycle is ignored.
     */
    @Override
    public void b(a animation) {
        if(activity.velocityTracker!=null){
            activity.velocityTracker.clear();
            try{  activity.velocityTracker.recycle(); }catch(IllegalStateException e){}
        }
    }

    @Override
    public void a(a animation) {}

}
