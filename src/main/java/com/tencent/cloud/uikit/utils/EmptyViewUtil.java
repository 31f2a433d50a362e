/*
 * Builds the full-size placeholder view that a BaseQuickAdapter shows when its list has no data,
 * picking a top image and a message by an int tag. Each show method runs the same steps in the
 * same order: it clears the adapter's data, removes the RecyclerView's child views when one is
 * given, lets headers stay visible next to the empty view, and installs a view from
 * getEmptyDataView. The methods differ only in the tag and top image id they pass. A top image id
 * of TAG_COMMON_EMPTY_TOP_VIEW (-1) hides the image. setDrawableDirection is separate and attaches
 * a drawable to one side of a TextView.
 */
package com.tencent.cloud.uikit.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.cloud.iov.util.image.ImageUtils;
import com.tencent.cloud.uikit.R;

public class EmptyViewUtil {
    /**
     * Tag values choose the message text in getEmptyDataView; a tag not handled there keeps
     * whatever text the layout itself defines.
     */
    public final static int TAG_COMMON_EMPTY_VIEW = 1;
    public final static int TAG_EMPTY_VIEW_MALL_LIST_CAR = 11;
    public final static int TAG_EMPTY_VIEW_MALL_LIST_ORDER = 12;
    public final static int TAG_EMPTY_VIEW_MALL_LIST_PRODUCT = 13;
    public final static int TAG_EMPTY_VIEW_MALL_LIST_PRODUCT_TO_BUY = 14;
    /**
     * The value -1 has two uses: as topImgId it hides the image, and as a tag it selects the
     * common no-data text.
     */
    public final static int TAG_COMMON_EMPTY_TOP_VIEW = -1;

    /**
     * show empty view
     */
    public static void showEmptyView(Activity activity, BaseQuickAdapter adapter,
                                     RecyclerView recyclerView, int tag, boolean needShow) {
        // When needShow is false, the adapter keeps its current data and empty view untouched.
        if (!needShow) {
            return;
        }

        // Clearing the data first lets the adapter fall back to the empty view set below.
        adapter.setNewData(null);
        if (recyclerView != null) {
            // Drops the current child views at once; a null RecyclerView skips this step and only
            // the adapter is reset.
            recyclerView.removeAllViews();
        }
        // Keeps any adapter headers visible together with the empty view instead of hiding them.
        adapter.setHeaderAndEmpty(true);
        // Passing -1 as topImgId hides the image, so with needShow true this behaves like
        // showNoTopImgEmptyView.
        adapter.setEmptyView(getEmptyDataView(activity, tag, TAG_COMMON_EMPTY_TOP_VIEW));
    }

    /**
     * show empty view
     */
    public static void showEmptyView(Activity activity, BaseQuickAdapter adapter,
                                     RecyclerView recyclerView, int tag, int topImgId) {
        // Unlike the boolean overload this always runs; topImgId must be -1 or a valid drawable
        // resource id.
        adapter.setNewData(null);
        if (recyclerView != null) {
            recyclerView.removeAllViews();
        }
        adapter.setHeaderAndEmpty(true);
        adapter.setEmptyView(getEmptyDataView(activity, tag, topImgId));
    }

    /**
     * show empty view without top img
     */
    public static void showNoTopImgEmptyView(Activity activity, BaseQuickAdapter adapter,
                                             RecyclerView recyclerView, int tag) {
        adapter.setNewData(null);
        if (recyclerView != null) {
            recyclerView.removeAllViews();
        }
        adapter.setHeaderAndEmpty(true);
        adapter.setEmptyView(getEmptyDataView(activity, tag, TAG_COMMON_EMPTY_TOP_VIEW));
    }

    /**
     * show empty view with default top img
     */
    public static void showDefaultTopImgEmptyView(Activity activity, BaseQuickAdapter adapter,
                                                  RecyclerView recyclerView, int tag) {
        adapter.setNewData(null);
        if (recyclerView != null) {
            recyclerView.removeAllViews();
        }
        adapter.setHeaderAndEmpty(true);
        // Pairs the caller's tag with the shared no-data image.
        adapter.setEmptyView(getEmptyDataView(activity, tag,
                R.drawable.icon_no_data_img_common));
    }

    /**
     * show empty view default empty view
     */
    public static void showDefaultEmptyView(Activity activity, BaseQuickAdapter adapter,
                                            RecyclerView recyclerView) {
        adapter.setNewData(null);
        if (recyclerView != null) {
            recyclerView.removeAllViews();
        }
        adapter.setHeaderAndEmpty(true);
        // Tag 1 selects the common_no_data text under the shared no-data image.
        adapter.setEmptyView(getEmptyDataView(activity,
                TAG_COMMON_EMPTY_VIEW, R.drawable.icon_no_data_img_common));
    }

    /**
     * get EmptyDataView
     */
    public static View getEmptyDataView(Context context, int tag, int topImgId) {
        // Inflated with a null root, so the layout's root params are not kept; that is why
        // MATCH_PARENT params are set before returning.
        View view = LayoutInflater.from(context).inflate(R.layout.view_no_data, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
        TextView textView = (TextView) view.findViewById(R.id.tv_emptyContent);

        // Any value other than -1 is treated as a drawable resource id; an id that does not
        // resolve makes getDrawable throw Resources.NotFoundException.
        if (TAG_COMMON_EMPTY_TOP_VIEW != topImgId) {
            ImageUtils.bindImageView(imageView, "",
                    context.getResources().getDrawable(topImgId));
        } else {
            imageView.setVisibility(View.GONE);
        }

        // For example, tag 12 shows empty_hint_mall_no_order, tags -1 and 1 both show
        // common_no_data, and tag 0 matches no case, so the layout's own text stays.
        switch (tag) {
            case TAG_EMPTY_VIEW_MALL_LIST_CAR:
                String s = context.getResources().getString(R.string.empty_hint_mall_car);
                textView.setText(s);
                break;
            case TAG_EMPTY_VIEW_MALL_LIST_ORDER:
                String noOrder = context.getResources().getString(R.string.empty_hint_mall_no_order);
                textView.setText(noOrder);
                break;
            case TAG_COMMON_EMPTY_TOP_VIEW:
            case TAG_COMMON_EMPTY_VIEW:
                String noData = context.getResources().getString(R.string.common_no_data);
                textView.setText(noData);
                break;
            case TAG_EMPTY_VIEW_MALL_LIST_PRODUCT:
                String noProduct = context.getResources().getString(R.string.empty_hint_mall_no_product);
                textView.setText(noProduct);
                break;
            case TAG_EMPTY_VIEW_MALL_LIST_PRODUCT_TO_BUY:
                String noProductToBuy = context.getResources().getString(R.string.empty_hint_mall_no_product_to_buy);
                textView.setText(noProductToBuy);
                break;
            default:
                break;
        }

        // Makes the empty view fill the area the adapter gives it, replacing the params lost by
        // inflating without a root.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * The drawable is loaded even when direction is outside 1–4; in that case the TextView's
     * compound drawables are left unchanged.
     */
    public static void setDrawableDirection(Context context, TextView tv, int direction, int drawableId) {
        //1 表示左边，2表示右边，3表示上面，4表示下面
        Drawable leftDrawable = context.getResources().getDrawable(drawableId);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set here to the
        // minimum size; without bounds the drawable would not draw.
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());

        // Each branch passes null for the other three sides, so any drawables already on those
        // sides are cleared.
        switch (direction) {
            case 1:
                tv.setCompoundDrawables(leftDrawable, null, null, null);
                break;
            case 2:
                tv.setCompoundDrawables(null, null, leftDrawable, null);
                break;
            case 3:
                tv.setCompoundDrawables(null, leftDrawable, null, null);
                break;
            case 4:
                tv.setCompoundDrawables(null, null, null, leftDrawable);
                break;
            default:
                break;
        }
    }
}
