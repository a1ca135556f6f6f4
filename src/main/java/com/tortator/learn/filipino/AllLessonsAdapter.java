/*
 * Turns a list of lesson phrase models into RecyclerView rows. The adapter reads the list it was
 * given at each bind and count. It inflates one row layout per holder and fills its English text,
 * Filipino text and icon in onBindViewHolder. A row tap passes the bound model to the
 * UserClickListener supplied by the owner.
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
 * Shows a lesson's phrases, one list_latin_lessons row each, and hands a tapped row's model to
 * the lesson through UserClickListener.
 */
public class AllLessonsAdapter extends RecyclerView.Adapter<AllLessonsAdapter.LessonViewHolder> {
    /**
     * Held by reference: the adapter reads the caller's list at each bind and count, so later
     * changes to it show only after a notify call.
     */
    private final List<AllLessonsModel> allLessonsModelList;
    private final Context context;
    private final UserClickListener userClickListener;

    public AllLessonsAdapter(List<AllLessonsModel> allLessonsModelList, Context context, UserClickListener userClickListener) {
        this.allLessonsModelList = allLessonsModelList;
        this.context = context;
        this.userClickListener = userClickListener;
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets the row take layout parameters from the parent while RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_latin_lessons, parent, false);
        return new LessonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LessonViewHolder holder, int position) {
        AllLessonsModel allLessonsModel = allLessonsModelList.get(position);
        holder.textEnglish.setText(allLessonsModel.getTextEnglish());
        holder.textForeign.setText(allLessonsModel.getTextForeign());
        holder.image.setImageResource(allLessonsModel.getImage());
        // A new listener is set on every bind and captures this position's model, so a recycled
        // holder reports the row it now shows.
        holder.itemView.setOnClickListener(view -> userClickListener.selectedUser(allLessonsModel));
    }

    @Override
    public int getItemCount() {
        return allLessonsModelList.size();
    }

    public interface UserClickListener {
        void selectedUser(AllLessonsModel allLessonsModel);
    }

    static class LessonViewHolder extends RecyclerView.ViewHolder {
        final TextView textEnglish;
        final TextView textForeign;
        final ImageView image;

        LessonViewHolder(View itemView) {
            super(itemView);
            textEnglish = itemView.findViewById(R.id.id_native);
            textForeign = itemView.findViewById(R.id.id_foreign);
            image = itemView.findViewById(R.id.id_image);
        }
    }
}
