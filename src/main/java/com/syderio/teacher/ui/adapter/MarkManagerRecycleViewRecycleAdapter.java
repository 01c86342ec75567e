/*
 * Shows a list of MarkBean entries, one row per entry, with the entry's name and an image that
 * works as a remove control. Tapping the image passes the entry's Id and row position to the
 * MarkManagerPresenter given to the constructor. The adapter stores the list reference it is given
 * rather than a copy, so the caller owns the data and must notify the adapter after changing it.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.model.bean.MarkBean;
import com.syderio.teacher.presenter.MarkManagerPresenter;
import com.syderio.teacher.R;

import java.util.List;

public class MarkManagerRecycleViewRecycleAdapter extends RecyclerView.Adapter<MarkManagerRecycleViewRecycleAdapter.MarkViewHolder> {
	
	List<MarkBean> markList;
	private MarkManagerPresenter listener;
	
	private Context context;
	
	public MarkManagerRecycleViewRecycleAdapter(Context context, List<MarkBean> mList, MarkManagerPresenter listener) {
		this.context = context;
		this.markList = mList;
		this.listener = listener;
	}
	
	@Override
	public void onBindViewHolder(@NonNull MarkViewHolder holder, int position) {
		// A null Name is shown as an empty string, so a reused row never keeps the previous
		// entry's name.
		holder.nameView.setText(markList.get(position).Name != null ? markList.get(position).Name : "");
		// The position is captured when the row is bound and is passed to removeMark along with
		// the Id.
		holder.imageView.setOnClickListener(v -> listener.removeMark(markList.get(position).Id, position));
	}
	
	@NonNull
	@Override
	public MarkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// With attachToRoot false, parent supplies the layout params and RecyclerView attaches the
		// row itself.
		View view = LayoutInflater.from(context).inflate(R.layout.mark_manager_item_layout, parent, false);
		return new MarkViewHolder(view);
	}
	
	
	@Override
	public int getItemCount() {
		return markList.size();
	}
	
	class MarkViewHolder extends RecyclerView.ViewHolder {
		
		TextView nameView;
		ImageView imageView;
		
		MarkViewHolder(@NonNull View itemView) {
			super(itemView);
			nameView = itemView.findViewById(R.id.name);
			// Both ids are looked up in the item layout inflated above.
			imageView = itemView.findViewById(R.id.image);
		}
	}
}
