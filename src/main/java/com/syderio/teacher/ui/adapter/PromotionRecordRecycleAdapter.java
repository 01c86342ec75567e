/*
 * Lists the students in a class transfer record. Each row shows the student's name, the target
 * class name with a fixed suffix, an avatar, a gender icon chosen from Sex, and a status label
 * whose text and colour are chosen from State. The list is held by reference, so a caller that
 * changes it must notify the adapter.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.StudentDetailInfo;
import com.syderio.teacher.util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class PromotionRecordRecycleAdapter extends RecyclerView.Adapter<PromotionRecordRecycleAdapter.RecordViewHolder> {

    private Context context;
    /**
     * getItemCount reads this list's size directly, so it must not be null.
     */
    List<StudentDetailInfo> students;

    public PromotionRecordRecycleAdapter(Context context, List<StudentDetailInfo> students) {
        this.context = context;
        this.students = students;
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's. attachToRoot is false
        // because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_promotion_record_recycleview,parent,false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        holder.nameText.setText(students.get(position).StudentName);
        // The class name is followed by a fixed suffix, e.g. ClassName "A" gives "A" plus the
        // suffix.
        holder.classText.setText(students.get(position).ClassName+"(转入班级)");
        ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(students.get(position).ImgPath, 0),
                1, 0,holder.avatar, R.drawable.ic_01e6);
        // Sex 1 selects one icon and any other value selects the other, so unknown values share
        // the second icon.
        if(students.get(position).Sex == 1){
            holder.genderIcon.setBackgroundResource(R.drawable.ic_03e1);
        }else{
            holder.genderIcon.setBackgroundResource(R.drawable.ic_03bb);
        }
        // States 0, 1 and 2 each set their own text and colour. Any other value leaves the label
        // as the recycled view last showed it.
        switch (students.get(position).State){
            case 0:
                holder.stateText.setText("待接收");
                holder.stateText.setTextColor(Color.parseColor("#307AFF"));
                break;
            case 1:
                holder.stateText.setText("已接收");
                holder.stateText.setTextColor(Color.parseColor("#62C2A5"));
                break;
            case 2:
                holder.stateText.setText("已拒绝");
                holder.stateText.setTextColor(Color.parseColor("#FF6F61"));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    class RecordViewHolder extends RecyclerView.ViewHolder{

        TextView nameText,classText,stateText;
        RoundedImageView avatar;
        AppCompatImageView genderIcon;

        RecordViewHolder(View view){
            super(view);
            nameText = view.findViewById(R.id.tv_name);
            classText = view.findViewById(R.id.tv_class_name);
            stateText = view.findViewById(R.id.tv_status);
            genderIcon = view.findViewById(R.id.iv_sex);
            avatar = view.findViewById(R.id.iv_head);
        }
    }
}
