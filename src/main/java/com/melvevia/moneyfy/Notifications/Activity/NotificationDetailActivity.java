/*
 * Shows one notification in full: title, post time, an optional banner image, an HTML message and
 * an optional link button. onCreate reads the notification from the "NotificationData" intent
 * extra and renders the message as HTML. Both the message's own anchors and Linkify-detected links
 * are made clickable, then the text is justified once the view has been laid out. When the
 * notification carries a valid URL and its type is "Browsable_Notification", the message, the
 * container and the button all open that URL through openBrowser. An ad banner helper is created
 * in onCreate and receives the pause, resume and destroy callbacks.
 */
package com.melvevia.moneyfy.Notifications.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.util.LinkifyCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.melvevia.moneyfy.Api.Object.NotificationList;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.BannerUtils;
import com.melvevia.moneyfy.Utils.MyApplication;

import java.util.concurrent.atomic.AtomicBoolean;

public class NotificationDetailActivity extends AppCompatActivity {

    public static final String TAG = NotificationDetailActivity.class.getSimpleName();

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private AppCompatImageView banner;
    private AppCompatTextView title, time, message;
    private AppCompatTextView detailBtn;
    private TextView codeText;
    private TextView linkViewText;
    int width;
    NotificationList data;

    public AppPreferences preferencesService;
    private BannerUtils mBannerUtils;
    private RelativeLayout adsContatinerBottom;

    /**
     * Justifies every line except the last by replacing each inner space with an invisible image
     * span wide enough to fill the line. The work is posted so it runs after layout, when
     * getLineCount, getWidth and getLayout return real values; before layout they would be zero or
     * null.
     */
    public static void justify(final TextView textView) {

        final AtomicBoolean isJustify = new AtomicBoolean(false);

        // Captured with its spans. The layout's line offsets index into it, so the view's text
        // must not change between this call and the posted run.
        final CharSequence textString = textView.getText();

        final TextPaint textPaint = textView.getPaint();

        // Collects each processed line in order, and the result replaces the view's text at the
        // end.
        final SpannableStringBuilder builder = new SpannableStringBuilder();

        textView.post(new Runnable() {
            @Override
            public void run() {

                if (!isJustify.get()) {

                    final int lineCount = textView.getLineCount();
                    final int textViewWidth = textView.getWidth();

                    for (int i = 0; i < lineCount; i++) {

                        int lineStart = textView.getLayout().getLineStart(i);
                        int lineEnd = textView.getLayout().getLineEnd(i);

                        CharSequence lineText = textString.subSequence(lineStart, lineEnd);
                        String lineString = lineText.toString();

                        // The last line is appended unchanged so a paragraph's final line keeps
                        // normal spacing, and the break ends the loop.
                        if (i == lineCount - 1) {
                            builder.append(new SpannableString(lineText));
                            break;
                        }

                        String trimSpaceText = lineString.trim();
                        // Only plain spaces are counted and replaced; tabs and other whitespace
                        // keep their natural width.
                        String removeSpaceText = lineString.replaceAll(" ", "");

                        float removeSpaceWidth = textPaint.measureText(removeSpaceText);
                        // Spaces are counted on the trimmed line, so leading and trailing blanks
                        // do not share the extra width.
                        float spaceCount = trimSpaceText.length() - removeSpaceText.length();

                        // Each space gets the width needed for the glyphs plus the gaps to fill
                        // the view. With a 600 px view, 480 px of glyphs and 3 spaces, each gap
                        // becomes 40 px.
                        float spaceWidth = (textViewWidth - removeSpaceWidth) / spaceCount;

                        SpannableString spannableString = new SpannableString(lineText);
                        for (int j = 0; j < trimSpaceText.length(); j++) {
                            char c = trimSpaceText.charAt(j);
                            if (c == ' ') {
                                // The drawable is fully transparent, zero high and as wide as the
                                // computed gap. The ImageSpan draws it in place of the space
                                // character, so only its width matters.
                                Drawable drawable = new ColorDrawable(0x00ffffff);
                                drawable.setBounds(0, 0, (int) spaceWidth, 0);
                                ImageSpan span = new ImageSpan(drawable);
                                spannableString.setSpan(span, j, j + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            }
                        }

                        builder.append(spannableString);
                    }

                    // Each line was wrapped in a SpannableString built from the original styled
                    // text, so the message's link spans carry over into the justified copy.
                    textView.setText(builder);
                    isJustify.set(true);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);

        findViews();
        // The caller is expected to put a serializable NotificationList under this key.
        data = (NotificationList) getIntent().getSerializableExtra("NotificationData");
        title.setText(data.getTitle());

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Notification Details");

        // An absent or empty message hides the view; otherwise the HTML is rendered to styled
        // text.
        if (data.getMessage() != null && !data.getMessage().isEmpty()) {
            message.setVisibility(View.VISIBLE);
            // LinkMovementMethod is what makes the URL spans respond to taps.
            message.setMovementMethod(LinkMovementMethod.getInstance());
            Spannable messageText = new SpannableString(Html.fromHtml(data.getMessage()));
            // Linkify scans the rendered HTML text; the HTML anchors are kept.
            addLinksKeepingSpans(messageText);
            message.setText(messageText);
            // Justification runs after setText because it reads back the text and layout just set.
            justify(message);
        } else {
            message.setVisibility(View.GONE);
        }
        time.setText(data.getPostDate());

        if (data.getImage() != null && !data.getImage().isEmpty() && data.getImage().length() > 0) {
            banner.setVisibility(View.VISIBLE);
            Glide.with(this).load(data.getImage()).apply(MyApplication.optionsRectangleImage).into(banner);
        } else {
            banner.setVisibility(View.GONE);
        }

        mBannerUtils = new BannerUtils(this);
        mBannerUtils.RandomBanner(adsContatinerBottom, null);
        // The link button and tap targets appear only when the URL passes URLUtil.isValidUrl and
        // the type matches "Browsable_Notification", ignoring case. Otherwise the button is hidden
        // and no click listeners are attached.
        if (data != null && data.getUrl() != null && URLUtil.isValidUrl(data.getUrl()) && data.getType() != null && data.getType().equalsIgnoreCase("Browsable_Notification")) {
            detailBtn.setVisibility(View.VISIBLE);
            // Without a link name, the button keeps the text from its layout.
            if (data.getLinkName() != null && !data.getLinkName().isEmpty()) {
                detailBtn.setText("" + data.getLinkName());
            }

            // Tapping the message body, the outer container or the button all lead to the same
            // URL.
            message.setOnClickListener(view -> {
                if (data != null && data.getUrl() != null) {
                    openBrowser(data.getUrl());
                }
            });
            findViewById(R.id.containView).setOnClickListener(view -> {
                if (data != null && data.getUrl() != null) {
                    openBrowser(data.getUrl());
                }
            });
            detailBtn.setOnClickListener(view -> {
                if (data != null && data.getUrl() != null) {
                    openBrowser(data.getUrl());
                }
            });

        } else {
            detailBtn.setVisibility(View.GONE);
        }

    }


    /**
     * Keeps the HTML anchors when Linkify adds links for plain web addresses, emails and phone
     * numbers. It records each existing URLSpan's range and flags, lets LinkifyCompat scan the
     * text, then removes any link span over each recorded range and reattaches the original. Where
     * the two overlap, the HTML anchor wins: an anchor whose visible text is itself a web address
     * keeps its own target.
     */
    private static void addLinksKeepingSpans(Spannable text) {
        URLSpan[] existing = text.getSpans(0, text.length(), URLSpan.class);
        int[] starts = new int[existing.length];
        int[] ends = new int[existing.length];
        int[] flags = new int[existing.length];
        for (int i = 0; i < existing.length; i++) {
            starts[i] = text.getSpanStart(existing[i]);
            ends[i] = text.getSpanEnd(existing[i]);
            flags[i] = text.getSpanFlags(existing[i]);
        }
        LinkifyCompat.addLinks(text, Linkify.ALL);
        for (int i = 0; i < existing.length; i++) {
            // getSpans returns every span overlapping the range, so detected links that only
            // partly cover an anchor are removed as well.
            for (URLSpan added : text.getSpans(starts[i], ends[i], URLSpan.class)) {
                text.removeSpan(added);
            }
            text.setSpan(existing[i], starts[i], ends[i], flags[i]);
        }
    }

    private void findViews() {

        appBarLayout = findViewById(R.id.appBarLayout);
        toolbar = findViewById(R.id.toolbar);
        banner = findViewById(R.id.banner);
        title = findViewById(R.id.title);
        detailBtn = findViewById(R.id.detailBtn);
        message = findViewById(R.id.message);
        time = findViewById(R.id.time);

        adsContatinerBottom = findViewById(R.id.adsContatinerBottom);

    }


    /**
     * Spaces are stripped from the link before it is parsed. If no app can handle the VIEW intent,
     * it retries once with the notification's URL with spaces left in. A second failure is
     * ignored, so the tap does nothing.
     */
    void openBrowser(String link) {
        link = link.replaceAll(" ", "");
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            startActivity(intent);

        } catch (ActivityNotFoundException ex) {
            try {
                Intent myWebLink = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUrl()));
                startActivity(myWebLink);
            } catch (ActivityNotFoundException e) {

            }
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onPause() {
        // The banner helper is paused before the activity's own pause, resumed after its resume,
        // and destroyed before super.onDestroy, so its lifecycle nests inside the activity's.
        if (mBannerUtils != null) {
            mBannerUtils.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBannerUtils != null) {
            mBannerUtils.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (mBannerUtils != null) {
            mBannerUtils.onDestroy();
        }

        super.onDestroy();
    }

}
