/*
 * Debug screen that shows the current environment name and build channel, then lists every
 * application config entry as "description(key):" with its value. onCreate inflates the layout,
 * binds the views and then fills them, and this order matters because showConfigInfo writes to the
 * bound TextView and ListView. The entries are copied from the shared static list into
 * configItems, which the adapter reads directly.
 */
package com.quavivik.ralnotor.context.environment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.environment.AppConfigInfo;

import java.util.ArrayList;
import java.util.List;

import app.proto.AppBuildConfig;
import app.proto.AppConfig2;
import app.proto.AppConfigProvider2;

public class IPSettingsActivity extends Activity {
    private static final String TAG = IPSettingsActivity.class.getSimpleName();

    private List<AppConfigInfo> configItems = new ArrayList<>();
    private ListView itemsList;
    private TextView envInfoText;
    private TextView channelText;
    private ConfigAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ip_setting_layout);
        bindViews();
        showConfigInfo();
    }

    /**
     * channelText is not bound here, so it stays null.
     */
    private void bindViews() {
        itemsList = (ListView) findViewById(R.id.items_list);
        envInfoText = (TextView) findViewById(R.id.tv_env_info);
    }

    /**
     * The environment name is looked up from the current env and sub-env codes.
     */
    private void showConfigInfo() {
        String envName = AppConfigProvider2.queryEnvName(AppBuildConfig.getInstance().getContext(),
                AppConfig2.getInstance().getEnvCode(),
                AppConfig2.getInstance().getSubEnvCode()
        );
        envInfoText.setText(String.format("当前环境:%s\r\n本包渠道：%s", envName, AppBuildConfig.getInstance().getChannel()));
        // The copy happens only when the shared list has entries. Otherwise configItems keeps its
        // earlier contents, which are empty on first creation, and the list shows no rows.
        if(AppConfig2.appConfigs.size() > 0) {
            configItems.clear();
            configItems.addAll(AppConfig2.appConfigs);
        }
        // The adapter keeps the same list object, not a copy, so later changes to configItems show
        // up after notifyDataSetChanged.
        adapter = new ConfigAdapter(this, configItems);
        itemsList.setAdapter(adapter);
    }

    class ConfigAdapter extends BaseAdapter {
        private List items;
        private Context context;

        public ConfigAdapter(Context context, List<AppConfigInfo> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they are not stable across changes to the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AppConfigInfo configInfo = (AppConfigInfo) items.get(position);
            View contentView;
            ViewHolder holder;
            // A recycled row reuses its ViewHolder from the tag, which saves repeating
            // findViewById. New rows are inflated with parent but not attached, as ListView
            // requires.
            if(convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                contentView = inflater.inflate(R.layout.ip_setting_item, parent, false);
                holder = new ViewHolder();
                holder.descriptionText = (TextView) contentView.findViewById(R.id.description_text);
                holder.valueText = (TextView) contentView.findViewById(R.id.config_value);
                contentView.setTag(holder);
            } else {
                contentView = convertView;
                holder = (ViewHolder) contentView.getTag();
            }
            holder.descriptionText.setText(configInfo.getDescription() + "(" + configInfo.getKey() + "):");
            holder.valueText.setText(configInfo.getValue());

            return contentView;
        }

    }

    /**
     * Holds the two TextViews of one row so getView can refill them when the row is recycled.
     */
    class ViewHolder {
        public TextView descriptionText;
        public TextView valueText;
    }

}
