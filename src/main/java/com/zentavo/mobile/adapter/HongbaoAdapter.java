/*
 * Backs a list of red-packet tasks shown inside an SGHongbaoDialog; each row shows the amount,
 * info text, id, a status label and a remaining-time line. getView maps status codes 0 to 3 to a
 * label, a button background and whether the time line shows. Only status 1 gets a click handler:
 * it stores the amount in shared preferences and runs the exchange on a worker pool, passing the
 * dialog along. getTime and timeTask both write the shared day, hour and minute fields.
 */
package com.zentavo.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavo.mobile.SGRedPacketControl;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.dialog.SGHongbaoDialog;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.mobile.utils.ZentaVoThreadManager;
import com.zentavo.sdk.net.model.HongbaoTaskBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class HongbaoAdapter extends BaseAdapter {
    /**
     * The constructor copies the given list into this fresh ArrayList, so later changes to the
     * caller's list do not show until setData or addData is called.
     */
    public List<HongbaoTaskBean> data = new ArrayList<HongbaoTaskBean>();
    private LayoutInflater inflater;
    private SGHongbaoDialog sgHongbaoDialog;
    private Activity mActivity;

    public HongbaoAdapter(Activity context, List<HongbaoTaskBean> list, SGHongbaoDialog hongbaoDialog){
        data.addAll(list);
        mActivity = context;
        sgHongbaoDialog = hongbaoDialog;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Adopts the caller's list itself rather than a copy, so that list becomes the backing list
     * and addData then appends into it.
     */
    public void setData(List<HongbaoTaskBean> data){
        this.data = data;
        notifyDataSetChanged();;
    }

    /**
     * Appends to whatever list is current; after setData that is the caller's list, which must
     * then accept additions.
     */
    public void addData(List<HongbaoTaskBean> addData) {
        this.data.addAll(addData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    public List<HongbaoTaskBean> getData() {
        return data;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so an id names a slot rather than a task.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled: a new row inflates sg_item_hongbao and caches its views in a
        // ViewHolder kept as the row's tag, and a reused row gets that holder back. Every value
        // set below must therefore be set again for each position.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(SGR.layout.sg_item_hongbao, null);
            holder.iconImg = (ImageView)convertView.findViewById(SGR.id.img_icon);
            holder.titleText = (TextView)convertView.findViewById(SGR.id.text_title);
            holder.contentText = (TextView)convertView.findViewById(SGR.id.text_content);
            holder.statusText = (TextView)convertView.findViewById(SGR.id.text_status);
            holder.idText = (TextView)convertView.findViewById(SGR.id.text_hongbao_task_id);
            holder.timeOutText = (TextView)convertView.findViewById(SGR.id.text_timer_out);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HongbaoTaskBean hongbao = data.get(position);
        holder.contentText.setText(hongbao.getRed_info());
        holder.idText.setText(hongbao.getId());
        // Amount with a leading plus and a yuan suffix, e.g. an amount of 5 shows as '+5元'.
        holder.titleText.setText("+"+hongbao.getAmount()+"元");
        // A recycled row may hold the exchange listener of a former task; only status 1 sets it again.
        holder.statusText.setOnClickListener(null);
        // Statuses 0 and 1 show the time line; 2 and 3 hide it and use the gray button. Any other
        // value leaves the label, background and visibility as the recycled row had them.
        if(hongbao.getStatus() == 0) {
            // 待完成
            holder.statusText.setText("待完成");
            holder.statusText.setBackgroundResource(SGR.drawable.sg_hongbao_item_button);
            holder.timeOutText.setVisibility(View.VISIBLE);
        }else if(hongbao.getStatus() == 1) {
            // 待兑换
            holder.statusText.setText("立刻兑换");
            holder.statusText.setBackgroundResource(SGR.drawable.sg_hongbao_item_button);
            holder.statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 开启兑换
                    int taskId = Integer.parseInt(v.getTag().toString());
                    // The amount is saved under the key taskMoney before the exchange is started.
                    ImageUtils.setSharePreferences(mActivity, "taskMoney", hongbao.getAmount());
                    // doExchange runs off the UI thread on the shared pool and receives the dialog
                    // instance.
                    ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(
                            new Runnable() {
                                @Override
                                public void run() {
                                    SGRedPacketControl.getInstance().doExchange(mActivity, taskId, "hongbaoExchange", sgHongbaoDialog);
                                }
                            }
                    );
                }
            });
            holder.timeOutText.setVisibility(View.VISIBLE);
        }else if(hongbao.getStatus() == 2) {
            //已领取
            holder.statusText.setText("已领取");
            holder.timeOutText.setVisibility(View.GONE);
            holder.statusText.setBackgroundResource(SGR.drawable.sg_hongbao_dialog_gray_button);
        }else if(hongbao.getStatus() == 3) {
            // 已过期
            holder.statusText.setText("已过期");
            holder.timeOutText.setVisibility(View.GONE);
            holder.statusText.setBackgroundResource(SGR.drawable.sg_hongbao_dialog_gray_button);
        }

        // Set for every status, even when the line is hidden.
        holder.timeOutText.setText(getTime(hongbao.getCondition_end_time()));
        // The exchange click handler reads this id back from the view's tag.
        holder.statusText.setTag(hongbao.getId());
        return convertView;
    }

    /**
     * Fields shared by getTime and timeTask rather than locals, so each call overwrites the last
     * values.
     */
    private long day, hour, minute, second;
    /**
     * Turns an end time in epoch seconds into a remaining-time label; zero or less returns the
     * expired text. Example: 90061 seconds left gives day 1, then 3661 % 3600 / 60 gives hour 1
     * and minute 1, so '仅剩下1天1小时1分钟'.
     */
    private String getTime(long hongbaoLastTime){
        // 剩余时间
        long nowTime = System.currentTimeMillis() /1000;
        long remainingTime = hongbaoLastTime - nowTime;
        if(remainingTime <= 0) {
            return "任务已过期";
        }
        day = remainingTime/(24*60*60);
        hour = remainingTime%(24*60*60)/3600;
        minute = remainingTime%(24*60*60)%3600/60;
        return "仅剩下"+day + "天"+hour + "小时" + minute+ "分钟";
    }

    private Timer timeTimer;
    /**
     * Reads the end time stored under remainingTime and, on the UI thread, writes either the ended
     * text or a countdown into the given view. It cancels timeTimer when the activity is null,
     * when the time has passed, or when the countdown rounds down to zero. With 45 seconds left,
     * day, hour and minute are all 0, so the view shows the ended text and the list redraws.
     */
    private void timeTask(final TextView newTimeOutText) {
        if(mActivity == null) {
            if(timeTimer != null) {
                timeTimer.cancel();
                timeTimer = null;
            }
            return;
        }
        SGLog.i(newTimeOutText.toString());
        // 剩余时间
        long nowTime = System.currentTimeMillis() /1000;
        final long remainingTime = ImageUtils.getLongKeyForValue(mActivity,"remainingTime") - nowTime;
        if(remainingTime <= 0) {
            // Text changes go through runOnUiThread so this method can be called from a non-UI
            // thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    newTimeOutText.setText("活动已结束");
                    if(timeTimer != null) {
                        timeTimer.cancel();
                        timeTimer = null;
                    }
                }
            });

            return;
        }
        //倒计时
        day = remainingTime/(24*60*60);
        hour = remainingTime%(24*60*60)/3600;
        minute = remainingTime%(24*60*60)%3600/60;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                newTimeOutText.setText("仅剩下" + day + "天" + hour + "小时" + minute + "分钟");
                if (day == 0 && hour == 0 && minute == 0) {
                    newTimeOutText.setText("活动已结束");
                    HongbaoAdapter.this.notifyDataSetChanged();
                    if (timeTimer != null) {
                        timeTimer.cancel();
                        timeTimer = null;
                    }
                }
            }
        });
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Tells the ListView that not every row may be enabled; BaseAdapter's default isEnabled
        // still returns true for each row.
        return false;
    }

    /**
     * Cached child views of one row, kept as the row view's tag.
     */
    static class ViewHolder {
        ImageView iconImg;
        TextView titleText;
        TextView contentText;
        TextView statusText;
        TextView idText;
        TextView timeOutText;
    }
}
