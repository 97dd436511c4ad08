/*
 * Shows a prompt dialog with a message and two buttons, one that closes it and one that launches a
 * given Intent. showDialog creates and shows the AlertDialog first and only then sets the custom
 * layout on its window, so the layout replaces the dialog's default content. The dialog is kept in
 * a public field because both click listeners receive this helper and dismiss through it.
 */
package com.tellenix.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellenix.ZhongYiZongHe.R;

public class DialogHelper {
    /**
     * Replaced on each showDialog call; the listeners read it at click time, so they always act on
     * the most recently shown dialog.
     */
    public AlertDialog dialog;
    public AlertDialog confirmDialog;
    Context context;

    public DialogHelper(Context context) {
        this.context = context;
    }

    public void showDialog(String message, String dismissText, String startText, Intent intent) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();

        Window w = dialog.getWindow();
        w.setContentView(R.layout.dialog);

        LinearLayout leftLayout = (LinearLayout) w.findViewById(R.id.show_right);
        RelativeLayout priceLayout = (RelativeLayout) w.findViewById(R.id.show_price);
        Button dismissButton = (Button) w.findViewById(R.id.exit_btn);
        Button startButton = (Button) w.findViewById(R.id.cancel_btn);
        TextView title = (TextView) w.findViewById(R.id.oneBtnInfo);
        TextView tips = (TextView) w.findViewById(R.id.price);

        // The margins set below are raw pixels, 10 above and 10 below the message, not
        // density-independent units.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        title.setText("提示");
        tips.setText(message);

        layoutParams.topMargin = 10;
        layoutParams.bottomMargin = 10;
        tips.setLayoutParams(layoutParams);
        tips.setGravity(Gravity.CENTER);

        dismissButton.setText(dismissText);
        startButton.setText(startText);
        // The right-side and price sections of the shared layout are hidden; this prompt uses only
        // the title, the message and the two buttons.
        leftLayout.setVisibility(View.GONE);
        priceLayout.setVisibility(View.GONE);
        dismissButton.setOnClickListener(new DismissClickListener(this));
        startButton.setOnClickListener(new StartActivityClickListener(this, intent));
    }


}
