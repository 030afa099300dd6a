package cn.obvivik.duang.mode;

/**
 * A location of the old main screen; it holds no data that the code reads.
 */
public class LocMode {
}
