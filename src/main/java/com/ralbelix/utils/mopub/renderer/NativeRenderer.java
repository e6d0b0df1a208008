/*
 * Binds a CustomNativeAd into one inflated layout and reports which of its views should count as
 * ad clicks. createView inflates the layout once and hands back the same root each time, detaching
 * it from any earlier parent first. renderAdView then looks up the child views, stores them in
 * fields and fills them with the ad's icon, media, text, rating and ad-choice icon.
 * GetClickableViews reads those stored fields, so it returns useful views only after renderAdView
 * has run on the current layout.
 */
package com.ralbelix.utils.mopub.renderer;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.ralbelix.utils.R;
import com.ralbelix.utils.helper.Helper;
import com.ralbelix.utils.helper.ImageLoaderManager;
import com.ralbelix.utils.helper.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class NativeRenderer implements
        ATNativeAdRenderer<CustomNativeAd> {


    /**
     * Set by the constructors; renderAdView uses it to create the fallback ImageView.
     */
    private Context mContext;
    private int mLayoutId;
    private int mNetworkType;
    /**
     * The view fields below hold the lookups from the latest renderAdView call and are read later
     * by GetClickableViews.
     */
    private TextView titleView;

    private TextView descView;
    private TextView ctaText;
    private ImageView iconView;
    private ImageView imgView;
    private View mediaView;
    private FrameLayout contentArea;
    private FrameLayout customContentArea;

    private View ctaView;
    private boolean notShowVideo = false;

    /**
     * Shared list that GetClickableViews clears and refills, so every call returns this same list
     * instance.
     */
    ArrayList<View> clickableView = new ArrayList<>();
    /**
     * Skips null views and views already in the list, so ids missing from the layout and repeated
     * views are dropped.
     */
    public void AddClickView(View view){
        if(view != null && !clickableView.contains(view))
            clickableView.add(view);
    }

    /**
     * The text, icon and CTA views are always included; the media view and both media containers
     * are added only when showVideoOnly is false.
     */
    public ArrayList<View> GetClickableViews(boolean showVideoOnly){
        clickableView.clear();
        AddClickView(iconView);
        AddClickView(ctaView);
        AddClickView(ctaText);
        AddClickView(titleView);
        AddClickView(descView);
        if(!showVideoOnly) {
            AddClickView(mediaView);
            AddClickView(contentArea);
            AddClickView(customContentArea);
        }

        // Every descendant of the CTA view is also added, so a touch on any inner child of a CTA
        // container counts as a click.
        if(ctaView != null && ctaView instanceof ViewGroup){
            List<View> childs = getAllChildViews(ctaView);
            for(int i = 0; i < childs.size(); ++i)
                AddClickView(childs.get(i));
        }
        return clickableView;
    }

    /**
     * Depth-first pre-order walk: each child is followed by its own descendants, e.g. a
     * FrameLayout holding a LinearLayout with one TextView yields [LinearLayout, TextView].
     */
    private List<View> getAllChildViews(View view) {
        List<View> allChildren = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                View child = viewGroup.getChildAt(i);
                allChildren.add(child);
                allChildren.addAll(getAllChildViews(child));
            }
        }
        return allChildren;
    }

    /**
     * Inflated on the first createView call and reused afterwards.
     */
    private View root;


    public NativeRenderer(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
        notShowVideo = false;
    }
    public NativeRenderer(Context context, int layoutId, boolean showVideo) {
        mContext = context;
        mLayoutId = layoutId;
        notShowVideo = showVideo;
    }
    @Override
    public View createView(Context context, int networkType) {
        mNetworkType = networkType;
        // Detaching first lets the reused root be added to a new container without the view
        // already having a parent.
        RemoveViewFromParent(root);
        if(root == null)
            root = LayoutInflater.from(context).inflate(mLayoutId, null);
        return root;
    }

    public void RemoveViewFromParent(View view){
        ViewUtil.removeFromParent(view);
    }


    @Override
    public void renderAdView(View view, CustomNativeAd customNativeAd) {
        Helper.DebugNativeAd(customNativeAd);
        titleView = view.findViewById(R.id.native_title);
        descView = view.findViewById(R.id.native_text);
        ctaText = view.findViewById(R.id.native_cta_txt);
        TextView tINS = view.findViewById(R.id.native_ad_install);
        View extraBar = view.findViewById(R.id.ad_extraBar);
        ctaView = view.findViewById(R.id.native_cta);
        View gpLogo = view.findViewById(R.id.native_gp_logo);
        ImageView icRating = view.findViewById(R.id.native_cta_icon);
        RatingBar ratingBar = view.findViewById(R.id.native_star_rating);


        contentArea = view.findViewById(R.id.native_media_layout);
        customContentArea = view.findViewById(R.id.native_custom_media_layout);
        // The current width and height are passed; before the first layout pass Android reports
        // both as 0.
        mediaView = customNativeAd.getAdMediaView(contentArea, contentArea.getWidth(), contentArea.getHeight());

        iconView = view.findViewById(R.id.native_icon_image);
        View adIcon = customNativeAd.getAdIconView();
        // A network-supplied icon view is added to the same parent with iconView's layout params,
        // and iconView stays INVISIBLE rather than GONE, so it still reserves its space.
        if (adIcon != null) {
            iconView.setVisibility(View.INVISIBLE);
            ViewGroup parent = ((ViewGroup) iconView.getParent());
            parent.addView(adIcon, iconView.getLayoutParams());
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Uses the main image URL when the icon URL is null or empty.
            ImageLoaderManager.loadImage(customNativeAd.getIconImageUrl() != null &&
                    !customNativeAd.getIconImageUrl().isEmpty() ? customNativeAd.getIconImageUrl() : customNativeAd.getMainImageUrl(), iconView);

        }


        if (ratingBar != null) {
            // Returning true consumes every touch, so the bar only displays the rating.
            ratingBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //the user tries to touch the rating bar.
                    //we return true to make the rating bar disabled
                    return true;
                }
            });
            ratingBar.setRating(customNativeAd.getStarRating().floatValue());
        }

        ImageView gdprView = view.findViewById(R.id.native_privacy_information_icon_image);
        // The ad-choice icon is shown only when its URL is non-empty; otherwise it is GONE.
        boolean hasConsent = !TextUtils.isEmpty(customNativeAd.getAdChoiceIconUrl());
        if (hasConsent) {
            gdprView.setVisibility(View.VISIBLE);
            gdprView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoaderManager.loadImage(customNativeAd.getAdChoiceIconUrl(), gdprView);
        } else {
            gdprView.setVisibility(View.GONE);
        }

        // Both containers are cleared so a view from an earlier render does not remain; express
        // ads go into the custom container, all others into the regular one.
        if (mediaView != null) {
            contentArea.removeAllViews();
            customContentArea.removeAllViews();
            if (customNativeAd.isNativeExpress()) {
                customContentArea.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                contentArea.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            contentArea.removeAllViews();
            // Any ImageView from an earlier render is detached before a new one is built.
            RemoveViewFromParent(imgView);
            imgView = new ImageView(mContext);
            ViewGroup.LayoutParams layoutParams = contentArea.getLayoutParams();
            // Negative sizes are the MATCH_PARENT (-1) and WRAP_CONTENT (-2) constants, so a
            // WRAP_CONTENT width of -2 becomes -1 here, while fixed pixel sizes are kept.
            if (layoutParams.width < 0) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (layoutParams.height < 0) {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            // Storing the image as mediaView lets GetClickableViews treat it like a network media
            // view.
            mediaView = imgView;

            contentArea.addView(imgView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoaderManager.loadImage(customNativeAd.getMainImageUrl(), imgView);
        }


        titleView.setText(customNativeAd.getTitle());
        descView.setText(customNativeAd.getDescriptionText());
        ctaText.setText( customNativeAd.getCallToActionText());

        // The install label is always hidden when it exists.
        if(tINS != null)
            tINS.setVisibility(View.GONE);

        // A star rating above 0 shows the extra bar and the logo; for example a rating of 4.5
        // makes both visible and picks the download drawable, while 0 hides them and picks the
        // link drawable.
        if(extraBar != null)
            extraBar.setVisibility(customNativeAd.getStarRating() > 0 ? View.VISIBLE : View.GONE);
        if(gpLogo != null)
            gpLogo.setVisibility(customNativeAd.getStarRating() > 0 ? View.VISIBLE : View.GONE);
        if(icRating != null)
            icRating.setImageResource(customNativeAd.getStarRating() > 0 ? R.drawable.download : R.drawable.link);
    }
}
