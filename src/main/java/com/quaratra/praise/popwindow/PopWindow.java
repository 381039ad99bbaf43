/*
 * Wraps a PopupWindow built from a Builder that collects the content view, the style and an
 * optional control view with animations. Builder.show creates a new popup on each call, shows it
 * under the anchor and plays the show animation on the control view. When the popup later closes,
 * its dismiss listener plays the dismiss animation. The returned PopWindow is the handle for
 * checking and closing that popup.
 */
package com.quaratra.praise.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

/**
 * 弹出窗口，用 Builder 构建：PopDown 样式在锚点下方展开、占满宽度。
 * 可绑定一个控制 View（如箭头），弹出时播放 showAnim，收起时播放 dismissAnim。
 */
public class PopWindow {
    private final PopupWindow popupWindow;

    private PopWindow(Builder builder) {
        // Full width and wrapped height. Focusable, so the popup takes key and touch focus.
        popupWindow = new PopupWindow(builder.view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Combined with the non-null background, touches outside the popup close it.
        popupWindow.setOutsideTouchable(true);
        final Builder b = builder;
        // Without a control view there is nothing to animate, so no dismiss listener is set.
        if (b.controlView != null) {
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    startAnim(b, b.dismissAnimId);
                }
            });
        }
    }

    private static void startAnim(Builder b, int animId) {
        // An id of 0 means no animation was given.
        if (b.controlView == null || animId == 0) return;
        Animation animation = AnimationUtils.loadAnimation(b.context, animId);
        animation.setFillAfter(b.fillAfter);
        b.controlView.startAnimation(animation);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public enum PopWindowStyle {
        /** 在锚点下方展开 */
        PopDown
    }

    public static class Builder {
        private final Context context;
        private PopWindowStyle style = PopWindowStyle.PopDown;
        private View view;
        private View controlView;
        private int showAnimId;
        private int dismissAnimId;
        private boolean fillAfter;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setStyle(PopWindowStyle style) {
            this.style = style;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * @param fillAfter 动画结束后是否停在结束状态（如箭头转过去后保持朝上）
         */
        public Builder setControlViewAnim(View controlView, int showAnimId, int dismissAnimId, boolean fillAfter) {
            this.controlView = controlView;
            this.showAnimId = showAnimId;
            this.dismissAnimId = dismissAnimId;
            this.fillAfter = fillAfter;
            return this;
        }

        /** 以 anchor 为锚点弹出 */
        public PopWindow show(View anchor) {
            // Each call builds a separate popup from the builder's current settings.
            PopWindow popWindow = new PopWindow(this);
            if (style == PopWindowStyle.PopDown) {
                popWindow.popupWindow.showAsDropDown(anchor);
            }
            // The show animation runs after the popup is shown, regardless of style.
            startAnim(this, showAnimId);
            return popWindow;
        }
    }
}
