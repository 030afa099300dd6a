/*
 * Lets the user edit their nickname inside ChangeMineInfoActivity. onCreateView inflates the
 * layout and wires the field, NicknameLengthFilter caps input by maxLength, and saveNickname sends
 * the text through ProfileApi. The value sent is kept in nickname so that SaveNicknameCallback can
 * pass it to the activity's applyEdit once the update succeeds. onCreateView must run before
 * saveNickname or clearInput, which use the field it sets.
 */
package cn.obvivik.duang.view_a.user_login.register;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view_a.ChangeMineInfoActivity;
import cn.obvivik.duang.view_a.user_login.profile.ProfileApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改昵称
 */
public class NicknameEditFragment extends Fragment {


	public EditText nicknameEdit;
	/**
	 * Budget read by NicknameLengthFilter, where ASCII characters cost 1 and others 2, so 14
	 * allows 14 Latin letters or 7 Chinese characters.
	 */
	int maxLength = 14;
	
	

	String nickname;
	ChangeMineInfoActivity activity;
	private View rootView;
	private void initViews() {
		activity=((ChangeMineInfoActivity)getActivity());
		NicknameLengthFilter lengthFilter = new NicknameLengthFilter(
				NicknameEditFragment.this);
		nicknameEdit = (EditText) rootView
				.findViewById(R.id.password_edit);
		// setFilters replaces any filters given in the layout, so this weighted filter is the only
		// length limit on the field.
		nicknameEdit.setFilters(new InputFilter[] { lengthFilter });
		if (activity!=null&&activity.userBean!=null&&activity.userBean.profile!=null) {
			nicknameEdit
			.setHint(activity.userBean.profile.nickname);
		}
		nicknameEdit.addTextChangedListener(new NicknameTextWatcher(NicknameEditFragment.this));
		countText = (TextView) rootView
				.findViewById(R.id.count);
		// The counter stays hidden at first.
		countText.setVisibility(View.INVISIBLE);
	}
	
	TextView countText;
	
	public void saveNickname(){
		 // Stored on the fragment rather than in a local because the success callback reads it
		 // later.
		 nickname=nicknameEdit.getText().toString();
		if (!StringUtils.isEmpty(nickname)) {
			
			Logger.logError("changeNickName=======nickname="+nickname);
			List<Map<String, Object>> lists = new ArrayList<Map<String,Object>>();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(ProfileApi.MAP_KEY_FIELD, "nickname");
			map.put(ProfileApi.MAP_VALUE_FIELD, nickname);
			lists.add(map);
			ProfileApi.updateProfileFields(
					lists, new SaveNicknameCallback(NicknameEditFragment.this));
		}
	}
	
	
	public void clearInput(){
		nicknameEdit.setText("");
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_edit_nickname,
				container, false);
		initViews();
		return rootView;
	}

}
