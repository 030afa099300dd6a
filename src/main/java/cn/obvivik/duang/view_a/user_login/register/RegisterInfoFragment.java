/*
 * Collects avatar, nickname and gender for a new account and submits them. onCreateView inflates
 * the layout and calls initViews, which prefills the form from values cached in AppContext. The
 * avatar may arrive later through AvatarLoadListener, gender changes come through
 * GenderCheckListener, and the photo chooser answers through PhotoPickerCallback. submit() chooses
 * the request by the activity's loginType, and both success callbacks open the main screen and
 * call clearCache.
 */
package cn.obvivik.duang.view_a.user_login.register;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.net.auth.UserApi;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.ui.PopupHelper;
import cn.obvivik.duang.view.ui.roundimage.RoundedImageView;
import cn.obvivik.duang.view_a.user_login.UserRegiestActivity;
import cn.obvivik.duang.view_a.user_login.profile.ProfileApi;

public class RegisterInfoFragment extends Fragment implements View.OnClickListener {

	private EditText nicknameEdit;
	private RadioGroup genderGroup;
	Button submitButton;
	Bitmap avatarBitmap;
	RadioButton femaleRadio;
	RadioButton maleRadio;

	/**
	 * Label text of the selected radio button; the default matches the male button that initViews
	 * checks.
	 */
	String gender = "男";
	private RoundedImageView avatarView;

	View rootView;

	/**
	 * Set from the cached logo, from setAvatar or from a completed avatar download; submit() stops
	 * with a toast while it is false.
	 */
	boolean hasAvatar = false;

	private void initViews() {
		nicknameEdit = (EditText) rootView.findViewById(R.id.nickName_EditText);
		submitButton = (Button) rootView.findViewById(R.id.register_button);
		submitButton.setOnClickListener(this);
		avatarView = (RoundedImageView) rootView.findViewById(R.id.img_avatar);
		avatarView.setOnClickListener(this);

		genderGroup = (RadioGroup) rootView
				.findViewById(R.id.gender_radio_group);

		femaleRadio = (RadioButton) rootView.findViewById(R.id.female_radio);

		maleRadio = (RadioButton) rootView.findViewById(R.id.male_radio);

		// Male is checked before restoring, so a fresh form always has a gender; restoreSavedInfo
		// may override it.
		maleRadio.setChecked(true);

		restoreSavedInfo();
		// The listener is attached only after restoreSavedInfo, so the check() calls made there do
		// not run it and gender keeps the value set there.
		genderGroup.setOnCheckedChangeListener(new GenderCheckListener(
				RegisterInfoFragment.this));
	}

	/**
	 * Requires an avatar and a non-empty nickname, and toasts for the first one missing. loginType 3
	 * uploads the bitmap through ProfileApi. Any other value goes to UserApi.updateProfile with
	 * the cached phone and avatar URL.
	 */
	private void submit() {
		String nickName = nicknameEdit.getText().toString();
		if (!hasAvatar) {
			Toast.makeText(getActivity(), "请设置头像", Toast.LENGTH_SHORT).show();
			return;
		} else if (StringUtils.isEmpty(nickName)) {
			Toast.makeText(getActivity(), "请设置昵称", Toast.LENGTH_SHORT).show();
			return;
		} else if (hasAvatar && !StringUtils.isEmpty(nickName)
				&& avatarBitmap != null) {
			if (((UserRegiestActivity) getActivity()).loginType == 3) {
				// The gender label is sent as 1 for "男" and 0 for anything else, here and in the
				// branch below.
				ProfileApi.updateAvatar(avatarBitmap, nickName,
						gender.equals("男") ? 1 : 0,
						new SubmitCallback(RegisterInfoFragment.this));
			} else {
				if (getActivity() != null) {
					UserApi.updateProfile(
							getActivity(),
							((UserRegiestActivity) getActivity()).loginType,
							gender.equals("男") ? 1 : 0,
							AppContext.phone,
							nickName,
							AppContext.avatarUrl,
							new UserRegisterCallback(RegisterInfoFragment.this));
				}

			}
		}
	}

	private void restoreSavedInfo() {
		// The cached bitmap shows at once; a cached URL is loaded asynchronously below and may
		// replace the image and bitmap when it completes.
		if (AppContext.logoBitmap != null) {
			hasAvatar = true;
			setAvatar(AppContext.logoBitmap);
		}
		if (!StringUtils.isEmpty(AppContext.avatarUrl)) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(AppContext.avatarUrl, avatarView,
					new AvatarLoadListener(RegisterInfoFragment.this));
		}
		if (!TextUtils.isEmpty(AppContext.nickname)) {
			nicknameEdit.setText(AppContext.nickname);
		}
		// genderCode "0" means female and any other number means male; a non-numeric value makes
		// parseInt throw NumberFormatException.
		if (!TextUtils.isEmpty(AppContext.genderCode)) {
			genderGroup.check(Integer.parseInt(AppContext.genderCode));
			if (Integer.parseInt(AppContext.genderCode) == 0) {
				gender = "女";
				maleRadio.setChecked(false);
				femaleRadio.setChecked(true);
			} else {
				gender = "男";
				maleRadio.setChecked(true);
				femaleRadio.setChecked(false);
			}

		}
	}

	/**
	 * 清除本地缓存
	 */
	final void clearCache() {
		// Only the logo, nickname and gender are dropped; AppContext.avatarUrl and phone keep
		// their values.
		AppContext.recycleLogo();
		AppContext.nickname = null;
		AppContext.genderCode = null;
	}

	public void hideView() {
		// rootView is null until onCreateView has run, so hiding or showing before then does
		// nothing.
		if (rootView != null) {
			rootView.setVisibility(View.INVISIBLE);
		}

	}

	public void setAvatar(Bitmap bitmap) {
		if (avatarView != null) {
			hasAvatar = true;
		}
		avatarBitmap = bitmap;
		avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
		avatarView.setImageBitmap(bitmap);
	}

	public void showView() {
		if (rootView != null) {
			rootView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.fragment_user_info, container, false);
		initViews();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_button:
			submit();
			break;
		case R.id.img_avatar:
			PopupHelper.showPhotoChooser(v, getActivity(),
					new PhotoPickerCallback(RegisterInfoFragment.this));
			break;
		default:
			break;
		}

	}

}
