/*
 * Lets the user edit their signature inside ChangeMineInfoActivity. SignatureTextWatcher keeps
 * sign, the counter and the activity's save button in step with the field. saveSign sends sign
 * through ProfileApi, and SaveSignatureCallback reports the saved text to the activity.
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
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view_a.ChangeMineInfoActivity;
import cn.obvivik.duang.view_a.user_login.profile.ProfileApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改签名
 */
public class SignatureFragment extends Fragment {


	public EditText signEdit;
	/**
	 * Used as the ems width, as the plain character limit of LengthFilter and as the base of the
	 * remaining counter. Unlike the nickname field, every character counts as one.
	 */
	int maxLength = 30;
	TextView countText;
	
	
	String sign="";
	

	private View rootView;
	private void initViews() {
		signEdit = (EditText) rootView
				.findViewById(R.id.password_edit);
		signEdit.setMaxEms(maxLength);
		signEdit
				.setHint(((ChangeMineInfoActivity)getActivity()).userBean.profile.sign);
		signEdit.addTextChangedListener(new SignatureTextWatcher(SignatureFragment.this));
		countText=(TextView)rootView.findViewById(R.id.count);
		countText.setVisibility(View.INVISIBLE);
		signEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
	}
	
	
	public void saveSign(){
		// sign stays "" until the user types, so saving an untouched field sends nothing.
		if (!StringUtils.isEmpty(sign)) {
			List<Map<String, Object>> lists = new ArrayList<Map<String,Object>>();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(ProfileApi.MAP_KEY_FIELD, "sign");
			map.put(ProfileApi.MAP_VALUE_FIELD, sign);
			lists.add(map);
			ProfileApi.updateProfileFields(
					lists, new SaveSignatureCallback(SignatureFragment.this));
		}
	}
	
	
	public void clearInput(){
		signEdit.setText("");
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_edit_sign,
				container, false);
		initViews();
		return rootView;
	}

}
