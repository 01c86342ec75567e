/*
 * Lists students who have completed a survey task, showing each one's avatar and name, plus a
 * status label when the task is marked. A tap on a row opens one of two detail screens, chosen by
 * the hosting activity's isQuestions(), and passes along the student's marks, name and reply
 * permission. A tap on the avatar previews all the avatars, starting at that student. mediaList is
 * built in the constructor as a parallel list, so index i in it matches taskStates index i.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.model.bean.ClassTaskState;
import com.syderio.teacher.ui.activity.SurveyTaskCompleteDetail1MainActivity;
import com.syderio.teacher.ui.activity.SurveyTaskCompleteDetail2MainActivity;
import com.syderio.teacher.ui.activity.SurveyTaskCompleteDetailMainActivity;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * 显示已经完成作业的学生，可以单击让老师给其进行批阅
 *
 */
public class SurveyTaskCompleteDetailRecycleAdapter extends RecyclerView.Adapter<SurveyTaskCompleteDetailRecycleAdapter.TaskCompleteViewHolder> {
    private Context context;
    ArrayList<ClassTaskState> taskStates;
    /**
     * Filled only in the constructor, so it keeps the avatar URLs of the list as it was passed
     * then.
     */
    ArrayList<LocalMedia> mediaList=new ArrayList<>();
    /**
     * Only the value 1 enables replying on the detail screens; any other value passes canReply
     * false.
     */
    private final int replyMode;
    public SurveyTaskCompleteDetailRecycleAdapter(Context context, ArrayList<ClassTaskState> taskStates, int replyMode) {
        this.context=context;
        this.replyMode=replyMode;
        this.taskStates=taskStates;

        //添加图片地址
        if(taskStates!=null){
            // One LocalMedia per task state, in the same order, so an adapter position can index
            // straight into mediaList.
            for(ClassTaskState item: taskStates){
                LocalMedia localMedia=new LocalMedia();
                localMedia.setPath(ImageLoader.getImageUrl(item.ImgPath, 0));
                mediaList.add(localMedia);
            }
        }

    }


    private void onImageClick(int position, View view) {
        // Opens the preview at the tapped row's index within the full avatar list.
        ImagePreviewHelper.preview(context, position, mediaList, false);
    }


    @Override
    public void onBindViewHolder(TaskCompleteViewHolder holder, final int position) {
        //刷新头像
        ImageLoader.getInstance().loadImage(context,
                ImageLoader.getImageUrl(taskStates.get(position).ImgPath, 0),
                1, 0, holder.avatar,R.drawable.default_headimg_male);
        holder.nameText.setText(taskStates.get(position).StudentName);
        holder.itemLayout.setOnClickListener(view->{
            // The context is cast to SurveyTaskCompleteDetailMainActivity, so this adapter must be
            // created with that activity as its context; any other context fails on the first row
            // tap.
            if( ((SurveyTaskCompleteDetailMainActivity)context).isQuestions()){
                // In the question mode the detail screen receives the student's Marks and name.
                Intent intent = new Intent(context, SurveyTaskCompleteDetail1MainActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("Marks", taskStates.get(position).Marks);
                bundle.putString("StudentName", taskStates.get(position).StudentName);
                intent.putExtra("canReply", replyMode == 1 ? true : false);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }else{
                // In the other mode the screen also receives ImgPath, so it can show the student's
                // avatar.
                Intent intent = new Intent(context, SurveyTaskCompleteDetail2MainActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("Marks", taskStates.get(position).Marks);
                bundle.putString("StudentName", taskStates.get(position).StudentName);
                //用于显示头像
                bundle.putString("ImgPath",taskStates.get(position).ImgPath);
                intent.putExtra("canReply", replyMode == 1 ? true : false);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

        });

        holder.avatar.setOnClickListener(view -> {
            onImageClick(position, view);
        });

        // IsMark equal to 1 shows the status label; any other value removes it from the layout
        // with GONE.
        if(taskStates.get(position).IsMark==1){
            holder.scoreText.setVisibility(View.VISIBLE);
        }else{
            holder.scoreText.setVisibility(View.GONE);
        }
    }

    @Override
    public TaskCompleteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View glanceItemView=  LayoutInflater.from(context).inflate(R.layout.item_survey_task_complete_detail_recycleview, parent, false);
        return new TaskCompleteViewHolder(glanceItemView);
    }

    @Override
    public int getItemCount() {
        return taskStates.size();
    }

    /**
     * Looks up the row's views once, when the holder is created.
     */
    class TaskCompleteViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView avatar;
        TextView nameText;
        TextView scoreText;
        RelativeLayout itemLayout;
        AppCompatImageView markIcon;
        TaskCompleteViewHolder(View itemView) {
            super(itemView);
            avatar=itemView.findViewById(R.id.round);
            nameText=itemView.findViewById(R.id.tv_title);
            scoreText=itemView.findViewById(R.id.tv_status);
            markIcon=itemView.findViewById(R.id.image);
            itemLayout=itemView.findViewById(R.id.rl);
        }
    }


}
