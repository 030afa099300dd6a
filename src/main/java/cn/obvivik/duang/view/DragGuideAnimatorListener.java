package cn.obvivik.duang.view;

import com.nineoldandroids.a.a;
import com.nineoldandroids.a.b;

/**
 * Method b clears and recycles the activity's velocity tracker when one exists. Methods a and c do
 * nothing.
 */
class DragGuideAnimatorListener implements b {
    final DragGuideActivity activity;
    DragGuideAnimatorListener(DragGuideActivity activity){
        this.activity=activity;
    }
    @Override
    public void a(a animation) {}
    @Override
    public void b(a animation) {
        if (activity.velocityTracker != null) {
            activity.velocityTracker.clear();
            try {
                // An IllegalStateException from recycle is swallowed.
                activity.velocityTracker.recycle();
            } catch (IllegalStateException e) {
            }
        }
    }
    @Override
    public void c(a animation) {}
};
