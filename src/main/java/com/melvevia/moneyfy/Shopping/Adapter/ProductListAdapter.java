/*
 * Shows products in a grid, each cell with a name, a rupee price, a BV value and one product
 * image. onBindViewHolder chooses which of the product's three image fields to load. MyViewHolder
 * forwards taps, with the product id and name, to a ClickListner kept in a static field. Because
 * that field is static, the listener set through any ProductListAdapter instance is the one every
 * instance calls.
 */
package com.melvevia.moneyfy.Shopping.Adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.moneyfy.Api.Object.ProductList;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.MyApplication;

import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.MyViewHolder> {
    Context context;

    private List<ProductList> mCategoryList;
    private static ClickListner mClickListner;

    public ProductListAdapter(Context context, List<ProductList> categoryList) {
        this.mCategoryList = categoryList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_product_grid, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ProductList categoryData = mCategoryList.get(position);


        holder.tvName.setText(categoryData.getProductName());
        // The currency symbol comes from the rupees string resource, so the price reads as that
        // symbol, a space and the amount as given.
        holder.tvOrignalPrice.setText(context.getResources().getString(R.string.rupees) + " " + categoryData.getAmount());
        holder.tvBv.setText("BV " + categoryData.getbV());

        // First of the three images that holds a web address
        String image = null;

        // A field is skipped when it is null, empty or lacks "http". For example, if image1 is
        // empty, image2 is a relative path and image3 is a full http URL, image3 is chosen. If
        // none qualifies, image stays null and that null is what Glide receives.
        if (categoryData.getImage1() != null && !categoryData.getImage1().isEmpty() && categoryData.getImage1().contains("http")) {
            image = categoryData.getImage1();
        } else if (categoryData.getImage2() != null && !categoryData.getImage2().isEmpty() && categoryData.getImage2().contains("http")) {
            image = categoryData.getImage2();
        } else if (categoryData.getImage3() != null && !categoryData.getImage3().isEmpty() && categoryData.getImage3().contains("http")) {
            image = categoryData.getImage3();
        }

        // No thumbnail request is chained here, so the cell waits for the full image.
        Glide.with(context).load(image)
                .apply(MyApplication.optionsRectangleImage)
                .into(holder.ivProductImage);

    }

    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {
        private LinearLayout llMainCat;
        private ImageView ivProductImage;
        private TextView tvName, tvOrignalPrice, tvMrp, tvBv;
        View itemView;
        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            llMainCat = view.findViewById(R.id.ll_main_cat);
            ivProductImage = view.findViewById(R.id.iv_product_image);
            tvName = view.findViewById(R.id.tv_name);
            tvOrignalPrice = view.findViewById(R.id.tv_orignal_price);
            tvMrp = view.findViewById(R.id.tv_mrp);
            tvBv = view.findViewById(R.id.tv_bv);

            view.setOnClickListener(this);

            // The borderless ripple foreground is applied only on API 23 and up, where
            // View.setForeground is available on every view. The TypedArray is recycled right
            // after it is read.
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
            // Looks up the row's entry by its current adapter position and passes that entry's id
            // and name. The listener must be set before the first tap.
            mClickListner.onItemClick(getAdapterPosition(), mCategoryList.get(getAdapterPosition()).getProductId(), mCategoryList.get(getAdapterPosition()).getProductName(), v);
        }
    }

    public interface ClickListner {
        void onItemClick(int position, int id, String name, View v);
    }

    public void setOnItemClickListener(ClickListner clickListner) {
        ProductListAdapter.mClickListner = clickListner;
    }


}
