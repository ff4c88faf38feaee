/*
 * Binds each CityBean of a search result list to one row, writing only its city name into the
 * row's tv_city text view; the row layout comes from the constructor.
 */
package com.zy.tianqi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.tianqi.R;
import com.zy.tianqi.bean.CityBean;

import java.util.List;

/**
 * Search results: one city name per row.
 */
public class CitySearchAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {

    public CitySearchAdapter(int layoutResId, List<CityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CityBean item) {
        holder.setText(R.id.tv_city, item.getCityName());
    }
}
