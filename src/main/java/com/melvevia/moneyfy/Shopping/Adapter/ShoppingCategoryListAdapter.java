/*
 * Shows shopping categories with a name and an image, in one of two styles chosen by isMore. When
 * it is true, each row uses the list layout with a circle-cropped image; when false, the grid
 * layout with a rectangle image. onCreateViewHolder and onBindViewHolder both read the flag, so
 * layout and image shape stay matched on every row. Taps pass the category id and name to a
 * ClickListner stored in a static field shared by all instances.
 */
package com.melvevia.moneyfy.Shopping.Adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.moneyfy.Api.Object.ShoppingCategory;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.MyApplication;

import java.util.List;

public class ShoppingCategoryListAdapter extends RecyclerView.Adapter<ShoppingCategoryListAdapter.MyViewHolder> {
    Context context;
    boolean isMore;
    private List<ShoppingCategory> mCategoryList;
    private static ClickListner mClickListner;

    /**
     * Nothing in this class changes isMore afterwards. Holders that were already created keep the
     * layout they were inflated with.
     */
    public ShoppingCategoryListAdapter(Context context, List<ShoppingCategory> categoryList, boolean isMore) {
        this.mCategoryList = categoryList;
        this.context = context;
        this.isMore = isMore;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(isMore ? R.layout.adapter_shopping_category_list : R.layout.adapter_shopping_category_grid, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ShoppingCategory category = mCategoryList.get(position);

        holder.name.setText(category.getCategoryName());
        Glide.with(context).load(category.getCategoryImage())
                .thumbnail(0.5f)
                .apply(isMore ? MyApplication.optionsCircleImage : MyApplication.optionsRectangleImage)
                .into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {
        private AppCompatImageView icon;
        TextView name;
        View itemView;
        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            icon = view.findViewById(R.id.icon);
            name = view.findViewById(R.id.name);
            view.setOnClickListener(this);

            // Adds the borderless ripple as the foreground only on API 23 and above, where
            // setForeground exists for all views. The TypedArray is recycled once the drawable is
            // read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int[] attrs = new int[]{android.R.attr.selectableItemBackgroundBorderless};
                TypedArray typedArray = context.obtainStyledAttributes(attrs);
                Drawable   backgroundDrawable = typedArray.getDrawable(0);
                view.setForeground(backgroundDrawable);
                typedArray.recycle();
            }
        }

        @Override
        public void onClick(View v) {
            // setOnItemClickListener must have been called before a tap. The listener receives the
            // current adapter position plus the id and name of that category.
            mClickListner.onItemClick(getAdapterPosition(), mCategoryList.get(getAdapterPosition()).getCategoryId(), mCategoryList.get(getAdapterPosition()).getCategoryName(), v);
        }
    }

    public interface ClickListner {
        void onItemClick(int position, int id, String categoryName, View v);
    }

    public void setOnItemClickListener(ClickListner clickListner) {
        ShoppingCategoryListAdapter.mClickListner = clickListner;
    }


}
