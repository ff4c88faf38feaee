/*
 * Binds each CityInfoBean from the caller's own list, reading name, temperature and condition from
 * its nested data, and marks the row whose city matches the stored city ID. Delete and row taps
 * are passed as positions to two separate listeners, which are read when the tap happens.
 */
package com.zy.tianqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.tianqi.R;
import com.zy.tianqi.bean.CityInfoBean;

import java.util.List;

import app.util.PrefsHelper;

/**
 * Saved cities with their current weather. The delete button shows in edit mode (isShow), and the
 * current city is marked. Taps report the bound position; the page drops positions past its list.
 */
public class CityInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemDeleteClickListener {
        void onItemDelete(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public Context context;
    public List<CityInfoBean> data;
    public OnItemDeleteClickListener deleteListener;
    public OnItemClickListener clickListener;

    public CityInfoAdapter(Context context, List<CityInfoBean> data) {
        this.context = context;
        // The list is kept by reference, not copied, so changes the caller makes to it show after
        // a notify call.
        this.data = data;
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener listener) {
        deleteListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_city_info, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CityInfoBean bean = data.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_name)).setText(bean.getData().getCity().getSecondaryname());
        ((TextView) view.findViewById(R.id.tv_temp)).setText(bean.getData().getCondition().getTemp() + "℃");
        ((TextView) view.findViewById(R.id.tv_condition)).setText(bean.getData().getCondition().getCondition());
        // Read from preferences on every bind, so changing the saved cityId and refreshing moves
        // the marker.
        String currentId = PrefsHelper.getInstance().getUserString("cityId");
        view.findViewById(R.id.iv_current).setVisibility(
                currentId.equals(bean.getData().getCity().getCityId() + "") ? View.VISIBLE : View.GONE);
        View delete = view.findViewById(R.id.iv_delete);
        // isShow is read per bean, so edit mode needs each bean's flag set and the list rebound.
        delete.setVisibility(bean.isShow() ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> {
            if (deleteListener != null) {
                // The position captured is the one from this bind; it stays current only if rows
                // are rebound after items move.
                deleteListener.onItemDelete(position);
            }
        });
        view.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
