/*
 * A two-state switch drawn from three bitmaps: an on background, an off background and a thumb
 * drawn over them. The view listens to its own touches. A press inside the off background's bounds
 * starts a drag, moves update thumbX, and release sets the checked state by whether the finger is
 * past the background's midpoint, then notifies the listener. onDraw reads isDragging, isChecked
 * and thumbX to pick the background and place the thumb. setChecked changes the state from code
 * without calling the listener.
 */
package cn.obvivik.duang.view.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.obvivik.duang.R;

/**
 * 自定义开关按钮
 */
public class WiperSwitch extends View implements View.OnTouchListener {

    /**
     * 判断当前是否正在滑动开关按钮
     */
    private boolean isDragging = false;
    /**
     * 判断当前开关按钮是否打开
     */
    private boolean isChecked = false;

    /**
     * 两幅背景图以及一张滑动按钮图
     */
    private Bitmap bitmapOn,bitmapOff,thumbBitmap;

    /**
     *  手指按下的x坐标
     */
    private float downX;

    /**
     * 当前滑动按钮的x坐标
     */
    private float thumbX;

    /**
     * 开关状态改变的监听
     */
    private SwitchChangeListener listener;

    /**
     * Bitmaps are decoded here, so onDraw and onTouch can rely on them being non-null.
     */
    public WiperSwitch(Context context) {
        super(context);
        loadBitmaps();
    }
    
    public WiperSwitch(Context context, AttributeSet attrs) {
        super(context,attrs);
        loadBitmaps();
    }

    /**
     * 初始Bitmap对象
     */
    public void loadBitmaps(){
        //加载开关按钮打开的底层图片
        bitmapOn = BitmapFactory.decodeResource(this.getResources(), R.drawable.sw_loan_on);
        //加载开关按钮关闭的底层图片
        bitmapOff = BitmapFactory.decodeResource(this.getResources(), R.drawable.sw_loan_off);
        //滑动按钮的图片
        thumbBitmap= BitmapFactory.decodeResource(this.getResources(), R.drawable.sw_loan_mask);
        //设置监听，在这里是指自己监听自己
        setOnTouchListener(this);
    }

    /**
     * The background follows thumbX using integer division: with a 101-pixel-wide background the
     * on image appears once thumbX reaches 50.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //矩阵处理对象
        Matrix matrix = new Matrix();
        //抗锯齿画笔处理对象
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        //滑动按钮过半时画打开背景，否则画关闭背景
        if (thumbX < bitmapOn.getWidth()/2){
            canvas.drawBitmap(bitmapOff, matrix, paint);//往画布上画开关按钮背景-off
        } else{
            canvas.drawBitmap(bitmapOn, matrix, paint);//往画布上画开关按钮背景-on
        }

        // Example with a 100-pixel background and a 40-pixel thumb: dragging at thumbX 30 puts the
        // left edge at 10. At thumbX 120 it is first 80, then clamped to 60. When not dragging,
        // checked gives 60 and unchecked 0.
        float newLeft = 0;
        if (isDragging){//滑动的过程中
            //防止滑动到头
            if (thumbX >= bitmapOn.getWidth()){
                // At or past the right edge the thumb is centred on that edge; the clamp below
                // then pulls it fully inside.
                newLeft = bitmapOn.getWidth() - thumbBitmap.getWidth()/2;
            } else{
                //减去滑动按钮的一半，防止在左边滑动时出现偏移现象
                newLeft = thumbX - thumbBitmap.getWidth()/2;
            }
        } else {
            //没有滑动过程中
            if (isChecked){
                //设置左边位置
                newLeft = bitmapOn.getWidth() - thumbBitmap.getWidth();
            } else{
                newLeft = 0;
            }
        }
        //把滑动按钮限制在背景范围内
        if (newLeft < 0){
            newLeft = 0;
        } else if (newLeft > bitmapOn.getWidth() - thumbBitmap.getWidth()) {
            newLeft = bitmapOn.getWidth() - thumbBitmap.getWidth();
        }
        //画滑动按钮
        canvas.drawBitmap(thumbBitmap,newLeft, 0, paint);
    }

    /**
     * 处理触摸事件
     */
    @Override
    public boolean onTouch( View v, MotionEvent event) {

        // Events other than down, move and up fall through and still trigger a redraw.
        switch (event.getAction()){
            //按下
            case MotionEvent.ACTION_DOWN:
                //判断触动的是不是背景图
                if (event.getX() > bitmapOff.getWidth() ||
                        event.getY() > bitmapOff.getHeight()){
                    // A press outside the background is not consumed, and the state and drawing
                    // are left as they were.
                    return false;
                }
                // A drag starts only here, so move events just update thumbX, and the thumb
                // follows the finger only after a press inside the background.
                isDragging = true;
                //获得x点的坐标
                downX = event.getX();
                //获得触摸点的坐标
                thumbX = downX;
                break;

            //移动
            case MotionEvent.ACTION_MOVE:
                //不断获取x点坐标
                thumbX = event.getX();
                break;

            //抬起
            case MotionEvent.ACTION_UP:
                // The release position, not thumbX, decides the state, and the thumb snaps to the
                // matching end.
                isDragging = false;
                //判断滑动的坐标是否超过“背景图”中点，从而设置安打开还是关闭
                if (event.getX() >= bitmapOn.getWidth()/2){
                    //设置开关按钮是否打开的为true
                    isChecked = true;
                    //设置x点坐标
                    thumbX = bitmapOn.getWidth() - thumbBitmap.getWidth();
                } else{
                    //设置开关按钮是否打开的为false
                    isChecked = false;
                    //x点的坐标初始化为0
                    thumbX = 0;
                }

                //当用户设置开关按钮的状态发生改变之后执行
                if (listener != null) {
                    // The listener fires on every release, even when the checked state is the same
                    // as before.
                    listener.onCheckedChanged(this, isChecked);
                }
                break;
        }
        // Each handled event redraws, so dragging repaints the thumb on every move.
        invalidate();//重绘
        return true;
    }

    /**
     * 设置开关按钮
     * @param isChecked 是否打开
     */
    public void setChecked( boolean isChecked) {
        // The checked position uses the off background's full width. onDraw clamps the thumb to
        // the background's width minus the thumb's width, so the thumb still ends at the right
        // edge.
        if (isChecked) {
            thumbX = bitmapOff.getWidth();
        } else {
            thumbX = 0;
        }
        this.isChecked = isChecked;
        invalidate();
    }

    /**
     * 设置开关按钮状态改变后的回调
     */
    public void setOnCheckedChangeListener(SwitchChangeListener listener) {
        this.listener = listener;
    }

}
