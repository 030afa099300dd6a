/*
 * Keeps a reference to the grid activity; GridCallback itself declares no methods.
 */
package cn.obvivik.duang.view_a.add_topic;

class ImageGridCallback implements GridCallback {
    final ImageGridActivity activity;

    ImageGridCallback(ImageGridActivity activity) {
        this.activity = activity;
    }
}
