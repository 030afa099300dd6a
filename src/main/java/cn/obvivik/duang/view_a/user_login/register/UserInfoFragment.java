/*
 * Shows the signed-in user's profile from ChangeMineInfoActivity.userBean and routes each row to
 * an editor. onCreateView reads the user, builds the date picker, then binds views, attaches
 * listeners and fills the texts, in that order because each step uses fields set by the one
 * before. Birthday, region and avatar changes go to ProfileApi with callback objects.
 * updateNickname and updateSign only refresh the local model and text.
 */
package cn.obvivik.duang.view_a.user_login.register;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.mode.UserRegisterMode.UserBean;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.region.RegionPicker;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.ui.PopupHelper;
import cn.obvivik.duang.view.ui.fourmob.datetimepicker.date.DatePickerDialog;
import cn.obvivik.duang.view.ui.fourmob.datetimepicker.date.OnDateSetListener;
import cn.obvivik.duang.view.ui.roundimage.RoundedImageView;
import cn.obvivik.duang.view_a.ChangeMineInfoActivity;
import cn.obvivik.duang.view_a.user_login.profile.ProfileApi;
import cn.obvivik.duang.util.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户基本信息
 */
public class UserInfoFragment extends Fragment implements View.OnClickListener,
		OnDateSetListener {
	View rootView;
	private DatePickerDialog datePicker;
	String placeholder = "";

	/**
	 * Opens the state popup and hands the result to SexSelectTask together with the current sex
	 * value.
	 */
	final void showPicker(View anchor, final int sex) {
		PopupHelper.showStatePopup(anchor, getActivity(), 3,
				new SexSelectTask(UserInfoFragment.this, sex));
	}

	private RelativeLayout avatarRow;
	RelativeLayout genderRow;
	private RelativeLayout birthdayRow;
	private RelativeLayout regionRow;
	private RelativeLayout signRow;
	RoundedImageView avatar;
	TextView genderText;
	TextView birthdayText;
	TextView regionText;
	private TextView nicknameText;
	private TextView signText;
	private TextView createdAtText;
	private TextView loginTypeText;

	/**
	 * Must run before setListeners and fillData, which use every view found here.
	 */
	private void bindViews() {
		avatar = (RoundedImageView) rootView.findViewById(R.id.info_avatar);

		avatarRow = (RelativeLayout) rootView
				.findViewById(R.id.info_avatar_root);

		nicknameText = (TextView) rootView
				.findViewById(R.id.info_nickname_text);

		genderRow = (RelativeLayout) rootView.findViewById(R.id.info_gender);
		genderText = (TextView) rootView.findViewById(R.id.info_gender_text);

		birthdayRow = (RelativeLayout) rootView
				.findViewById(R.id.info_birthday);
		birthdayText = (TextView) rootView
				.findViewById(R.id.info_birthday_text);
		createdAtText = (TextView) rootView
				.findViewById(R.id.info_created_at_text);

		regionRow = (RelativeLayout) rootView.findViewById(R.id.info_address);
		regionText = (TextView) rootView
				.findViewById(R.id.info_address_content);

		loginTypeText = (TextView) rootView
				.findViewById(R.id.info_register_content);

		signRow = (RelativeLayout) rootView.findViewById(R.id.info_sign);
		signText = (TextView) rootView.findViewById(R.id.info_sign_content);
	}

	private void setListeners() {
		avatar.setOnClickListener(UserInfoFragment.this);
		avatarRow.setOnClickListener(UserInfoFragment.this);
		// The gender row becomes clickable only when the profile allows the sex to change; onClick
		// checks the same flag again.
		if (user != null && user.profile != null && user.profile.sexCanModify) {
			genderRow.setOnClickListener(UserInfoFragment.this);
		}
		birthdayRow.setOnClickListener(UserInfoFragment.this);
		regionRow.setOnClickListener(UserInfoFragment.this);
		signRow.setOnClickListener(UserInfoFragment.this);
	}

	UserBean user;

	private void fillData() {
		if (user != null && user.profile != null) {
			if (!StringUtils.isEmpty(user.profile.icon)) {
				// Full URLs are displayed as they are. Any other icon value is formatted into
				// ApiUrls.cdnImageUrl together with the screen width, after
				// AppContext.applyTimeoutDownloader.
				if (user.profile.icon.startsWith("http")) {
					AppContext.refreshImageLoader(getActivity());
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
							user.profile.icon,
							avatar);
				} else {
					AppContext.applyTimeoutDownloader(getActivity());
					com.nostra13.universalimageloader.core.ImageLoader.getInstance()
							.displayImage(String.format(ApiUrls.cdnImageUrl,
									user.profile.icon, Integer.valueOf(AppContext.screenWidth)),
									avatar);
				}
			}
			nicknameText.setText(user.profile.nickname);
			// sex 0 is shown as female and any other value as male.
			genderText.setText((user.profile.sex == 0 ? "女" : "男"));
			if (!StringUtils.isEmpty(user.profile.birthday)) {
				birthdayText.setText(StringUtils
						.formatDisplay(user.profile.birthday));
			}
			regionText.setText(user.profile.region);
			signText.setText(user.profile.sign);
			// loginType 0 shows WeChat, 1 QQ, 2 Weibo, and any other value phone login.
			String loginType = (user.loginType == 0 ? "微信登陆" : (user.loginType == 1 ? "QQ登陆"
					: (user.loginType == 2 ? "微博登陆" : "手机登陆")));
			loginTypeText.setText(loginType);
			createdAtText.setText(StringUtils
					.formatDisplay(user.createdAt));
		}

	}

	public void showDatePicker() {
		// datePicker is created in onCreateView, so this must not be called before it.
		datePicker.setVibrate(true);
		// This tag is the one onCreateView looks up to reattach the listener after the fragment is
		// recreated.
		datePicker.show(getActivity().getSupportFragmentManager(), "datepicker");
	}

	public void uploadAvatar(Bitmap bitmap) {
		ProfileApi.uploadIcon(bitmap, new AvatarUpdateTask(
				UserInfoFragment.this, bitmap), new IconUrlSetter(
				UserInfoFragment.this));
	}

	@Override
	public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear is zero-based, like the Calendar.MONTH the picker starts from, so it is
		// shifted by one and padded: monthOfYear 2 and dayOfMonth 5 give "03" and "05".
		String month = (monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1)
				: ("" + (monthOfYear + 1));
		String day = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
		Logger.logError("timesssss====" + StringUtils.formatDate(year, monthOfYear, dayOfMonth));
		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(ProfileApi.MAP_KEY_FIELD, "birthday");
		// formatDate receives the unshifted month, and BirthdayUpdate gets both the raw numbers
		// and the padded strings.
		map.put(ProfileApi.MAP_VALUE_FIELD, StringUtils.formatDate(year, monthOfYear, dayOfMonth));
		lists.add(map);
		ProfileApi.updateProfileFields(lists, new BirthdayUpdate(
				UserInfoFragment.this, year, monthOfYear, dayOfMonth, month, day));
	}

	public void updateRegion(String region) {
		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(ProfileApi.MAP_KEY_FIELD, "region");
		map.put(ProfileApi.MAP_VALUE_FIELD, region);
		lists.add(map);
		// Sends only the region field; RegionUpdate receives the same string.
		ProfileApi.updateProfileFields(lists, new RegionUpdate(
				UserInfoFragment.this, region));
	}

	public void updateSign(String sign) {
		// Only the local model and text change and no request is sent; user and its profile must
		// be non-null.
		user.profile.sign = sign;
		signText.setText(user.profile.sign);
	}

	public void updateNickname(String nickname) {
		user.profile.nickname = nickname;
		nicknameText.setText(nickname);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info_avatar:
			PopupHelper.showPhotoChooser(v, getActivity(),
					new MineInfoActivityCallback(UserInfoFragment.this));
			break;
		case R.id.info_avatar_root:
			((ChangeMineInfoActivity) getActivity()).showEditor(1);
			break;
		case R.id.info_gender:
			if (user.profile.sexCanModify) {
				PopupHelper.showGenderPopup(v, getActivity(),
						new VisibilityCallback(UserInfoFragment.this, v));
			}
			break;
		case R.id.info_birthday:
			showDatePicker();
			break;
		case R.id.info_address:
			new RegionPicker(getActivity(), UserInfoFragment.this, v);
			break;
		case R.id.info_sign:
			((ChangeMineInfoActivity) getActivity()).showEditor(2);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_info, container, false);
		user = ((ChangeMineInfoActivity) getActivity()).userBean;
		Calendar calendar = Calendar.getInstance();
		// The picker starts on today's date, and birth years are limited to 1960 through the
		// current year.
		datePicker = DatePickerDialog.newInstance(UserInfoFragment.this,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), true);
		datePicker.setYearRange(1960, calendar.get(Calendar.YEAR));
		// After recreation a dialog with the "datepicker" tag may still be on screen. Rebinding
		// its listener makes a date chosen there reach this new fragment instead of the old
		// instance.
		if (savedInstanceState != null) {
			DatePickerDialog dpd = (DatePickerDialog) getActivity()
					.getSupportFragmentManager().findFragmentByTag(
							"datepicker");
			if (dpd != null) {
				dpd.setOnDateSetListener(UserInfoFragment.this);
			}
		}
		bindViews();
		setListeners();
		fillData();
		return rootView;
	}

}
