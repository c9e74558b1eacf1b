/*
 * Builds one ViewPager page per meeting notification, filling title, message, date and time text
 * and loading the background image with Glide. The constructor measures the screen once and fixes
 * the image height at half of the screen width minus a dimension margin, which every page then
 * applies. Each page's button opens the item's URL through an ACTION_VIEW intent, and the tap does
 * nothing if no app can handle it. Pages are attached in instantiateItem and removed in
 * destroyItem, with the page view itself used as the key object.
 */
package com.melvevia.moneyfy.Utils.DotPagerUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.melvevia.moneyfy.Api.Object.MeetingNotificationList;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.Utility;

import java.util.List;

public class DotIndicatorMeetingPagerAdapter extends PagerAdapter {

	List<MeetingNotificationList> imageList;
	Activity mContext;
	int imageHeight;

	private Dialog dialogReminder;
	/**
	 * Glide options shared by all pages: load at original size, fit centre, show the meeting
	 * drawable while loading and on error, and cache on disk.
	 */
	private final RequestOptions optionsRectangleImage = new RequestOptions()
			.fitCenter()
			.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
			.placeholder(R.drawable.video_meeting)
			.error(R.drawable.video_meeting)
			.diskCacheStrategy(DiskCacheStrategy.ALL)
			.priority(Priority.HIGH)
			.dontAnimate()
			.dontTransform();


	public DotIndicatorMeetingPagerAdapter(Activity context, List<MeetingNotificationList> imageList) {
		this.imageList = imageList;
		mContext = context;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		int value = ((int) context.getResources().getDimension(R.dimen.dp_20));
		width = width - value;
		// Example: a 1080 px wide screen with dp_20 resolving to 60 px gives width 1020 and image
		// height 510.
		imageHeight = width / 2;
	}
	@Override
	public Object instantiateItem(ViewGroup viewGroup, int position) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pager_item_meeting, viewGroup, false);

		MeetingNotificationList listObject = imageList.get(position);

		LinearLayout meetingContentView = (LinearLayout) view.findViewById(R.id.meetingContentView);
		TextView meetingTitle = (TextView) view.findViewById(R.id.meetingTitle);
		TextView startEndTime = (TextView) view.findViewById(R.id.startEndTime);
		TextView meetingDesc = (TextView) view.findViewById(R.id.meetingDesc);
		TextView timerTitleTv = (TextView) view.findViewById(R.id.timerTitleTv);
		TextView countdown = (TextView) view.findViewById(R.id.countdown);
		TextView startDate = (TextView) view.findViewById(R.id.startDate);
		TextView startTime = (TextView) view.findViewById(R.id.startTime);
		TextView endDate = (TextView) view.findViewById(R.id.endDate);
		TextView endTime = (TextView) view.findViewById(R.id.endTime);
		TextView btnTv = (TextView) view.findViewById(R.id.btnTv);

		ImageView bgImage = (ImageView) view.findViewById(R.id.bgImage);
		// Setting the height before the image loads makes every page reserve the same height,
		// whatever size the image turns out to be.
		bgImage.getLayoutParams().height=imageHeight;


		// Concatenating with an empty string turns a null title or message into the text "null"
		// instead of passing null to setText.
		meetingTitle.setText(""+listObject.getTitle());
		meetingDesc.setText(""+listObject.getMessage());
		// When the link name is null or empty, the button keeps the text set in the layout.
		if (listObject.getLinkName()!=null && !listObject.getLinkName().isEmpty())
		btnTv.setText(""+listObject.getLinkName());

		startDate.setText(new Utility().formatedDateinWordMonth(""+listObject.getMeetingdate()));
		startEndTime.setText("Start @ "+listObject.getFromtime());
		startTime.setText(listObject.getFromtime()+" - "+listObject.getTotime());
		Glide.with(mContext)
				.load(listObject.getImage())
				.apply(optionsRectangleImage)
				.into(bgImage);

		btnTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			try {
				// The URL is read at tap time from the item captured for this position, and a
				// missing handler app is caught, so the tap then has no effect.
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(""+listObject.getUrl())));
			}catch (ActivityNotFoundException e){

			}
			}
		});

		// ViewPager needs the page attached here, and the returned view is the key that
		// isViewFromObject compares by identity.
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
