/*
 * Supplies images for Html.fromHtml by loading the named file from a fixed Picture folder under
 * external storage. The image is then sized against the screen and the target TextView's line
 * height. A file that cannot be decoded yields the failed2load drawable instead.
 */
package com.tellenix.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.tellenix.ZhongYiZongHe.R;

final class HtmlImageGetter implements Html.ImageGetter {
    final Context context;
    final TextView textView;

    HtmlImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source){
        Drawable drawable = null;
        String str = Environment.getExternalStorageDirectory() + "/SampleCo/ZHONGYIZONGHE/Resource/Picture/";
        Bitmap bitmap = BitmapFactory.decodeFile(str + source);
        if (bitmap != null) {
            drawable = new BitmapDrawable(this.context.getResources(), bitmap);

            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();

            DisplayMetrics displayMetrics = new DisplayMetrics();
            displayMetrics = this.context.getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;

            // Images larger than the screen shrink to at most 85% of its width; images lower than a text line grow to its height
            if ((width > screenWidth) || (height > screenHeight)) {
                // Example: a 2000x1000 image on a 1080-wide screen gives screenWidth min(918,
                // 2000) = 918, height 1000*918/2000 = 459 and width 918, keeping the aspect ratio;
                // integer division truncates.
                screenWidth = Math.min((int) (screenWidth * 0.85), width);
                height = height * screenWidth / width;
                width = screenWidth;
            } else if (height < this.textView.getLineHeight()) {
                // Example: a 40x20 image with a 60-pixel line height becomes 40*60/20 = 120 wide
                // and 60 high.
                width = width * this.textView.getLineHeight() / height;
                height = this.textView.getLineHeight();
            }
            // ImageSpan draws at these bounds; a BitmapDrawable without them has zero size.
            drawable.setBounds(0, 0, width, height);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.failed2load);
        }
        return drawable;
    }
}
