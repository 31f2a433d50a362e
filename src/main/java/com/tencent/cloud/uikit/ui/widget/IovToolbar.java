/*
 * Builds a toolbar from an inflated layout holding a back area (icon plus text), a title, a menu
 * area (icon plus text) and a container for a custom view. init looks up these child views once
 * and keeps them in fields, and each setter writes straight into one of them. The resource-id
 * overloads resolve the string or drawable through ResourcesUtils and pass it on to the
 * CharSequence or Drawable overload. The custom view takes turns with the title and menu:
 * setCustomView hides the title and menu, and setTitle removes the custom view again.
 * setCloseOnRight makes the menu area trigger the back area's click listener.
 */
package com.tencent.cloud.uikit.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.ViewStateUtils;
import com.tencent.cloud.uikit.R;

public class IovToolbar extends RelativeLayout {
    private ImageView mBackImageView;
    private TextView mBackTextView;
    private TextView mMenuTextView;
    private ImageView mMenuImageView;
    private RelativeLayout mCustomViewContainer;
    /**
     * The view now held in the custom container, or null while the title and menu are showing;
     * setTitle checks it to decide whether to restore them.
     */
    private View mCustomView;
    private View mBackContainer;
    private TextView mTitleView;
    private View mMenuContainer;
    private String mMenuText;

    /**
     * The last value passed to setCloseOnRight, so a repeated call with the same value returns
     * without redoing the swap.
     */
    private boolean mIsCloseOnRight;

    public IovToolbar(Context context) {
        super(context);
        init(context);
    }

    public IovToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IovToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflated with attachToRoot true, so the layout's views become children of this toolbar.
        // Every findViewById lookup below depends on this running first and on the layout holding
        // these ids.
        LayoutInflater.from(context).inflate(R.layout.iov_tool_bar_content, this, true);

        mBackContainer = findViewById(R.id.ll_back_container);
        mBackImageView = (ImageView) mBackContainer.findViewById(R.id.iv_back_icon);
        mBackTextView = (TextView) mBackContainer.findViewById(R.id.tv_back_text);
        mTitleView = (TextView) findViewById(R.id.tv_title);
        mMenuContainer = findViewById(R.id.ll_menu_container);
        mMenuImageView = (ImageView) mMenuContainer.findViewById(R.id.iv_menu_icon);
        mMenuTextView = (TextView) mMenuContainer.findViewById(R.id.tv_menu_text);
        mCustomViewContainer = (RelativeLayout) findViewById(R.id.rl_custom_view_container);

        ViewStateUtils.setUpViewPressState(mBackContainer, mMenuContainer);

        mIsCloseOnRight = false;
    }

    /*
     * title
     */

    public void setTitle(@StringRes int titleId) {
        setTitle(ResourcesUtils.getString(titleId));
    }

    /**
     * If a custom view is showing, setting a title hides its container and shows the title and
     * menu again.
     */
    public void setTitle(CharSequence inputTitle) {
        // Clears only when a custom view is set, so a plain title update leaves visibility alone.
        if (null != mCustomView) {
            setCustomView(null);
        }
        mTitleView.setText(inputTitle);
    }

    /*
     * back
     */

    public void setHomeAsUp(@StringRes int backTextId, OnClickListener clickListener) {
        setHomeAsUp(ResourcesUtils.getString(backTextId), clickListener);
    }

    public void setHomeAsUp(CharSequence backTextId, OnClickListener clickListener) {
        setHomeAsUpText(backTextId);
        setHomeAsUpListener(clickListener);
    }

    public void setHomeAsUpIndicator(@DrawableRes int backIconId) {
        setHomeAsUpIndicator(ResourcesUtils.getDrawable(backIconId));
    }

    public void setHomeAsUpIndicator(@Nullable Drawable icon) {
        mBackImageView.setImageDrawable(icon);
    }

    public void setHomeAsUpText(@StringRes int textId) {
        setHomeAsUpText(ResourcesUtils.getString(textId));
    }

    public void setHomeAsUpText(CharSequence text) {
        mBackTextView.setText(text);
    }

    /**
     * Only the text gets this listener. Clicks on the icon or on the rest of the back area still
     * go to the container listener from setHomeAsUpListener.
     */
    public void setHomeAsUpTextListener(OnClickListener clickListener) {
        mBackTextView.setOnClickListener(clickListener);
    }

    public void setHomeAsUpListener(OnClickListener clickListener) {
        mBackContainer.setOnClickListener(clickListener);
    }

    public void showHomeAsUpIcon() {
        mBackImageView.setVisibility(VISIBLE);
    }

    public void hideHomeAsUpIcon() {
        // GONE, so the icon takes no space in the back area.
        mBackImageView.setVisibility(GONE);
    }

    public void setDisplayHomeAsUpEnabled(boolean enable) {
        // INVISIBLE rather than GONE, so when disabled the back area still keeps its space in the
        // toolbar's layout.
        mBackContainer.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    /*
     * menu
     */

    public void setMenu(@StringRes int titleId, OnClickListener clickListener) {
        setMenu(ResourcesUtils.getString(titleId), clickListener);
    }

    public void setMenu(CharSequence inputTitle, OnClickListener clickListener) {
        setMenuText(inputTitle);
        setMenuClickListener(clickListener);
    }

    public void setMenuIcon(@DrawableRes int menuId) {
        setMenuIcon(ResourcesUtils.getDrawable(menuId));
    }

    public void setMenuIcon(Drawable drawable) {
        mMenuImageView.setImageDrawable(drawable);
    }

    public void setMenuText(@StringRes int menuTextId) {
        setMenuText(ResourcesUtils.getString(menuTextId));
    }

    public void setMenuText(CharSequence menuText) {
        mMenuTextView.setText(menuText);
    }

    public void setMenuClickListener(OnClickListener clickListener) {
        mMenuContainer.setOnClickListener(clickListener);
    }

    public void setMenuEnabled(boolean enable) {
        ViewStateUtils.setUpViewEnableState(enable,mMenuContainer);
        // Disabling the container also stops it from delivering clicks to the listener from
        // setMenuClickListener.
        mMenuContainer.setEnabled(enable);
    }

    public void setCloseOnRight(boolean isClose) {
        if (mIsCloseOnRight == isClose) {
            return;
        }
        mIsCloseOnRight = isClose;
        // The back area is hidden but keeps its listener, which the menu reuses below.
        mBackContainer.setVisibility(INVISIBLE);
        setMenuIcon(R.drawable.con_icon_close);
        setMenuClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // callOnClick runs the back container's own listener, so whatever setHomeAsUp or
                // setHomeAsUpListener registered handles the close. With no listener registered
                // the click does nothing. A later setMenuClickListener call replaces this
                // forwarding.
                mBackContainer.callOnClick();
            }
        });
    }

    /*
     * CustomView
     */

    public void setCustomView(View view) {
        if (null == view) {
            mTitleView.setVisibility(VISIBLE);
            mMenuContainer.setVisibility(VISIBLE);
            mCustomViewContainer.setVisibility(GONE);
            mCustomView = null;
        } else {
            // The view's own params are used, or wrap-content in both directions when it has none.
            // They are copied into RelativeLayout params because the container is a
            // RelativeLayout.
            ViewGroup.LayoutParams viewParams = view.getLayoutParams();
            if (null == viewParams) {
                viewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewParams);
            // Title and menu become INVISIBLE rather than GONE, so they keep their space, and the
            // container, GONE while empty, is shown.
            mTitleView.setVisibility(INVISIBLE);
            mMenuContainer.setVisibility(INVISIBLE);
            mCustomViewContainer.setVisibility(VISIBLE);
            // Holds one custom view at a time: any earlier one is removed before the new one is
            // added.
            mCustomViewContainer.removeAllViews();
            mCustomViewContainer.addView(view, params);
            mCustomView = view;
        }
    }

    /*
     * getter
     */

    public TextView getmMenuTextView() {
        // Exposes the inner view directly so callers can style it beyond what the setters cover.
        return mMenuTextView;
    }

    public ImageView getmBackImageView() {
        return mBackImageView;
    }

    public TextView getmBackTextView() {
        return mBackTextView;
    }
}
