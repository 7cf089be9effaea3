/*
 * Lets the user pick a city from the resource array city_picker_cities, narrowed by substring as
 * they type, and hands the chosen name back through setResult. processLogic fills the adapter with
 * the full array, and setListener wires the filter, the back button and item taps. The filter and
 * the item tap both go through the same adapter, so a tapped position always refers to the list as
 * currently filtered.
 */
package com.cs.soutian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.cs.soutian.R;
import com.cs.soutian.base.BaseActivity;
import com.next.easytitlebar.view.EasyTitleBar;

import java.util.ArrayList;

/**
 * 选择城市: the tapped city goes back to the caller as the String extra "picked_city".
 */
public class CityPickerActivity extends BaseActivity {

    EasyTitleBar city_picker_titleBar;
    EditText city_picker_input;
    ListView city_picker_list;
    /**
     * The full, unfiltered list; the adapter holds only the visible subset, which is rebuilt from
     * this array.
     */
    private String[] cities;
    private ArrayAdapter<String> adapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_city_picker);
    }

    @Override
    protected void bindViews() {
        city_picker_titleBar = findViewById(R.id.city_picker_titleBar);
        city_picker_input = findViewById(R.id.city_picker_input);
        city_picker_list = findViewById(R.id.city_picker_list);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        cities = getResources().getStringArray(R.array.city_picker_cities);
        // Backed by a new mutable list so that clear and add work; an ArrayAdapter built directly
        // on the String[] would reject them.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        adapter.addAll(cities);
        city_picker_list.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        city_picker_titleBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Keeps the cities whose name contains the typed text.
        city_picker_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilt from the full array on every keystroke, in array order. A blank or
                // all-space query trims to "" and so matches every city.
                adapter.clear();
                for (String city : cities) {
                    if (city.contains(s.toString().trim())) {
                        adapter.add(city);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        city_picker_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the name from the adapter, not the array, so after typing, position 0 is
                // the first match rather than the first city.
                setResult(RESULT_OK, new Intent().putExtra("picked_city", adapter.getItem(position)));
                finish();
            }
        });
    }

    @Override
    protected int getScreenMode() {
        return 2;
    }
}
