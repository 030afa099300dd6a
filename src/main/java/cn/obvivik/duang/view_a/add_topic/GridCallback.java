/*
 * Declares no methods, so implementing it adds only the type.
 */
package cn.obvivik.duang.view_a.add_topic;

public interface GridCallback {
}
