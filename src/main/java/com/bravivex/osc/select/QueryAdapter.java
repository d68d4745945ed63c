/*
 * Feeds a list view with rows built from maps, each showing eight text fields looked up through
 * the key array. getView inflates the row layout only when no recycled view is given and caches
 * its TextViews in a ViewHolder tag. It then fills the fields from the map at the given position
 * and colors the price fields by the sign of the value under key[5]. Rows are written only while
 * data holds at least size entries, and notifyDataSetChanged(int) resets that threshold before the
 * list redraws.
 */
package com.bravivex.osc.select;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravivex.osc.R;
import com.bravivex.osc.homepage.OscActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class QueryAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
    private int layout;
    /**
     * Map keys in display order: indexes 0 to 7 feed id, name, time, market, nowprice,
     * pricechange, pricechangepercent and arrow, so the array needs at least eight entries or
     * getView throws ArrayIndexOutOfBoundsException.
     */
    private String key[];
    private OscActivity activity;
    /**
     * Minimum number of entries data must hold before getView writes any text; set by the
     * constructor and replaced by notifyDataSetChanged(int).
     */
    private int size;

    public QueryAdapter(OscActivity activity, ArrayList<HashMap<String, Object>> data, int layout, String[] key, int[] item, int size) {
        this.activity = activity;
        this.data = data;
        this.layout = layout;
        this.key = key;
        this.size = size;
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A null convertView means no recycled row is available, so the id lookups run here once
        // and the holder stored as the tag lets reused rows skip them.
        if (convertView == null) {
            convertView = mInflater.inflate(layout, null);
            holder = new ViewHolder();
            holder.id = (TextView) convertView.findViewById(R.id.tv_id);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.market = (TextView) convertView.findViewById(R.id.tv_market);
            holder.nowprice = (TextView) convertView.findViewById(R.id.tv_nowprice);
            holder.pricechange = (TextView) convertView.findViewById(R.id.tv_pricechange);
            holder.pricechangepercent = (TextView) convertView.findViewById(R.id.tv_pricechangepercent);
            holder.arrow = (TextView) convertView.findViewById(R.id.tv_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When data has fewer than size entries, the row is returned with whatever text it was
        // inflated or last filled with.
        if (data.size() >= size) {
            // The test compares text, so exactly "0.000" switches the row to dashes, while "0.00"
            // or "0" still take this branch and are shown as is; a null value here throws
            // NullPointerException.
            if (!"0.000".equals(data.get(position).get(key[4]).toString())) {
                holder.id.setText(data.get(position).get(key[0]).toString());
                holder.name.setText(data.get(position).get(key[1]).toString());
                holder.time.setText(data.get(position).get(key[2]).toString());
                holder.market.setText(data.get(position).get(key[3]).toString());
                holder.nowprice.setText(data.get(position).get(key[4]).toString());
                holder.pricechange.setText(data.get(position).get(key[5]).toString());
                holder.pricechangepercent.setText(data.get(position).get(key[6]).toString() + "%");
                holder.arrow.setText(data.get(position).get(key[7]).toString());

                // The sign of the pricechange value picks one color for all four price fields:
                // "1.25" gives red, "-0.40" gives green and "0" gives black; text that does not
                // parse throws NumberFormatException.
                double priceChange = Double.valueOf(data.get(position).get(key[5]).toString());
                int red = activity.getResources().getColor(R.color.red);
                int green = activity.getResources().getColor(R.color.green);
                if (priceChange > 0) {
                    holder.nowprice.setTextColor(red);
                    holder.pricechange.setTextColor(red);
                    holder.pricechangepercent.setTextColor(red);
                    holder.arrow.setTextColor(red);
                } else if (priceChange < 0) {
                    holder.nowprice.setTextColor(green);
                    holder.pricechange.setTextColor(green);
                    holder.pricechangepercent.setTextColor(green);
                    holder.arrow.setTextColor(green);
                } else {
                    holder.nowprice.setTextColor(Color.BLACK);
                    holder.pricechange.setTextColor(Color.BLACK);
                    holder.pricechangepercent.setTextColor(Color.BLACK);
                    holder.arrow.setTextColor(Color.BLACK);
                }
            } else {
                holder.id.setText(data.get(position).get(key[0]).toString());
                holder.name.setText(data.get(position).get(key[1]).toString());
                holder.time.setText(data.get(position).get(key[2]).toString());
                holder.market.setText(data.get(position).get(key[3]).toString());
                holder.nowprice.setText("-");
                holder.pricechange.setText("-");
                holder.pricechangepercent.setText("-");
                holder.arrow.setText("-");
                // Black is set explicitly because a recycled row may still carry red or green from
                // an earlier position.
                holder.nowprice.setTextColor(Color.BLACK);
                holder.pricechange.setTextColor(Color.BLACK);
                holder.pricechangepercent.setTextColor(Color.BLACK);
                holder.arrow.setTextColor(Color.BLACK);
            }
            holder.id.getPaint().setFakeBoldText(true);// 加粗
            holder.name.getPaint().setFakeBoldText(true);// 加粗
            holder.time.getPaint().setFakeBoldText(true);// 加粗
            holder.market.getPaint().setFakeBoldText(true);// 加粗
            holder.nowprice.getPaint().setFakeBoldText(true);// 加粗
            holder.pricechange.getPaint().setFakeBoldText(true);// 加粗
            holder.pricechangepercent.getPaint().setFakeBoldText(true);// 加粗
            holder.arrow.getPaint().setFakeBoldText(true);// 加粗
        }
        return convertView;
    }

    /**
     * The threshold is replaced before the base refresh so the getView calls it triggers already
     * compare against the new pageSize.
     */
    public void notifyDataSetChanged(int pageSize) {
        this.size = pageSize;
        super.notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView id;
        TextView name;
        TextView time;
        TextView market;
        TextView nowprice;
        TextView pricechange;
        TextView pricechangepercent;
        TextView arrow;
    }
}
