/*
 * Adapter that lists past slot requests from SlotResult items: each row shows the slot ID, a short
 * name for the slot type, and a colored success or failure label taken from string and color
 * resources. Rows reuse the slot history layout and cache their three text views in a
 * SlotHistoryHolder kept as the view's tag, so a recycled view skips inflation and lookups. Both
 * getItem and getView check the position against the list size and return or draw nothing beyond
 * it.
 */
package com.zm.adxsdk.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zm.adxsdk.protocol.api.interfaces.WfConstant;
import com.zm.fission.fataar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告位ID历史记录列表适配器
 */
public final class SlotHistoryAdapter extends BaseAdapter {

    public final List items;
    public final Context context;
    public final LayoutInflater inflater;

    /**
     * 构造方法
     */
    public SlotHistoryAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list or a position at or past the end yields null rather than an exception.
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SlotHistoryHolder holder;

        if (convertView == null) {
            convertView = this.inflater.inflate(
                    R.layout.wf_shell_df_item_slot_history, parent, false);

            holder = new SlotHistoryHolder();
            if (convertView != null) {
                holder.idText = convertView.findViewById(R.id.wf_sdk_df_item_slot_id);
                holder.styleText = convertView.findViewById(R.id.wf_sdk_df_item_slot_style);
                holder.resultText = convertView.findViewById(R.id.wf_sdk_df_item_result);
            }
            
            convertView.setTag(holder);
        } else {
            holder = (SlotHistoryHolder) convertView.getTag();
        }

        // Nothing is bound for a position beyond the list, so the row keeps whatever it showed
        // before.
        if (items != null && position < items.size()) {
            SlotResult slotResult = (SlotResult) items.get(position);
            if (slotResult != null && holder != null) {
                // 设置广告位ID
                if (slotResult.slot != null) {
                    // Slot ID and type are set only when the result has a slot; without one the
                    // row keeps a recycled view's old ID and type, while the result label below is
                    // still refreshed.
                    holder.idText.setText(slotResult.slot.getSlotId());
                    
                    // 设置广告位类型
                    switch (slotResult.slot.getSlotType()) {
                        // Maps the slot type constant to a display name, for example
                        // SLOT_TYPE_SPLASH shows "splash"; any type without a case shows the
                        // unknown label.
                        case WfConstant.SLOT_TYPE_NATIVE:
                            holder.styleText.setText("native");
                            break;
                        case WfConstant.SLOT_TYPE_SPLASH:
                            holder.styleText.setText("splash");
                            break;
                        case WfConstant.SLOT_TYPE_INTERSTITIAL:
                            holder.styleText.setText("interstitial");
                            break;
                        case WfConstant.SLOT_TYPE_REWARD_VIDEO:
                            holder.styleText.setText("reward");
                            break;
                        default:
                            holder.styleText.setText("未知");
                            break;
                    }
                }
                
                // 设置加载结果
                if (slotResult.success) {
                    // Success and failure differ in both text and color, so each bind sets both
                    // and a recycled row cannot keep the other state's color.
                    holder.resultText.setText(
                            context.getResources().getString(R.string.wf_shell_df_slot_success));
                    holder.resultText.setTextColor(
                            context.getResources().getColor(R.color.wf_shell_df_success_warn));
                } else {
                    holder.resultText.setText(
                            context.getResources().getString(R.string.wf_shell_df_slot_fail));
                    holder.resultText.setTextColor(
                            context.getResources().getColor(R.color.wf_shell_df_error_warn));
                }
            }
        }

        return convertView;
    }
}
