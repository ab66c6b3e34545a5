/*
 * Binds category names into rows and tracks one selected position. setSelected repaints the
 * attached rows at once, and convert repaints rows as they are bound later; both go through mark.
 */
package com.galmenia.MVPX.activity.main.fragment.library.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galmenia.MVPX.R;
import com.galmenia.MVPX.model.CategoryBean;

import java.util.List;

/**
 * Category column. The selected row is marked on the rows already shown and again whenever a row
 * is bound, so rows scrolled in later show the right state.
 */
public class CategoryAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {
    /**
     * -1 means nothing is selected, because no row position is negative.
     */
    private int selectedPosition = -1;

    public CategoryAdapter(List<CategoryBean> data) {
        super(R.layout.item_library_category, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CategoryBean item) {
        holder.setText(R.id.tv_category_name, item.getName());
        mark(holder.itemView, holder.getLayoutPosition() == selectedPosition);
    }

    public void setSelected(RecyclerView recyclerView, int position) {
        selectedPosition = position;
        // Only attached children are walked. Their adapter position, not their index among the
        // children, decides the mark, because a scrolled list shows rows that start past position
        // 0.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            mark(child, recyclerView.getChildAdapterPosition(child) == position);
        }
    }

    private void mark(View itemView, boolean selected) {
        // Sets the view's selected state, which state-based backgrounds react to, and switches the
        // name's text color.
        itemView.setSelected(selected);
        TextView name = itemView.findViewById(R.id.tv_category_name);
        name.setTextColor(ContextCompat.getColor(itemView.getContext(),
                selected ? R.color.home_category_selected : R.color.home_category_normal));
    }
}
