/*
 * Shows a scrolling list of countries with their dialing codes and returns the tapped one to the
 * calling activity. onCreate parses an embedded JSON list into Country objects and hands it to the
 * adapter that onInitView attached to the RecyclerView. The adapter binds each row's name and "+
 * code" and forwards taps, with the row position, to the activity through the click-listener
 * interface. The activity looks that position up in its own list, which is the same list the
 * adapter shows, then puts the name and code into the result Intent and finishes.
 */
package com.quavivik.account.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.account.R;
import com.quavivik.account.app.model.Countries;
import com.quavivik.account.app.model.Country;

import java.util.Collections;
import java.util.List;

import app.proto.JsonUtils2;

public class CountrySelectListActivity extends BaseActivity implements CountrySelsectListOnItemClickListener {

    private RecyclerView mCountryList;

    /**
     * Starts as an empty list so the adapter built in onInitView has a non-null list to count
     * before onCreate loads the data; it is later replaced rather than changed in place.
     */
    private List<Country> countries = Collections.emptyList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.hj_account_bind_phone_select_country);
        // The countries are embedded as JSON: a "data" array whose entries carry a Chinese name,
        // English name, pinyin, dialing code and area code. Dialing codes are not unique: Canada
        // and United States both have code 1, so a caller can't tell them apart by code alone.
        String json = "{\"data\":[{\"cName\":\"阿拉伯联合酋长国\",\"eName\":\"United Arab Emirates\",\"py\":\"a la bo lian he qiu zhang guo\",\"code\":\"971\",\"area\":\"AE\"},{\"cName\":\"阿根廷\",\"eName\":\"Argentina\",\"py\":\"a gen ting\",\"code\":\"54\",\"area\":\"AR\"},{\"cName\":\"奥地利\",\"eName\":\"Austria\",\"py\":\"ao de li\",\"code\":\"43\",\"area\":\"AT\"},{\"cName\":\"澳大利亚\",\"eName\":\"Australia\",\"py\":\"ao da li ya\",\"code\":\"61\",\"area\":\"AU\"},{\"cName\":\"德国\",\"eName\":\"German\",\"py\":\"de guo\",\"code\":\"49\",\"area\":\"DE\"},{\"cName\":\"俄罗斯\",\"eName\":\"Russia\",\"py\":\"e luo si\",\"code\":\"7\",\"area\":\"RU\"},{\"cName\":\"法国\",\"eName\":\"France\",\"py\":\"fa guo\",\"code\":\"33\",\"area\":\"FR\"},{\"cName\":\"菲律宾\",\"eName\":\"Philippines\",\"py\":\"fei lu bin\",\"code\":\"63\",\"area\":\"PH\"},{\"cName\":\"韩国\",\"eName\":\"Korea\",\"py\":\"han guo\",\"code\":\"82\",\"area\":\"KR\"},{\"cName\":\"荷兰\",\"eName\":\"Netherlands\",\"py\":\"he lan\",\"code\":\"31\",\"area\":\"NL\"},{\"cName\":\"加拿大\",\"eName\":\"Canada\",\"py\":\"jia na da\",\"code\":\"1\",\"area\":\"CA\"},{\"cName\":\"柬埔寨\",\"eName\":\"Cambodia\",\"py\":\"jian bu zhai\",\"code\":\"855\",\"area\":\"KH\"},{\"cName\":\"马来西亚\",\"eName\":\"Malaysia\",\"py\":\"ma lai xi ya\",\"code\":\"60\",\"area\":\"MY\"},{\"cName\":\"美国\",\"eName\":\"United States\",\"py\":\"mei guo\",\"code\":\"1\",\"area\":\"US\"},{\"cName\":\"缅甸\",\"eName\":\"Myanmar\",\"py\":\"mian dian\",\"code\":\"95\",\"area\":\"MM\"},{\"cName\":\"墨西哥\",\"eName\":\"Mexico\",\"py\":\"mo xi ge\",\"code\":\"52\",\"area\":\"MX\"},{\"cName\":\"日本\",\"eName\":\"Japan\",\"py\":\"ri ben\",\"code\":\"81\",\"area\":\"JP\"},{\"cName\":\"瑞士\",\"eName\":\"Switzerland\",\"py\":\"rui shi\",\"code\":\"41\",\"area\":\"CH\"},{\"cName\":\"中国台湾\",\"eName\":\"Taiwan (China)\",\"py\":\"zhong guo tai wan\",\"code\":\"886\",\"area\":\"TW\"},{\"cName\":\"泰国\",\"eName\":\"Thailand\",\"py\":\"tai guo\",\"code\":\"66\",\"area\":\"TH\"},{\"cName\":\"西班牙\",\"eName\":\"Spain\",\"py\":\"xi ban ya\",\"code\":\"34\",\"area\":\"ES\"},{\"cName\":\"新加坡\",\"eName\":\"Singapore\",\"py\":\"xin jia po\",\"code\":\"65\",\"area\":\"SG\"},{\"cName\":\"新西兰\",\"eName\":\"New Zealand\",\"py\":\"xin xi lan\",\"code\":\"64\",\"area\":\"NZ\"},{\"cName\":\"意大利\",\"eName\":\"Italy\",\"py\":\"yi da li\",\"code\":\"39\",\"area\":\"IT\"},{\"cName\":\"印度\",\"eName\":\"India\",\"py\":\"yin du\",\"code\":\"91\",\"area\":\"IN\"},{\"cName\":\"印度尼西亚\",\"eName\":\"Indonesia\",\"py\":\"yin du ni xi ya\",\"code\":\"62\",\"area\":\"ID\"},{\"cName\":\"英国\",\"eName\":\"United Kingdom\",\"py\":\"ying guo\",\"code\":\"44\",\"area\":\"GB\"},{\"cName\":\"越南\",\"eName\":\"Vietnam\",\"py\":\"yue nan\",\"code\":\"84\",\"area\":\"VN\"},{\"cName\":\"中国大陆\",\"eName\":\"China\",\"py\":\"zhong guo\",\"code\":\"86\",\"area\":\"CN\"},{\"cName\":\"中国澳门\",\"eName\":\"Macau (China)\",\"py\":\"zhong guo ao men\",\"code\":\"853\",\"area\":\"MO\"},{\"cName\":\"中国香港\",\"eName\":\"Hong Kong (China)\",\"py\":\"zhong guo xiang gang\",\"code\":\"852\",\"area\":\"HK\"}]}";
        Countries countries = JsonUtils2.fromJson(json, Countries.class);
        // Activity and adapter then share this one list, which keeps tap positions in onClick
        // pointing at the row that was shown. The next statement casts mCountryList's adapter, so
        // onInitView must already have set mCountryList by this point.
        this.countries = countries.getCountries();
        ((CountrySelsectListAdapter) mCountryList.getAdapter()).update(this.countries);
    }

    @Override
    protected int onLoadContentViewResId() {
        return R.layout.hj_account_activity_country_selecet_list;
    }

    @Override
    protected void onInitView() {
        mCountryList = (RecyclerView) findViewById(R.id.hj_account_country_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mCountryList.setLayoutManager(linearLayoutManager);

        CountrySelsectListAdapter adapter = new CountrySelsectListAdapter(countries, this);
        mCountryList.setAdapter(adapter);

        // Pull-to-refresh reloads nothing; the listener only clears the spinner at once so it does
        // not stay visible.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.hj_account_country_list_swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This result carries no extras, so the caller gets RESULT_OK without a country name or
        // code.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onClick(View v, int position) {
        // position comes from the adapter row and indexes the same list the adapter binds. For
        // example, tapping the first row returns the United Arab Emirates entry with code 971.
        Country country = countries.get(position);
        // The name sent back is the Chinese name field, and the code has no plus sign; the "+ "
        // prefix exists only in the row text.
        setResult(RESULT_OK, new Intent()
                .putExtra("extra_bind_phone_country_name", country.getcName())
                .putExtra("extra_bind_phone_country_num", country.getCode())
        );
        finish();
    }

    /**
     * Caches the two row TextViews so binding does not look them up again on every reuse.
     */
    static class CountrySelsectListViewHolder extends RecyclerView.ViewHolder {

        TextView cname;

        TextView cnum;

        public CountrySelsectListViewHolder(View itemView) {
            super(itemView);
            cname = (TextView) itemView.findViewById(R.id.hj_account_country_list_item_cname);
            cnum = (TextView) itemView.findViewById(R.id.hj_account_country_list_item_cnum);
        }
    }

    static class CountrySelsectListAdapter extends RecyclerView.Adapter<CountrySelsectListViewHolder> {

        private List<Country> countries;

        private CountrySelsectListOnItemClickListener onItemClickListener;

        /**
         * Keeps the given list by reference. The listener may be null, in which case rows get no
         * click handler.
         */
        public CountrySelsectListAdapter(List<Country> countries, CountrySelsectListOnItemClickListener onItemClickListener) {
            this.countries = countries;
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public CountrySelsectListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hj_account_list_item_country, parent, false);
            return new CountrySelsectListViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CountrySelsectListViewHolder holder, final int position) {
            Country country = countries.get(position);

            holder.cname.setText(country.getcName());
            // Shown as "+ " followed by the code, e.g. "+ 86" for the China mainland entry.
            holder.cnum.setText("+ " + country.getCode());

            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onClick(v, position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // An empty list gives 0 either way, the same as size().
            return countries.isEmpty() ? 0 : countries.size();
        }

        /**
         * Swaps in the new list by reference and rebinds every visible row.
         */
        public void update(List<Country> countries) {
            this.countries = countries;
            notifyDataSetChanged();
        }
    }
}
