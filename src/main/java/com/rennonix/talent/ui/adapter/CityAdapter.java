package com.rennonix.talent.ui.adapter;

import android.support.annotation.Nullable;

import com.rennonix.talent.bean.ProvinceBean;

import java.util.List;

/**
 * The city column of the area pickers: shown the way ProvinceAdapter shows provinces.
 */
public class CityAdapter extends ProvinceAdapter {

    public CityAdapter(int layoutResId, @Nullable List<ProvinceBean> data) {
        super(layoutResId, data);
    }
}
