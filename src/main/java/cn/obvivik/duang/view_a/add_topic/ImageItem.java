/*
 * Plain holder of the three strings that ImagePickerAdapter reads when it binds a cell and loads
 * its picture.
 */
package cn.obvivik.duang.view_a.add_topic;

/**
 * One image of the device, as ImageGridActivity reads it from MediaStore. thumbnailPath is null
 * when the system has no thumbnail for it; date is the modification time in seconds, as text.
 */
class ImageItem {
    String imagePath;
    String thumbnailPath;
    String date;
}
