/*
 * Shows slider banners in a ViewPager, one page per SliderList item, loading each image with Glide
 * using the app-wide rectangle options. Tapping a page opens the item's redirect link with an
 * ACTION_VIEW intent. Pages are attached in instantiateItem and detached in destroyItem, with each
 * view serving as its own key.
 */
package com.melvevia.moneyfy.Utils.DotPagerUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.melvevia.moneyfy.Api.Object.SliderList;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.MyApplication;

import java.util.List;

public class DotIndicatorPagerAdapter extends PagerAdapter {

	List<SliderList> imageList;
	Activity mContext;

	public DotIndicatorPagerAdapter(Activity context, List<SliderList> imageList) {
		this.imageList = imageList;
		mContext = context;
	}

	@Override
	public Object instantiateItem(ViewGroup viewGroup, int position) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.slider_page, viewGroup, false);

		RelativeLayout bottomView = (RelativeLayout) view.findViewById(R.id.bottomView);
		ImageView slider = (ImageView) view.findViewById(R.id.image);
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		TextView msg = (TextView) view.findViewById(R.id.msg);
		TextView title = (TextView) view.findViewById(R.id.title);

		Glide.with(mContext)
				.load(imageList.get(position).getImagename())
				.apply(MyApplication.optionsRectangleImage)
				.into(slider);

		// The redirect is looked up by position when the page is tapped, so it reflects the list
		// contents at that moment, not when the page was built.
		view.setOnClickListener((View.OnClickListener) view1 -> {

			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(imageList.get(position).getRedirect()));
				mContext.startActivity(intent);

			} catch (ActivityNotFoundException anfe) {
				// On ActivityNotFoundException a second ACTION_VIEW intent for the same URI is
				// tried. If that also fails, or any other exception occurs, the tap is ignored.
				try {
					Intent goToMarket = new Intent(
							Intent.ACTION_VIEW, Uri.parse(imageList.get(position).getRedirect()));
					mContext.startActivity(goToMarket);
				} catch (ActivityNotFoundException anfe1) {

				}
			} catch (Exception e) {

			}
		});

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

}
