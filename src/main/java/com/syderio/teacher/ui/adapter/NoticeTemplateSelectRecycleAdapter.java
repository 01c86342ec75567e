/*
 * Lists notice templates by title, marks pinned ones with an icon and routes taps to the
 * presenter. Each row is inflated from item_remind_bottom_rv. The adapter keeps no selection state
 * of its own, so what happens after a template is chosen is decided entirely by
 * NoticeTemplatePickPresenter.openPreview.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.NoticeTemplate;
import com.syderio.teacher.presenter.NoticeTemplatePickPresenter;

import java.util.List;

public class NoticeTemplateSelectRecycleAdapter extends RecyclerView.Adapter<NoticeTemplateSelectRecycleAdapter.NoticeTemplateViewHolder> {
    List<NoticeTemplate> templates;
    private Context context;
    /**
     * Receives the tapped template. Every row's click calls it, so it must be non-null.
     */
    private NoticeTemplatePickPresenter listener;

    public NoticeTemplateSelectRecycleAdapter(Context context, List<NoticeTemplate> templates, NoticeTemplatePickPresenter listener) {
        this.context = context;
        this.templates = templates;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(NoticeTemplateViewHolder holder, int position) {
        // A null Title is shown as empty text.
        holder.titleView.setText(templates.get(position).Title != null ? templates.get(position).Title : "");

        // The click is set on the ll_click container rather than the title. It looks the template
        // up by the position captured at bind time, so the list must be rebound after any reorder.
        holder.clickView.setOnClickListener(view -> listener.openPreview(templates.get(position)));

        // IsTop sets the pin icon both ways, so a recycled row never keeps another template's
        // icon.
        holder.topIcon.setVisibility(templates.get(position).IsTop ? View.VISIBLE : View.GONE);
    }

    @Override
    public NoticeTemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_remind_bottom_rv, parent, false);
        return new NoticeTemplateViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    class NoticeTemplateViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView topIcon;
        LinearLayout clickView;

        NoticeTemplateViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_template_title);
            topIcon = view.findViewById(R.id.iv_top);
            clickView = view.findViewById(R.id.ll_click);
        }
    }
}
