/*
 * Maps a car's numeric binding status to a label, a text colour and the alpha of its picture in a
 * list row.
 */
package com.mc.android.maseraticonnect.binding.uitl;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.android.maseraticonnect.binding.R;

/**
 * Shows a car's binding state in a list row.
 */
public class MyAppUtils {

    /**
     * Status as the car list gives it: 0 bound, details not submitted; 1 submitted, in review;
     * 2 bound and approved; 3 unbinding in review; 4 binding failed. Only an approved car's
     * picture is shown at full strength.
     */
    public static void setCarStatusText(TextView textView, ImageView imageView, int status) {
        switch (status) {
            case 1:
                textView.setText(R.string.car_item_status_ing);
                textView.setTextColor(Color.parseColor("#189106"));
                break;
            case 2:
                textView.setText(R.string.car_item_status_end);
                textView.setTextColor(Color.parseColor("#0C2340"));
                break;
            case 4:
                textView.setText(R.string.car_item_status_fail);
                textView.setTextColor(Color.parseColor("#EF2222"));
                break;
            // Status 0, status 3 and any value outside the listed cases all share this default
            // label and orange colour, so unbinding in review looks the same as not submitted.
            default:
                textView.setText(R.string.car_item_status_not);
                textView.setTextColor(Color.parseColor("#FD6802"));
                break;
        }
        // Every status but 2 dims the picture to half opacity; for example, status 1 gives 0.5 and
        // status 2 gives 1.
        imageView.setAlpha(status == 2 ? 1f : 0.5f);
    }
}
