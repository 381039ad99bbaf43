/*
 * Lists city names from a string array and returns the tapped city with its coordinates. The
 * caller receives result code 0x5000 (20480) and the extras city, latitude and longitude.
 */
package com.quaratra.bless.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quaratra.bless.R;
import com.quaratra.bless.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表: the cities of the screens_city_list resource ("name,latitude,longitude"). A tap hands
 * the city and its coordinates back with result code 0x5000 and closes.
 */
public class AddListActivity extends BaseActivity {
    public static final int RESULT_CITY = 0x5000;

    /**
     * Kept so a tap can look up the full entry; list positions match these indexes because the
     * names are added in array order.
     */
    private String[] cities;

    @Override
    protected int getContentView() {
        return R.layout.activity_add_list;
    }

    @Override
    protected void initView() {
        setTitleText("选择城市");
    }

    @Override
    protected void initData() {
        cities = getResources().getStringArray(R.array.screens_city_list);
        List<String> names = new ArrayList<>();
        for (String city : cities) {
            // Only the part before the first comma is shown; an entry with no comma is shown
            // whole.
            names.add(city.split(",")[0]);
        }
        ListView listView = findViewById(R.id.lv_city_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, the entry "A,1.5,2.5" gives city "A", latitude 1.5 and longitude
                // 2.5. An entry with fewer than three parts, or with coordinates that are not
                // numbers, throws here.
                String[] city = cities[position].split(",");
                Intent data = new Intent();
                data.putExtra("city", city[0]);
                data.putExtra("latitude", Double.parseDouble(city[1]));
                data.putExtra("longitude", Double.parseDouble(city[2]));
                setResult(RESULT_CITY, data);
                finish();
            }
        });
    }
}
