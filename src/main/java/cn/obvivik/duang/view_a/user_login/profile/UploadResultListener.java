/*
 * Gets the stored file key of a finished icon upload, before the icon field is saved.
 */
package cn.obvivik.duang.view_a.user_login.profile;

public interface UploadResultListener {

	void onUploaded(String link);
}
