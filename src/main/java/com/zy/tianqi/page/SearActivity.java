/*
 * Lets the user pick a city and returns it as the "bean" extra with result code 200. The full list
 * from BaseApplication.cityList fills a three-column grid inside rely, next to a letter sidebar.
 * Typing switches to recy1, which holds the cities whose name contains the typed text.
 * buildSideBar reads the letter entries out of cityAdapter.items, so it runs after setData.
 * Touching the sidebar shows the letter in tvLetterHint and scrolls the grid to that letter's
 * position, and a click in either list ends the activity with the chosen CityBean.
 */
package com.zy.tianqi.page;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zy.tianqi.R;
import com.zy.tianqi.adapter.CityAdapter;
import com.zy.tianqi.adapter.CitySearchAdapter;
import com.zy.tianqi.base.BaseApplication;
import com.zy.tianqi.base.BasicBaseActivity;
import com.zy.tianqi.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

public class SearActivity extends BasicBaseActivity implements View.OnClickListener{

    public RecyclerView cityRecyclerView;

    public CityAdapter cityAdapter;

    public TextView letterHintView; // 用于显示滑动到的字母
    /**
     * Distinct letter entries in list order. Sidebar slot i shows letters.get(i), and
     * updateLetterHintView maps touches back through the same indexes.
     */
    public List<String> letters = new ArrayList<>();

    @Override
    public void initData() {
        ImageView ivL = findViewById(R.id.ivL);
        cityRecyclerView = findViewById(R.id.recyClerView);
        RecyclerView recy1 = findViewById(R.id.recy1);
        RelativeLayout rely = findViewById(R.id.rely);
        LinearLayout sideBar = findViewById(R.id.sideBar);
        letterHintView = findViewById(R.id.tvLetterHint); // 初始化字母指示器
        EditText et = findViewById(R.id.et);

        ivL.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        cityRecyclerView.setLayoutManager(linearLayoutManager);

        List<CityBean> data = BaseApplication.cityList;

        GridLayoutManager gridManager = new GridLayoutManager(this, 3);
        // cityAdapter is only read when the grid lays out items, by which time it has been
        // assigned and attached below.
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 类型为 0 的项占据 3 列；否则占据 1 列
                return cityAdapter.getItemViewType(position) == 0 ? 3 : 1;
            }
        });
        // Replaces the LinearLayoutManager set above. GridLayoutManager extends
        // LinearLayoutManager, so the cast in updateLetterHintView still holds.
        cityRecyclerView.setLayoutManager(gridManager);

        cityAdapter = new CityAdapter();
        cityRecyclerView.setAdapter(cityAdapter);
        // setData has to come before buildSideBar, which reads the adapter's items to find the
        // letters.
        cityAdapter.setData(data);

        List<CityBean> arrData = new ArrayList<>();

        recy1.setLayoutManager(new LinearLayoutManager(this));
        // Search results start empty and are replaced each time the text changes.
        CitySearchAdapter adapter = new CitySearchAdapter(R.layout.item_search_1, arrData);

        recy1.setAdapter(adapter);

        buildSideBar(sideBar);


        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 根据搜索框的内容筛选城市
                if (s.length() == 0) {
                    rely.setVisibility(View.VISIBLE);
                    recy1.setVisibility(View.GONE);
                } else {
                    rely.setVisibility(View.GONE);
                    recy1.setVisibility(View.VISIBLE);
                    List<CityBean> searchResults = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        // Case-sensitive substring match anywhere in the name, kept in cityList
                        // order; text that matches nothing leaves an empty result list.
                        if (data.get(i).getCityName().contains(s.toString())) {
                            searchResults.add(data.get(i));
                        }
                    }

                    adapter.setList(searchResults);
                }
            }
        });


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Ignores a position past the end of the current result list.
                if (position < adapter.getData().size()) {
                    CityBean cityBean = adapter.getData().get(position);
                    // The launching intent is reused to carry the chosen city back as "bean" with
                    // result code 200. The grid's click listener below does the same.
                    Intent intent = getIntent();
                    intent.putExtra("bean", cityBean);
                    setResult(200, intent);
                    finish();
                }
            }
        });

        cityAdapter.setOnItemClickListener(new CityAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(CityBean cityBean) {
                Intent intent = getIntent();
                intent.putExtra("bean", cityBean);
                setResult(200, intent);
                finish();
            }
        });

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus alone switches the views. Focusing an empty box shows the empty result
                // list rather than the grid, and losing focus shows the grid even if text remains.
                if (hasFocus) {
                    rely.setVisibility(View.GONE);
                    recy1.setVisibility(View.VISIBLE);
                }else {
                    rely.setVisibility(View.VISIBLE);
                    recy1.setVisibility(View.GONE);
                }
            }
        });
    }

    public final void buildSideBar(LinearLayout sideBar) {
        letters.clear(); // 清空之前的字母列表
        // Only String items count as letters. Duplicates are skipped, so each letter appears once,
        // in the order it is first met.
        for (Object item : cityAdapter.items) {
            if (item instanceof String && !letters.contains(item)) {
                letters.add((String) item);
            }
        }

        // 为每个字母添加文本视图
        for (String letter : letters) {
            TextView letterTextView = new TextView(this);
            letterTextView.setText(letter);
            // 设置文本大小
            letterTextView.setTextSize(12); // 12sp
            letterTextView.setGravity(Gravity.CENTER); // 居中对齐
            // 设置布局参数，使用权重来均分高度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
            // Height 0 with weight 1 splits the sidebar's height equally among the letters, which
            // updateLetterHintView relies on when it divides by the letter count.
            letterTextView.setLayoutParams(params);

            sideBar.addView(letterTextView);
        }

        // 设置触摸监听器
        sideBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // 计算触摸位置对应的索引
                        updateLetterHintView(v, event.getY());
                        return true;
                    case MotionEvent.ACTION_UP:
                        // 隐藏字母指示器
                        letterHintView.setVisibility(View.GONE);
                        return true;
                    // ACTION_CANCEL and other actions return false and leave the hint as it is.
                    default:
                        return false;
                }
            }

            public final void updateLetterHintView(View v, float y) {
                int height = v.getHeight();
                // Integer division: a 520 px bar with 26 letters gives 20 px slots, so y = 105
                // maps to index 5. A y above or below the bar is clamped to the first or last
                // letter.
                int itemHeight = height / letters.size();
                int index = (int) (y / itemHeight);
                index = Math.max(0, Math.min(index, letters.size() - 1)); // 确保索引在有效范围内

                // 更新字母指示器
                String letter = letters.get(index);
                letterHintView.setText(letter);
                letterHintView.setVisibility(View.VISIBLE);
                // 滚动到该字母对应的位置
                int position = cityAdapter.getLetterPosition(letter);
                // -1 means the adapter found no position for the letter, and the list is left
                // where it is.
                if (position != -1) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) cityRecyclerView.getLayoutManager();
                    // Offset 0 places that letter's item at the top of the grid.
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ivL) {
            finish();
        }
    }
}
