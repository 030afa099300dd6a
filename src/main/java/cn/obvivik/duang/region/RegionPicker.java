/*
 * Popup with two linked wheels for choosing a province and a city. The constructor parses province
 * and city names from the "province_data.xml" asset, then shows the popup. Moving the province
 * wheel reloads the city wheel and resets it to its first row. Moving the city wheel only updates
 * selectedCity. The confirm, cancel and close buttons are handled by the package's listener
 * classes, which read popupWindow, listener and the selected names directly.
 */
package cn.obvivik.duang.region;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import cn.obvivik.duang.R;
import cn.obvivik.duang.view.ui.wheel.widget.OnWheelChangedListener;
import cn.obvivik.duang.view.ui.wheel.widget.WheelView;
import cn.obvivik.duang.view.ui.wheel.widget.adapter.ArrayWheelAdapter;
import cn.obvivik.duang.view.ui.wheel.widget.model.CityModel;
import cn.obvivik.duang.view.ui.wheel.widget.model.ProvinceModel;
import cn.obvivik.duang.view.ui.wheel.widget.parser.ProvinceXmlHandler;
import cn.obvivik.duang.view_a.user_login.register.UserInfoFragment;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 选择城市的弹出菜单
 */
public class RegionPicker implements OnWheelChangedListener {

    /**
     * Province names in asset file order; index i matches row i of the province wheel.
     */
    protected String[] provinceNames;
    /**
     * Maps each province name to its city names in file order; a repeated province name keeps only
     * the cities of its last entry.
     */
    protected Map<String, String[]> cityMap = new HashMap<String, String[]>();
    /**
     * Start as the first province and its first city from the asset, then follow the wheels.
     */
    protected String selectedProvince;
    protected String selectedCity;
    
	private View rootView;
	private Context context;
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private RegionPicker self;
	PopupWindow popupWindow;
	UserInfoFragment listener;

	/**
	 * Data must load before showPopup, because setupAdapters reads provinceNames and cityMap.
	 */
	public RegionPicker(Context context,UserInfoFragment listener,View v) {
		this.context = context;
		this.listener = listener;
		self = this;
		loadProvinceData();
		showPopup(v);
	}

	private void showPopup(View v) {
		// Hides the soft keyboard from the anchor view's window so it does not cover the popup.
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(v.getWindowToken(),0);
		
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		rootView = layoutInflater.inflate(R.layout.pop_city_picker, null);
		// Finds the wheels in the inflated layout before the popup wraps it.
		initViews();
		popupWindow = new PopupWindow(rootView,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, false);
		
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.popwin_anim_style);
		// Anchored to the parent of the given view, at the bottom with a y offset of 10.
		popupWindow.showAtLocation(((View) v.getParent()), Gravity.BOTTOM, 0, 10);
		
		// 设置联动滚轮的适配器
		setupAdapters();
		popupWindow.setOnDismissListener(new PickerDismissListener(this));
		rootView.findViewById(R.id.flat_city_picker_confirm).setOnClickListener(new ConfirmClickListener(this));
		rootView.findViewById(R.id.flat_city_picker_cancel).setOnClickListener(new CancelClickListener(this));
		rootView.findViewById(R.id.flat_alarm_colse).setOnClickListener(new CloseClickListener(this));

	} 

	private void initViews() {
		provinceWheel = (WheelView) rootView.findViewById(R.id.flat_city_picker_pwv);
		cityWheel = (WheelView) rootView.findViewById(R.id.flat_city_picker_cwv);
		// The picker listens to both wheels so onChanged can tell them apart.
		bindWheelListeners();
	} 

	private void bindWheelListeners() {
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
	}
	
	/**
	 * 设置联动滚轮的适配器
	 */
	private void setupAdapters() {
		provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, provinceNames));
		// Both wheels show seven rows at a time.
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		updateProvince();
	} 

	private void updateCity() {
		// The index refers to the city wheel's current adapter, which updateProvince always sets
		// for the selected province.
		int cityIndex = cityWheel.getCurrentItem();
		selectedCity = cityMap.get(selectedProvince)[cityIndex];
	} 

	private void updateProvince() {
		int index = provinceWheel.getCurrentItem();
		// Rebuilds the city wheel for the chosen province; for example, moving from a province
		// where city row 8 was chosen to one with 3 cities resets the wheel to row 0 so the index
		// stays in range.
		selectedProvince = provinceNames[index];
		String[] citys = cityMap.get(selectedProvince);
		if (citys == null) {
			// A province with no city list gets one blank row so the wheel is not empty.
			citys = new String[] {""};
		}
		cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, citys));
		cityWheel.setCurrentItem(0);
		updateCity();
	} 
	
	/**
	 * 解析省市数据
	 */
	protected void loadProvinceData() {
		// Assets are read through the listener's activity rather than the context passed to the
		// constructor.
		Resources res = listener.getActivity().getResources();
		AssetManager assetManager = res.getAssets();
		InputStream input = null;
		try {
			input = assetManager.open("province_data.xml");
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser parser = spf.newSAXParser();
			ProvinceXmlHandler handler = new ProvinceXmlHandler();
			// ProvinceXmlHandler collects the provinces and their cities as the SAX parser walks
			// the file.
			parser.parse(input, handler);
			input.close();
			List<ProvinceModel> provinceList = handler.getProvinces();
			if (provinceList != null && !provinceList.isEmpty()) {
				selectedProvince = provinceList.get(0).getName();
				List<CityModel> cityList = provinceList.get(0).getCities();
				if (cityList != null && !cityList.isEmpty()) {
					selectedCity = cityList.get(0).getName();
				}
			}
			provinceNames = new String[provinceList.size()];
			for (int i=0; i< provinceList.size(); i++) {
				provinceNames[i] = provinceList.get(i).getName();
				List<CityModel> cityList = provinceList.get(i).getCities();
				String[] cityNames = new String[cityList.size()];
				for (int j=0; j< cityList.size(); j++) {
					cityNames[j] = cityList.get(j).getName();
				}
				cityMap.put(provinceList.get(i).getName(), cityNames);
			}
		} catch (Throwable e) {
			// Any error, including XML or I/O failure, only prints the stack trace, so the
			// constructor still goes on to show the popup.
			e.printStackTrace();
		}
	} 

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == provinceWheel) {
			updateProvince();
		} else if (wheel == cityWheel) {
			updateCity();
		}
	}
}
