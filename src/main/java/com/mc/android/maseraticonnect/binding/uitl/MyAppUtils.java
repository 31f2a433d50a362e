package com.mc.android.maseraticonnect.binding.uitl;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.android.maseraticonnect.R;

/**
 * Helpers shared by the car screens.
 */
public class MyAppUtils {

    /**
     * Shows a car's binding status (0 not submitted, 1 under review, 2 verified, 3 unbinding under
     * review, 4 failed) in the colours of the car detail screen; a car that cannot be used yet has
     * its picture dimmed.
     */
    public static void setCarStatusText(TextView textView, ImageView imageView, int availableStatus) {
        switch (availableStatus) {
            case 1:
                textView.setTextColor(Color.parseColor("#189106"));
                textView.setText(R.string.car_item_status_ing);
                break;
            case 2:
                textView.setTextColor(Color.parseColor("#0C2340"));
                textView.setText(R.string.car_item_status_end);
                break;
            case 4:
                textView.setTextColor(Color.parseColor("#FD6802"));
                textView.setText(R.string.car_item_status_fail);
                break;
            default:
                textView.setTextColor(Color.parseColor("#FD6802"));
                textView.setText(R.string.car_item_status_not);
                break;
        }
        imageView.setAlpha(availableStatus == 2 ? 1.0f : 0.5f);
    }
}
