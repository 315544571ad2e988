/*
 * Feeds a RecyclerView with rows that show a title, optional colored info text and a forward
 * arrow, and reports taps through OnItemClickListener. The list is held by reference, so the bulk
 * status methods rewrite the info of every Item in place and then redraw all rows.
 */
package com.solnedor.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnedor.R;
import com.solnedor.tripos_lib.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
   /**
    * The constructor replaces this empty list with the caller's list; clearData therefore empties
    * the caller's list as well.
    */
   private List<Item> itemList = new ArrayList<>();
   private OnItemClickListener listener;

   public interface OnItemClickListener {
      void onItemClick(Item item);
   }

   public ItemAdapter(List<Item> itemList, OnItemClickListener listener) {
      this.itemList = itemList;
      this.listener = listener;
   }

   @NonNull
   @Override
   public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false);
      return new ViewHolder(view);
   }

   @Override
   public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      Item item = itemList.get(position);
      holder.titleView.setText(item.getName());
      String info = item.getInfo();
      if(info != null){
         holder.infoView.setText(item.getInfo());
         String infoColor = item.getInfoColor();
         // Missing color falls back to grey; Color.parseColor accepts "#RRGGBB" or color names
         // such as the "red" used below.
         if(infoColor == null || infoColor.isEmpty()) {
            infoColor = "#999999";
         }
         holder.infoView.setTextColor(Color.parseColor(infoColor));
         holder.infoView.setVisibility(View.VISIBLE);
      }else{
         holder.infoView.setVisibility(View.GONE);
      }
      holder.arrowImg.setVisibility(item.isHiddenNext() ? View.GONE : View.VISIBLE);
      // The listener gets the Item bound at this position, captured when the row was bound.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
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

   public void updateItems(List<Item> updatedItemList){
      this.itemList = updatedItemList;
      notifyDataSetChanged();
   }

   public void clearData(){
      this.itemList.clear();
      notifyDataSetChanged();
   }

   public static class ViewHolder extends RecyclerView.ViewHolder {


      TextView titleView;
      TextView infoView;
      ImageView arrowImg;

      public ViewHolder(@NonNull View itemView) {
         super(itemView);
         titleView = itemView.findViewById(R.id.item_title);
         infoView = itemView.findViewById(R.id.item_info);
         arrowImg = itemView.findViewById(R.id.item_arrow);

      }
   }

   public void setDisconnect(){
      // Nothing is redrawn for an empty list; otherwise every row's info is overwritten, whatever
      // it showed before.
      if(itemList.size() > 0){
         for(Item item : itemList){
            item.setInfo("Status:Disconnected");
            item.setInfoColor("red");
         }
         notifyDataSetChanged();
      }

   }

   public void updateProgress(String progress){
      if(itemList.size() > 0){
         for(Item item : itemList){
            // This text drops the "Status:Connected" marker, so updateBatteryLevel skips these
            // rows until their info is set again.
            item.setInfo("FirmwareUpdate: " + progress);
            item.setInfoColor("red");
         }
         notifyDataSetChanged();
      }
   }

   public void updateBatteryLevel(String batteryLevel){
      Logger.i("updateBatteryLevel:" + itemList.size());
      if(itemList.size() > 0 ){
         for(Item item : itemList){
            Logger.i("updateBatteryLevel1:" + item.getInfo());
            // Only rows whose info contains "Status:Connected" are changed, and a bare "%" counts
            // as no reading. For example, "80%" gives "Battery：80%. Status:Connected", which still
            // holds the marker, so later readings replace it.
            if(item.getInfo() != null && item.getInfo().contains("Status:Connected")) {
               if(batteryLevel != null && !batteryLevel.equals("%")){
                  item.setInfo("Battery：" + batteryLevel + ". Status:Connected");
               }
            }
         }
         notifyDataSetChanged();
      }

   }

}
