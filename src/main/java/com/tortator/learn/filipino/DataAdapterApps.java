/*
 * Turns a list of app entries into RecyclerView rows, one icon, title and description per row.
 * Holders look up their three views once, when created. onBindViewHolder fills them from the model
 * at that position and hooks a tap to the UserClickListener. The listener gets the whole entry, so
 * it can also read fields the row does not show, such as the link.
 */
package com.tortator.learn.filipino;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows the more-apps list, one list_apps row each, and hands a tapped row's model to the screen
 * through UserClickListener.
 */
public class DataAdapterApps extends RecyclerView.Adapter<DataAdapterApps.AppViewHolder> {
    /**
     * The caller's list is kept by reference, so its current size is the item count at every call.
     */
    private final List<DataModelApps> dataModelAppsList;
    private final Context context;
    private final UserClickListener userClickListener;

    public DataAdapterApps(List<DataModelApps> dataModelAppsList, Context context, UserClickListener userClickListener) {
        this.dataModelAppsList = dataModelAppsList;
        this.context = context;
        this.userClickListener = userClickListener;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_apps, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        DataModelApps dataModelApps = dataModelAppsList.get(position);
        holder.icon.setImageResource(dataModelApps.getIcon());
        holder.title.setText(dataModelApps.getTitle());
        holder.description.setText(dataModelApps.getDescription());
        // Rebinding replaces the previous listener, so a reused holder passes the entry now at its
        // position.
        holder.itemView.setOnClickListener(view -> userClickListener.selectedApp(dataModelApps));
    }

    @Override
    public int getItemCount() {
        return dataModelAppsList.size();
    }

    public interface UserClickListener {
        void selectedApp(DataModelApps dataModelApps);
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView description;

        AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.id_icon);
            title = itemView.findViewById(R.id.id_app_title);
            description = itemView.findViewById(R.id.id_app_description);
        }
    }
}
