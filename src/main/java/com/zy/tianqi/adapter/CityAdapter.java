/*
 * Flattens a city list into one items list mixing letter headers and cities, and uses each item's
 * runtime type to choose the layout and the binding. setData rebuilds items and refreshes
 * everything, getLetterPosition lets a caller jump to a letter's header, and taps on city rows go
 * to the listener set through setOnItemClickListener.
 */
package com.zy.tianqi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.tianqi.R;
import com.zy.tianqi.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * City grid with letter headers: items holds a String for each header (view type 0) followed by
 * the CityBean entries under that letter (view type 1).
 */
public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnCityClickListener {
        void onCityClick(CityBean cityBean);
    }

    public List<Object> items = new ArrayList<>();
    public OnCityClickListener listener;

    public void setData(List<CityBean> data) {
        items.clear();
        String letter = null;
        for (CityBean bean : data) {
            // A header is added whenever the letter differs from the previous bean's, so the input
            // must be grouped by letter: [Anshan(A), Beijing(B), Anqing(A)] yields headers A, B,
            // A. Each bean needs a non-null letter, since equals is called on it.
            if (!bean.getLetter().equals(letter)) {
                letter = bean.getLetter();
                items.add(letter);
            }
            items.add(bean);
        }
        notifyDataSetChanged();
    }

    public int getLetterPosition(String letter) {
        // Index of the first header with that letter, or -1 if there is none; city rows never
        // match because String.equals only accepts strings. For ["A", Anshan, "B", Beijing], "B"
        // gives 2.
        return items.indexOf(letter);
    }

    public void setOnItemClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof String ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType == 0 ? R.layout.item_city_letter : R.layout.item_city, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass is used.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof String) {
            ((TextView) holder.itemView.findViewById(R.id.tv_letter)).setText((String) item);
        } else {
            CityBean bean = (CityBean) item;
            ((TextView) holder.itemView.findViewById(R.id.tv_city)).setText(bean.getCityName());
            // The listener field is read at tap time, so a listener set after binding still
            // receives taps.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCityClick(bean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
