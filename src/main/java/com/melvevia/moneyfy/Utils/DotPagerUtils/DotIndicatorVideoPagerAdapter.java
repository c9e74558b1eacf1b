/*
 * Pages a list of video links, showing each title with a thumbnail image derived from its link.
 * Subclasses supply onItemClick. A single click listener, created in the constructor and shared by
 * all pages, reads the tapped page's tag, which instantiateItem sets to the video URL, and passes
 * that URL on.
 */
package com.melvevia.moneyfy.Utils.DotPagerUtils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.melvevia.moneyfy.Api.Object.YoutubeLinkData;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.MyApplication;

import java.util.List;

public abstract class DotIndicatorVideoPagerAdapter extends PagerAdapter {

	List<YoutubeLinkData> imageList;
	Activity mContext;
	public View.OnClickListener clickListener;

	public DotIndicatorVideoPagerAdapter(Activity context, List<YoutubeLinkData> imageList) {
		this.imageList = imageList;
		mContext = context;

		// One listener can serve every page because the URL travels in the view's tag rather than
		// in the listener.
		clickListener= new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick(v,String.valueOf(v.getTag()));
			}
		};
	}
	@Override
	public Object instantiateItem(ViewGroup viewGroup, int position) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pager_item_video, viewGroup, false);

		YoutubeLinkData model=imageList.get(position);

		ImageView imageView=view.findViewById(R.id.imageView);
		TextView titleTv=view.findViewById(R.id.titleTv);

		titleTv.setText(""+model.getVideoTitle());
		// Strip the watch URL prefix to get the video id for the thumbnail
		String ss = model.getVideoUrl().replaceAll(" ","").replace("https://www.youtube.com/watch?v=","");
		Glide.with(mContext)
				.load("https://img.youtube.com/vi/"+ss+"/0.jpg")
				.apply(MyApplication.optionsRectangleImage)
				.into(imageView);


		// The tag holds the raw URL, spaces included, not the stripped id used for the thumbnail.
		view.setTag(model.getVideoUrl());
		view.setOnClickListener(clickListener);
		viewGroup.addView(view);
		return view;
	}

	@Override
	public int getCount() {
		return imageList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}


	protected abstract void onItemClick(View view, String videoUrl);
}
