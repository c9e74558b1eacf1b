/*
 * Shows product image thumbnails loaded from URL strings and highlights one of them as selected.
 * The selection lives in clickPosition: setSelection changes it and forces a full rebind, and
 * onBindViewHolder picks the selected or unselected background for each row. Taps go from
 * MyViewHolder to a listener held in a static field, which receives the position and the URL.
 */
package com.melvevia.moneyfy.Shopping.Adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.MyApplication;

import java.util.List;

public class ProductDetailImageListAdapter extends RecyclerView.Adapter<ProductDetailImageListAdapter.MyViewHolder> {
    Context context;
    boolean isMore;
    /**
     * -1 means nothing has been picked yet, and in that state the first image is drawn as
     * selected.
     */
    private int clickPosition = -1;

    private List<String> mCategoryList;

    public ProductDetailImageListAdapter(Context context, List<String> categoryList) {
        this.mCategoryList = categoryList;
        this.context = context;
    }

    /**
     * Rebinds every row, because both the old and the new selected rows must change background.
     * For example, setSelection(2) makes row 2 selected and turns row 0, or the previous pick,
     * unselected.
     */
    public void setSelection (int position) {
        clickPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_detail_image_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String category = mCategoryList.get(position);

        if ((clickPosition == -1 && position == 0) || clickPosition == position) {
            holder.itemView.setBackgroundResource(R.drawable.rounded_image_selected);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.rounded_image_not_selected);
        }

        // Requests the image at 180 by 180 pixels and shows a half-size thumbnail while the full
        // image loads.
        Glide.with(context).load(category)
                .thumbnail(0.5f)
                .apply(MyApplication.optionsSquareImage.override(180, 180))
                .into(holder.image);
    }


    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {
        private AppCompatImageView image;
        View itemView;
        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            image = view.findViewById(R.id.image);
            view.setOnClickListener(this);

            // The borderless ripple is set as the foreground only from API 23 up, where
            // View.setForeground works on any view. The TypedArray is recycled after its single
            // entry is read.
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
            // setOnItemClickListener must have been called before the first tap. The listener gets
            // the row's current adapter position and its URL.
            mClickListner.onItemClick(getAdapterPosition(), mCategoryList.get(getAdapterPosition()), v);
        }
    }

    public interface ClickListner {
        void onItemClick(int position, String image, View v);
    }

    private static ClickListner mClickListner;
    public void setOnItemClickListener(ClickListner clickListner) {
        ProductDetailImageListAdapter.mClickListner = clickListner;
    }
}
