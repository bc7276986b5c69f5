/*
 * Builds a linked province, city and district picker from three wheels, each filled with Area
 * records taken from AreaService. The constructor inflates the layout and loads the provinces. It
 * then loads the cities of the selected province and the districts of the selected city, filling
 * each wheel only when the list for it is non-empty. The selection listeners keep three indexes in
 * step with the wheels, and each change to a higher level reloads the lists below it. The getters
 * return the Area at each stored index, or null when that index falls outside its list.
 */
package com.quanemex.rendalin.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.rendalin.blservice.query.AreaService;
import com.rendalin.dao.entity.Area;
import com.quanemex.rendalin.R;

import java.util.ArrayList;
import java.util.List;

public class CityPicker extends LinearLayout {
	private WheelView mProvincePicker;
	private WheelView mCityPicker;
	private WheelView mDistrictPicker;
	private AreaService areaService;

	/**
	 * Each index is a position in the matching list, so the getters read the chosen item from it.
	 * All three start at 0, which selects the first entry of every list.
	 */
	private int mCurrProvinceIndex = 0;
	private int mCityIndex = 0;
	private int mDistrictIndex = 0;

	/**
	 * These lists are cleared and refilled in place and never reassigned.
	 */
	private List<Area> mProvinceList = new ArrayList<Area>();
	private List<Area> cityLists = new ArrayList<Area>();

	private List<Area> districtLists = new ArrayList<Area>();

	public CityPicker(Context context) {
		this(context, null);
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Passing this as the root attaches the inflated children, so the three lookups below can
		// find the wheels.
		LayoutInflater.from(getContext()).inflate(R.layout.widget_city_picker,
				this);
		areaService = AreaService.getInstance();
		mProvincePicker = (WheelView) findViewById(R.id.province);
		mCityPicker = (WheelView) findViewById(R.id.city);
		mDistrictPicker = (WheelView) findViewById(R.id.district);

		mProvinceList.clear();
		mProvinceList.addAll(areaService.listProvinces());
		// With no provinces, no wheel gets data and every getter returns null.
		if (mProvinceList.size() > 0) {
			mProvincePicker.setData(mProvinceList);
			mProvincePicker.setDefault(mCurrProvinceIndex);

			cityLists.clear();
			cityLists.addAll(areaService.listCities(mProvinceList.get(
					mCurrProvinceIndex).getId()));
			if (cityLists.size() > 0) {
				mCityPicker.setData(cityLists);
				mCityPicker.setDefault(mCityIndex);

				districtLists.clear();
				districtLists.addAll(areaService.listDistricts(cityLists.get(
						mCityIndex).getId()));
				if (districtLists.size() > 0) {
					mDistrictPicker.setData(districtLists);
					mDistrictPicker.setDefault(mDistrictIndex);
				}
			}
		}

		mProvincePicker.setOnSelectListener(new WheelView.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {

				// Cities, and the districts of the first city, are reloaded only on a real change
				// of province. Both indexes are reset to 0 so they point into the new lists.
				if (mCurrProvinceIndex != id) {
					// An exception, such as get(0) on a province with no cities, is caught and
					// printed, and it ends the update at that step.
					try {
						mCurrProvinceIndex = id;
						Area dm = mProvinceList.get(mCurrProvinceIndex);
						cityLists.clear();
						cityLists.addAll(areaService.listCities(dm.getId()));
						mCityPicker.setData(cityLists);

						mCityIndex = 0;
						mCityPicker.setDefault(mCityIndex);
						districtLists.clear();
						districtLists.addAll(areaService.listDistricts(cityLists.get(mCityIndex).getId()));
						mDistrictPicker.setData(districtLists);
						mDistrictIndex = 0;
						mDistrictPicker.setDefault(mDistrictIndex);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

			@Override
			public void selecting(int id, String text) {

			}
		});

		mCityPicker.setOnSelectListener(new WheelView.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {

				// The id given to endSelect is used as a position in cityLists.
				if (mCityIndex != id) {
					try {
						mCityIndex = id;
						Area city = cityLists.get(mCityIndex);
						districtLists.clear();
						districtLists.addAll(areaService.listDistricts(cityLists
								.get(mCityIndex).getId()));
						mDistrictPicker.setData(districtLists);

						mDistrictIndex = 0;
						mDistrictPicker.setDefault(mDistrictIndex);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

			@Override
			public void selecting(int id, String text) {

			}
		});

		mDistrictPicker.setOnSelectListener(new WheelView.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				// The district is the lowest level, so a change only records the new index.
				if (mDistrictIndex != id)
					mDistrictIndex = id;
			}

			@Override
			public void selecting(int id, String text) {

			}
		});

	}

	public Area getCity() {
		// With an empty cityLists the check 0 < 0 fails, so null is returned rather than throwing.
		if (mCityIndex >= 0 && mCityIndex < cityLists.size()) {
			return cityLists.get(mCityIndex);
		} else {
			return null;
		}
	}
	
	public Area getDistrict() {
		if (mDistrictIndex >= 0 && mDistrictIndex < districtLists.size()) {
			return districtLists.get(mDistrictIndex);
		} else {
			return null;
		}
	}

	public Area getProvince() {
		if (mCurrProvinceIndex >= 0 && mCurrProvinceIndex < mProvinceList.size()) {
			return mProvinceList.get(mCurrProvinceIndex);
		} else {
			return null;
		}
	}
}
