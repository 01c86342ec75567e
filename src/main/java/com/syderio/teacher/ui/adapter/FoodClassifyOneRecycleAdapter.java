/*
 * Lists cookbook category names. Tapping a row posts a MessageEvent on the default EventBus with
 * the code 20200 and that row's Name, so any subscriber can act on the choice.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.model.bean.CookBookModel;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.presenter.FoodClassifyPresenter;
import com.syderio.teacher.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FoodClassifyOneRecycleAdapter extends RecyclerView.Adapter<FoodClassifyOneRecycleAdapter.FoodClassifyViewHolder> {
    private Context context;
    private FoodClassifyPresenter presenter;
    /**
     * The caller's list reference, whose order and size set the rows.
     */
    ArrayList<CookBookModel> cookBooks;

    class FoodClassifyViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        LinearLayout itemLayout;

        FoodClassifyViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.nameText);
            this.itemLayout = view.findViewById(R.id.rl);
        }
    }

    public FoodClassifyOneRecycleAdapter(Context context, ArrayList<CookBookModel> cookBooks, FoodClassifyPresenter presenter) {
        this.context = context;
        this.cookBooks = cookBooks;
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(FoodClassifyViewHolder holder, int position) {
        holder.nameView.setText(cookBooks.get(position).Name);
        // The listener captures the bind-time position, and Name is read from that index when the
        // tap happens. The numeric code is passed as it stands.
        holder.itemLayout.setOnClickListener((v ->
                EventBus.getDefault().post(new MessageEvent(20200, cookBooks.get(position).Name))
        ));

    }

    @Override
    public FoodClassifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context and attachToRoot false, because RecyclerView
        // attaches the row itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_cookbook_detail_list, parent, false);
        return new FoodClassifyViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return cookBooks.size();
    }
}
