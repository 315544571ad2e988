/*
 * Binds a list of Item objects to RecyclerView rows inflated from item_list. Each row shows the
 * item's name, an optional coloured info line and a next arrow, and a tap goes to an optional
 * listener. clearData, setDisconnect and updateProgress change the held list in place, while
 * updateItems replaces it. Every change is followed by notifyDataSetChanged so all rows rebind.
 */
package com.solnedor.tripos_lib.ui;

import com.solnedor.ui.Item;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnedor.tripos_lib.R;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(Item item);
    }
    private List<Item> itemList = new ArrayList<>();
    private OnItemClickListener listener;

    public ItemAdapter(List<Item> items, OnItemClickListener listener) {
        // The list is stored by reference, so clearData and the status setters also change the
        // caller's list.
        this.itemList = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Item item = itemList.get(position);

        holder.titleView.setText(item.getName());

        // Both branches set visibility because holders are recycled and would otherwise keep the
        // previous row's state. The info colour must be a string Color.parseColor accepts, such as
        // "red" or "#FF0000", or it throws IllegalArgumentException.
        if(item.getInfo()!=null){
            holder.infoView.setText(item.getInfo());
            holder.infoView.setTextColor(Color.parseColor(item.getInfoColor()));
            holder.infoView.setVisibility(View.VISIBLE);
        }else{
            holder.infoView.setVisibility(View.GONE);
        }

        // 动态控制 Next 图标是否显示
        if (item.isHiddenNext()) {
            holder.arrowImg.setVisibility(View.GONE);
        } else {
            holder.arrowImg.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind, capturing the item for this position so a recycled
        // view reports its current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener a tap is ignored.
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void updateItems(List<Item> items) {
        // The new list must not be null, since getItemCount calls size on it.
        itemList = items;
        notifyDataSetChanged();
    }
    public  void clearData(){
        itemList.clear();
        notifyDataSetChanged();
    }
    // 设备断线处理：所有条目标记为已断开
    public void setDisconnect() {
        // An empty list changes nothing and triggers no redraw.
        if (itemList.size() > 0) {
            for (Item item : itemList) {
                // "red" is a name Color.parseColor accepts, so onBindViewHolder can show it.
                item.setInfo("Status:Disconnected");
                item.setInfoColor("red");
            }
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView infoView;
        ImageView arrowImg;


        public ViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and reused across binds.
            titleView = itemView.findViewById(R.id.item_title);
            infoView = itemView.findViewById(R.id.item_info);
            arrowImg = itemView.findViewById(R.id.item_arrow);
        }
    }

    /**
     * Overwrites the info text of every row with the progress string, e.g. "FirmwareUpdate:
     * 40%".
     */
    public void updateProgress(String progress) {
        if (itemList.size() > 0) {
            for (Item item : itemList) {
                item.setInfo("FirmwareUpdate: " + progress);
                item.setInfoColor("red");
            }
            notifyDataSetChanged();
        }
    }
}
