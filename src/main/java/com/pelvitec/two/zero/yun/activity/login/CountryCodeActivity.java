/*
 * Shows a fixed, alphabetised list of countries and their dialling codes, with a side column of
 * index letters, and returns the chosen country to the caller. The list is one flat sequence of
 * maps: a map holding only "index" is a letter header, and a map holding "name" and "code" is a
 * country. Tapping a letter scrolls the main list to the header row with that letter, and tapping
 * a country row returns its name and code as RESULT_OK and closes. The "type" extra only chooses
 * the background image.
 */
package com.pelvitec.two.zero.yun.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.adapter.IndexAdapter;
import com.pelvitec.two.zero.yun.adapter.CountryAdapter;
import com.pelvitec.two.zero.yun.activity.base.BaseActivity;
import com.pelvitec.two.zero.yun.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CountryCodeActivity extends BaseActivity {

    private Context context;

    private RelativeLayout contentLayout;
    private LinearLayout returnLayout;
    private ListView indexList;
    private ListView countryCodeList;

    private IndexAdapter indexAdapter;
    private CountryAdapter countryAdapter;

    /**
     * The list is the backing data for the country adapter, and its order is the display order;
     * the index click handler finds header positions in it by scanning.
     */
    private List<HashMap<String, String>> countryList;
    /**
     * The index click handler reads indexes[position], so the side list's rows are taken to follow
     * this array's order. Each letter here has a matching header entry in loadCountries; a letter
     * without one would scroll nowhere.
     */
    private String[] indexes = new String[]{"A", "B", "D", "F", "H", "J", "M", "R", "Z"};
    /**
     * Accepted values are "login", "register" and "bind"; any other value keeps the layout's
     * default background.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_code);
        AppUtils.setupWindow(this, true);
        context = this;

        // The type is read before initViews because the background switch there uses it.
        type = getIntent().getStringExtra("type");
        countryList = new ArrayList<>();

        initViews();
        // Runs after initViews because it sets the adapter on the list view that initViews looks
        // up.
        loadCountries();
        setListeners();
    }

    private void initViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        returnLayout = (LinearLayout) findViewById(R.id.return_layout);
        countryCodeList = (ListView) findViewById(R.id.country_code_list);
        indexList = (ListView) findViewById(R.id.index_list);

        switch (type) {
            case "login":
                contentLayout.setBackgroundResource(R.drawable.login_bg);
                break;
            case "register":
                contentLayout.setBackgroundResource(R.drawable.phone_register_bg);
                break;
            case "bind":
                contentLayout.setBackgroundResource(R.drawable.wx_register_bg);
                break;
        }
        indexAdapter = new IndexAdapter(context, indexes);
        indexList.setAdapter(indexAdapter);
    }

    private void setListeners() {
        returnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        indexList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Scans the whole list for header rows whose letter equals the tapped one. For
                // example, tapping "D" (index 2 in the array) matches the header at list position
                // 5, after A, Australia, UAE, B and Pakistan, and scrolls there.
                for (int i = 0; i < countryList.size(); i++) {
                    HashMap<String, String> singleCountry = countryList.get(i);
                    // Country rows have no "index" key, so they are skipped before the letter
                    // comparison.
                    if (singleCountry.containsKey("index")) {
                        if (singleCountry.get("index").equals(indexes[position])) {
                            countryCodeList.smoothScrollToPosition(i);
                        }
                    }
                }
            }
        });
        countryCodeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows have no "code" key, so tapping a letter header in the main list does
                // nothing.
                if (countryList.get(position).containsKey("code")) {
                    Intent intent = new Intent();
                    intent.putExtra("name", countryList.get(position).get("name"));
                    intent.putExtra("code", countryList.get(position).get("code"));
                    // The caller reads the picked country from the "name" and "code" extras.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void loadCountries() {
        // Each header is added just before its countries, and this insertion order is both the
        // display order and what the index scroll depends on. Names and codes come from string
        // resources, so their text is set there rather than in code.
        HashMap<String, String> country = new HashMap<>();//格式：区分索引用"index"，国家用"name"和"code"
        country.put("index", "A");
        countryList.add(country);//"A"
        country = new HashMap<>();
        country.put("name", getString(R.string.country_Australia));
        country.put("code", getString(R.string.country_Australia_code));
        countryList.add(country);//澳大利亚
        country = new HashMap<>();
        country.put("name", getString(R.string.country_UAE));
        country.put("code", getString(R.string.country_UAE_code));
        countryList.add(country);//阿拉伯联合酋长国
        country = new HashMap<>();
        country.put("index", "B");
        countryList.add(country);//"B"
        country = new HashMap<>();
        country.put("name", getString(R.string.country_Pakistan));
        country.put("code", getString(R.string.country_Pakistan_code));
        countryList.add(country);//巴基斯坦
        country = new HashMap<>();
        country.put("index", "D");
        countryList.add(country);//"D"
        country = new HashMap<>();
        country.put("name", getString(R.string.country_Germany));
        country.put("code", getString(R.string.country_Germany_code));
        countryList.add(country);//德国
        country = new HashMap<>();
        country.put("index", "F");
        countryList.add(country);//"F"
        country = new HashMap<>();
        country.put("name", getString(R.string.country_Philippines));
        country.put("code", getString(R.string.country_Philippines_code));
        countryList.add(country);//菲律宾
        country = new HashMap<>();
        country.put("name", getString(R.string.country_France));
        country.put("code", getString(R.string.country_France_code));
        countryList.add(country);//法国
        country = new HashMap<>();
        country.put("index", "H");
        countryList.add(country);//"H"
        country = new HashMap<>();
        country.put("name", getString(R.string.country_Korea));
        country.put("code", getString(R.string.country_Korea_code));
        countryList.add(country);//韩国
        country = new HashMap<>();
        country.put("index", "J");
        countryList.add(country);//"J"
        country = new HashMap<>();
        country.put("name", getString(R.string.country_Canada));
        country.put("code", getString(R.string.country_Canada_code));
        countryList.add(country);//加拿大
        country = new HashMap<>();
        country.put("index", "M");
        countryList.add(country);//"M"
        country = new HashMap<>();
        country.put("name", getString(R.string.country_America));
        country.put("code", getString(R.string.country_America_code));
        countryList.add(country);//美国
        country = new HashMap<>();
        country.put("index", "R");
        countryList.add(country);//"R"
        country = new HashMap<>();
        country.put("name", getString(R.string.country_Japan));
        country.put("code", getString(R.string.country_Japan_code));
        countryList.add(country);//日本
        country = new HashMap<>();
        country.put("index", "Z");
        countryList.add(country);//"Z"
        country = new HashMap<>();
        country.put("name", getString(R.string.country_China));
        country.put("code", getString(R.string.country_China_code));
        countryList.add(country);//中国
        country = new HashMap<>();
        country.put("name", getString(R.string.country_Taiwan));
        country.put("code", getString(R.string.country_Taiwan_code));
        countryList.add(country);//中国台湾
        country = new HashMap<>();
        country.put("name", getString(R.string.country_HongKong));
        country.put("code", getString(R.string.country_HongKong_code));
        countryList.add(country);//中国香港

        // The adapter is created only after the list is fully filled, so it is built from the
        // complete set of rows.
        countryAdapter = new CountryAdapter(context, countryList);
        countryCodeList.setAdapter(countryAdapter);
    }
}
