/*
 * Adapter that shows KeyValueItem rows, putting each title in the slot ID text and each value in
 * the style text of the slot history row layout, with the result text hidden. Rows are recycled: a
 * new row is inflated only when no convertView is passed in, and its looked-up views are cached in
 * a SlotListHolder stored as the view's tag.
 */
package com.zm.adxsdk.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zm.fission.fataar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告位ID列表适配器
 */
public final class SimpleListAdapter extends BaseAdapter {

    public final List items;
    public final LayoutInflater inflater;

    /**
     * 构造方法
     */
    public SimpleListAdapter(Context context, ArrayList items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SlotListHolder holder;

        // Inflating with attachToRoot false lets the list view attach the row itself while the
        // parent's layout params still apply.
        if (convertView == null) {
            convertView = this.inflater.inflate(
                    R.layout.wf_shell_df_item_slot_history, parent, false);

            holder = new SlotListHolder();
            holder.idText = convertView.findViewById(R.id.wf_sdk_df_item_slot_id);
            holder.styleText = convertView.findViewById(R.id.wf_sdk_df_item_slot_style);
            holder.resultText = convertView.findViewById(R.id.wf_sdk_df_item_result);
            
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder, so no findViewById calls repeat.
            holder = (SlotListHolder) convertView.getTag();
        }

        if (items != null) {
            // Each element must be a KeyValueItem; a null element leaves a recycled row's old text
            // in place.
            KeyValueItem item = (KeyValueItem) items.get(position);
            if (item != null) {
                holder.idText.setText(item.title);
                holder.styleText.setText(item.value);
                // The result view is hidden on every bind, because a recycled row may come from a
                // layout state where it was shown.
                holder.resultText.setVisibility(View.GONE); // 隐藏结果文本
            }
        }

        return convertView;
    }
}
