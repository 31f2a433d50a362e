/*
 * On a long press, shows a popup below the pressed view with one text-only button per
 * AuthorityEnum value. Tapping a button stores that value through DebugBackdoor.setAuthority,
 * closes the popup and shows a toast naming the chosen environment.
 */
package com.tencent.cloud.iov.util.backdoor.authority;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.tencent.cloud.iov.util.backdoor.DebugBackdoor;

public class AuthoritySelectorListener implements View.OnLongClickListener {
    /**
     * Replaced on every long press; the button handlers read it when clicked, so they close the
     * most recently shown popup.
     */
    private PopupWindow mPopupWindow;

    @Override
    public boolean onLongClick(View v) {
        final Context context = v.getContext();
        RadioGroup radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        radioGroup.setGravity(Gravity.CENTER);
        AuthorityEnum authority = DebugBackdoor.getAuthority();
        for (final AuthorityEnum authorityEnum : AuthorityEnum.values()) {
            RadioButton radioButton = new RadioButton(context);
            radioButton.setText(authorityEnum.name);
            // Removing the radio indicator leaves text colour as the only mark of the current
            // choice.
            radioButton.setButtonDrawable(null);
            // Example: with no authority set, TEST (the DEFAULT_AUTHORITY) is drawn blue and DEV
            // and PRE_RELEASE black.
            int textColor = (authorityEnum == authority) ||
                            (authority == null && DebugBackdoor.DEFAULT_AUTHORITY == authorityEnum)
                    ? Color.BLUE : Color.BLACK;
            radioButton.setTextColor(textColor);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DebugBackdoor.setAuthority(authorityEnum);
                    mPopupWindow.dismiss();
                    Toast.makeText(context, "切换至" + authorityEnum.name, Toast.LENGTH_SHORT).show();
                }
            });
            radioGroup.addView(radioButton);
        }
        mPopupWindow = new PopupWindow(radioGroup, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background set together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(v);
        // Returning true consumes the long press, so the view does not also receive a click.
        return true;
    }
}
