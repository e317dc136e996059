/*
 * Shows a fixed list of countries with their dialing codes, grouped under letter header rows, next
 * to a letter index that scrolls the list. Every row sits in one list, countries, which the
 * country adapter displays and both click handlers index into by position. Header rows hold only
 * an "index" letter, and country rows hold "name" and "code". Tapping a letter scrolls to the
 * matching header. Tapping a country returns its name and code to the launching activity as a
 * RESULT_OK result and closes the screen. The "type" extra only picks the background.
 */
package com.pelvitec.two.zero.yun.view.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.adapter.CountryCodeAdapter;
import com.pelvitec.two.zero.yun.adapter.CountryIndexAdapter;
import com.pelvitec.two.zero.yun.view.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Country code activity.
 */
public class CountryCodeActivity extends BaseActivity {

    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.country_code_list)
    ListView countryCodeList;
    @BindView(R.id.index_list)
    ListView indexList;

    /**
     * List positions here are the positions the click handlers receive, so rows must stay in the
     * order the adapter was built with.
     */
    private List<HashMap<String, String>> countries;
    private CountryCodeAdapter countryCodeAdapter;
    private CountryIndexAdapter indexAdapter;
    /**
     * Position p in the index list stands for indexLetters[p]. A tap scrolls only if a header row
     * in countries has the same letter. The nine letters here match the nine headers loadCountries
     * adds.
     */
    private String[] indexLetters = {"A", "B", "D", "F", "H", "J", "M", "R", "Z"};
    /**
     * Set from the launching intent's "type" extra in init and used only to choose the background.
     */
    private String type;

    /**
     * Click return listener.
     */
    @OnClick(R.id.return_layout)
    void clickReturn() {
        finish();
    }

    /**
     * Click index item listener.
     *
     * @param position The index position.
     */
    @OnItemClick(R.id.index_list)
    void clickIndexItem(int position) {
        // The loop has no break, but each letter has one header row, so one scroll happens. For
        // example, "D" is index position 2, and its header is list position 5 (A, Australia, UAE,
        // B, Pakistan come first). A letter with no header causes no scroll.
        for (int i = 0; i < countries.size(); i++) {
            HashMap<String, String> country = countries.get(i);

            // Country rows have no "index" key, and get would return null for them. The
            // containsKey check stops equals from being called on null.
            if (country.containsKey("index") && country.get("index").equals(indexLetters[position])) {
                countryCodeList.smoothScrollToPosition(i);
            }
        }
    }

    /**
     * Click country item listener.
     *
     * @param position The country position.
     */
    @OnItemClick(R.id.country_code_list)
    void clickCountryCodeItem(int position) {
        // Header rows have no "code", so tapping a header does nothing and the screen stays open.
        if (countries.get(position).containsKey("code")) {
            Intent intent = new Intent();
            intent.putExtra("name", countries.get(position).get("name"));
            intent.putExtra("code", countries.get(position).get("code"));
            // The launcher reads these "name" and "code" extras in its onActivityResult.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_code);

        // Initializations.
        init();
    }

    /**
     * Initializations.
     */
    private void init() {
        setStatusBarMode(true);

        // bind the view.
        ButterKnife.bind(this);

        // Get the type from intent.
        type = getIntent().getStringExtra("type");
        // The list is created after the views are bound and before loadCountries fills it and
        // hands it to the adapter.
        countries = new ArrayList<>();

        // Check the type and set background.
        switch (type) {
            // A missing "type" extra leaves type null, and switching on a null String throws
            // NullPointerException. Any unlisted value keeps the layout's own background.
            case "login":
                contentLayout.setBackgroundResource(R.drawable.login_bg);
                break;
            case "register":
                contentLayout.setBackgroundResource(R.drawable.register_bg);
                break;
            case "bind":
                contentLayout.setBackgroundResource(R.drawable.bind_bg);
                break;
            default:
                break;
        }

        // Load the countries data.
        loadCountries();

        // Set index adapter.
        indexAdapter = new CountryIndexAdapter(this, indexLetters);
        // The index adapter shows indexLetters in order, so a tap position here is the same index
        // clickIndexItem uses.
        indexList.setAdapter(indexAdapter);
    }

    /**
     * Load countries info.
     */
    private void loadCountries() {
        // Rows are added in display order, each letter header followed by its countries, giving 22
        // rows in all. The names and codes are read from string resources.
        HashMap<String, String> item = new HashMap<>();
        item.put("index", "A");
        countries.add(item);

        // A new map is created before each row because every row must be its own object. Reusing
        // one map would make several rows share and overwrite the same entries.
        item = new HashMap<>();
        item.put("name", getString(R.string.country_Australia));
        item.put("code", getString(R.string.country_Australia_code));
        countries.add(item);

        item = new HashMap<>();
        item.put("name", getString(R.string.country_UAE));
        item.put("code", getString(R.string.country_UAE_code));
        countries.add(item);

        item = new HashMap<>();
        item.put("index", "B");
        countries.add(item);

        item = new HashMap<>();
        item.put("name", getString(R.string.country_Pakistan));
        item.put("code", getString(R.string.country_Pakistan_code));
        countries.add(item);

        item = new HashMap<>();
        item.put("index", "D");
        countries.add(item);

        item = new HashMap<>();
        item.put("name", getString(R.string.country_Germany));
        item.put("code", getString(R.string.country_Germany_code));
        countries.add(item);

        item = new HashMap<>();
        item.put("index", "F");
        countries.add(item);

        item = new HashMap<>();
        item.put("name", getString(R.string.country_Philippines));
        item.put("code", getString(R.string.country_Philippines_code));
        countries.add(item);

        item = new HashMap<>();
        item.put("name", getString(R.string.country_France));
        item.put("code", getString(R.string.country_France_code));
        countries.add(item);

        item = new HashMap<>();
        item.put("index", "H");
        countries.add(item);

        item = new HashMap<>();
        item.put("name", getString(R.string.country_Korea));
        item.put("code", getString(R.string.country_Korea_code));
        countries.add(item);

        item = new HashMap<>();
        item.put("index", "J");
        countries.add(item);

        item = new HashMap<>();
        item.put("name", getString(R.string.country_Canada));
        item.put("code", getString(R.string.country_Canada_code));
        countries.add(item);

        item = new HashMap<>();
        item.put("index", "M");
        countries.add(item);

        item = new HashMap<>();
        item.put("name", getString(R.string.country_America));
        item.put("code", getString(R.string.country_America_code));
        countries.add(item);

        item = new HashMap<>();
        item.put("index", "R");
        countries.add(item);

        item = new HashMap<>();
        item.put("name", getString(R.string.country_Japan));
        item.put("code", getString(R.string.country_Japan_code));
        countries.add(item);

        item = new HashMap<>();
        item.put("index", "Z");
        countries.add(item);

        item = new HashMap<>();
        item.put("name", getString(R.string.country_China));
        item.put("code", getString(R.string.country_China_code));
        countries.add(item);

        item = new HashMap<>();
        item.put("name", getString(R.string.country_Taiwan));
        item.put("code", getString(R.string.country_Taiwan_code));
        countries.add(item);

        item = new HashMap<>();
        item.put("name", getString(R.string.country_HongKong));
        item.put("code", getString(R.string.country_HongKong_code));
        countries.add(item);

        // The adapter receives the same list object that the click handlers read by position.
        countryCodeAdapter = new CountryCodeAdapter(this, countries);
        countryCodeList.setAdapter(countryCodeAdapter);
    }

}
