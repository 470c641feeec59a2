/*
 * Frame that stacks an ad banner with a close button over it, and pressing the button hides the
 * frame. The ad view, the button and the context are static fields, so each construction replaces
 * the ones that all instances share. Every constructor chains to the three-argument one, which
 * creates the ad view, then the button, then adds both as children.
 */
package net.pririvo.easy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.domob.android.ads.DomobAdEventListener;
import cn.domob.android.ads.DomobAdManager;
import cn.domob.android.ads.DomobAdView;

import net.pririvo.easycount.R;

public class PririvoADView extends FrameLayout {
    /**
     * Static, so the ad listener can hand it back as the current context.
     */
    private static Context mContext;
    public static DomobAdView mAdView = null;
    private static Button mButton = null;

    public PririvoADView(Context context) {
        this(context, null, 0);
    }

    public PririvoADView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Order matters: LoadView adds both mAdView and mButton, so both must exist before it
        // runs.
        initAdView();
        // The button is built with this frame's attributes and style.
        mButton = new Button(context, attrs, defStyle);
        LoadView();
    }

    public PririvoADView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void destroy() {
    }

    private void initAdView() {
        mAdView = new DomobAdView(mContext, "YOUR_DOMOB_PUBLISHER_ID", "320x50");
        // Of these callbacks, only the context request returns anything; the others take no action
        // on their events.
        mAdView.setAdEventListener(new DomobAdEventListener() {
            @Override
            public void onDomobAdReturned(DomobAdView adview) {
            }

            @Override
            public void onDomobAdOverlayPresented(DomobAdView adview) {
            }

            @Override
            public void onDomobAdOverlayDismissed(DomobAdView adview) {
            }

            @Override
            public Context onDomobAdRequiresCurrentContext() {
                return PririvoADView.mContext;
            }

            @Override
            public void onDomobAdFailed(DomobAdView adview, DomobAdManager.ErrorCode errorCode) {
            }

            @Override
            public void onDomobAdClicked(DomobAdView adview) {
            }

            @Override
            public void onDomobLeaveApplication(DomobAdView adview) {
            }
        });
    }

    /**
     * Hides the whole frame, not just the ad.
     */
    private void VisibleView(boolean isVisible) {
        // Does nothing until both children have been created.
        if (mButton == null || mAdView == null) {
            return;
        }
        setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void LoadView() {
        mButton.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mButton.setBackgroundResource(R.drawable.close_adview_selector);
        // The close button hides the whole ad view
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PririvoADView.this.VisibleView(false);
            }
        });
        // The ad spans the frame's width; the button is added second, so it is drawn on top at the
        // frame's default top-left position.
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mAdView, adParams);
        addView(mButton);
    }
}
