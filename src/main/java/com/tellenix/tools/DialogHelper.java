package com.tellenix.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellenix.ZhongYiZongHe.R;

public class DialogHelper {
    public AlertDialog exitDialog;
    public AlertDialog confirmDialog;
    Context context;

    public DialogHelper(Context parent) {
        context = parent;
    }

    public void showDialog(String message, String confirmText, String cancelText, Intent intent) {
        AlertDialog d = new AlertDialog.Builder(context).create();
        exitDialog = d;
        exitDialog.show();

        Window w = exitDialog.getWindow();
        w.setContentView(R.layout.dialog);

        LinearLayout leftLayout = (LinearLayout) w.findViewById(R.id.show_right);
        RelativeLayout priceLayout = (RelativeLayout) w.findViewById(R.id.show_price);
        Button confirm = (Button) w.findViewById(R.id.exit_btn);
        Button cancel = (Button) w.findViewById(R.id.cancel_btn);
        TextView title = (TextView) w.findViewById(R.id.oneBtnInfo);
        TextView tips = (TextView) w.findViewById(R.id.price);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        title.setText("提示");
        tips.setText(message);

        layoutParams.topMargin = 10;
        layoutParams.bottomMargin = 10;
        tips.setLayoutParams(layoutParams);
        tips.setGravity(17);

        confirm.setText(confirmText);
        cancel.setText(cancelText);
        leftLayout.setVisibility(View.GONE);
        priceLayout.setVisibility(View.GONE);
        confirm.setOnClickListener(new DismissClickListener(this));
        cancel.setOnClickListener(new StartActivityClickListener(this, intent));
    }


}
