package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.content.Intent;

import com.syderio.teacher.R;
import com.syderio.teacher.model.data.MessageRecord;
import com.syderio.teacher.ui.activity.LeaveStudentDetailMainActivity;
import com.syderio.teacher.ui.activity.MedicineFeedDetailMainActivity;

import java.util.List;

/**
 * Parent applications (type 3 leave, type 4 medicine feeding), shown as the approval inbox shows
 * its rows. Tapping marks the record read, which makes the list reload ("finished_apply"), and
 * opens the request of its type.
 */
public class ApplyMessageRecycleViewAdapter extends ApproveMessageRecycleViewAdapter {

    public ApplyMessageRecycleViewAdapter(Context context, List<MessageRecord> records) {
        super(context, records);
    }

    @Override
    protected int layoutId() {
        return R.layout.item_fragment_apply_message;
    }

    @Override
    protected String finishedEvent() {
        return "finished_apply";
    }

    @Override
    protected void openTarget(MessageRecord record) {
        Intent intent = null;
        if (record.TYPE == 3) {
            intent = new Intent(context, LeaveStudentDetailMainActivity.class);
            intent.putExtra("leaveId", record.NoticeId);
        } else if (record.TYPE == 4) {
            intent = new Intent(context, MedicineFeedDetailMainActivity.class);
            intent.putExtra("id", record.NoticeId);
        }
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
