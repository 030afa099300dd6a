package cn.obvivik.duang.view_a.add_topic;

/**
 * Passes the finished thread's view, bitmap and image path to its callback.
 */
class ThumbCallbackRunnable implements Runnable {
    final ThumbLoadThread thread;

    ThumbCallbackRunnable(ThumbLoadThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.callback.onImageLoaded(thread.imageView, thread.bitmap, thread.imagePath);
    }
}
