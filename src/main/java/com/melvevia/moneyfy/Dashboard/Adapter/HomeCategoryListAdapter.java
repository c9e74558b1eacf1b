/*
 * Displays category tiles with an icon and a name, inflating whatever layout resource the caller
 * passes in, so one adapter serves different tile designs. Each holder handles its own click and
 * reports the tile's position and category id to the registered ClickListner. On API 23 and above
 * a borderless ripple from the theme is set as the tile's foreground.
 */
package com.melvevia.moneyfy.Dashboard.Adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.Dashboard.Model.HomeCategoryList;
import com.melvevia.moneyfy.R;

import java.util.List;

public class HomeCategoryListAdapter extends RecyclerView.Adapter<HomeCategoryListAdapter.MyViewHolder> {

    private List<HomeCategoryList> mHomeCategoryList;

    /**
     * Static, so every instance shares one listener and the last setOnItemClickListener call
     * applies to all of them; it must be set before a tile is tapped, because onClick calls it
     * directly.
     */
    private static ClickListner mClickListner;

    Context context;
    int layout;
    public HomeCategoryListAdapter(Context context, List<HomeCategoryList> moviesList, int layout) {
        this.mHomeCategoryList = moviesList;
        this.context = context;
        this.layout = layout;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        HomeCategoryList  model= mHomeCategoryList.get(position);
        holder.icon.setImageResource(model.getIcon());
        holder.name.setText(model.getName());
    }

    @Override
    public int getItemCount() {
        return mHomeCategoryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View itemView;
        private AppCompatImageView icon;
        TextView name;
        public MyViewHolder(View view) {
            super(view);
            itemView=view;
            icon =  view.findViewById(R.id.icon);
            name=view.findViewById(R.id.name);
            itemView.setOnClickListener(this);

            // View.setForeground exists only from API 23 (M), so older devices get no ripple. The
            // attribute is resolved through the adapter's context, and the TypedArray is recycled
            // once the drawable has been taken from it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int[] attrs = new int[]{android.R.attr.selectableItemBackgroundBorderless};
                TypedArray typedArray = context.obtainStyledAttributes(attrs);
                Drawable backgroundDrawable = typedArray.getDrawable(0);
                itemView.setForeground(backgroundDrawable);
                typedArray.recycle();
            }
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, and the id comes from the list entry at that
            // position.
            mClickListner.onItemClick(getAdapterPosition(),mHomeCategoryList.get(getAdapterPosition()).getId(),v);
        }
    }
    public void setOnItemClickListener(ClickListner clickListner){
        mClickListner=clickListner;
    }
    public interface ClickListner {

        void onItemClick(int  position, int id, View v);
    }
}
