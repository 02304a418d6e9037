/*
 * Adapts HongbaoPackMoneyDetailsBean records to rows of sg_item_hongbao_packmoney_details, each
 * showing the creation time, the money with a yuan suffix, a status text and a description. Data
 * arrives as a copy through the constructor, or later through setData and addData, and each of
 * these asks the list to redraw.
 */
package com.zentavo.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentavo.mobile.base.SGR;
import com.zentavo.sdk.net.model.HongbaoPackMoneyDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class HongbaoPackMoneyDetailsAdapter extends BaseAdapter {
    /**
     * The constructor fills this fresh list from the given one; setData replaces it with the
     * caller's own list.
     */
    public List<HongbaoPackMoneyDetailsBean> data = new ArrayList<HongbaoPackMoneyDetailsBean>();
    private LayoutInflater inflater;

    public HongbaoPackMoneyDetailsAdapter(Context context, List<HongbaoPackMoneyDetailsBean> list){
        data.addAll(list);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the caller's list, not a copy, so a later addData appends into it.
     */
    public void setData(List<HongbaoPackMoneyDetailsBean> data){
        this.data = data;
        notifyDataSetChanged();;
    }

    public void addData(List<HongbaoPackMoneyDetailsBean> addData) {
        this.data.addAll(addData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    public List<HongbaoPackMoneyDetailsBean> getData() {
        return data;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates the layout and caches its four text views in a ViewHolder tag; a
        // recycled row reuses them, and all four are overwritten below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(SGR.layout.sg_item_hongbao_packmoney_details, null);
            holder.timeText = (TextView)convertView.findViewById(SGR.id.text_packmoney_time);
            holder.moneyText = (TextView)convertView.findViewById(SGR.id.text_packmoney_money);
            holder.statusText = (TextView)convertView.findViewById(SGR.id.text_packmoney_status);
            holder.actionText = (TextView)convertView.findViewById(SGR.id.text_packmoney_action);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HongbaoPackMoneyDetailsBean hongbao = data.get(position);
        holder.timeText.setText(hongbao.getCreate_time());
        // E.g. a money value of 8.8 shows as '8.8元'.
        holder.moneyText.setText(hongbao.getMoney()+"元");
        holder.statusText.setText(hongbao.getStatus_txt());
        holder.actionText.setText(hongbao.getDescribe());
        return convertView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Tells the ListView that not every row may be enabled; each row still reports enabled
        // through BaseAdapter's default isEnabled.
        return false;
    }

    static class ViewHolder {
        TextView timeText;
        TextView moneyText;
        TextView statusText;
        TextView actionText;
    }
}
