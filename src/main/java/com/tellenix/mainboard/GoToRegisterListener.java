/*
 * Click listener that opens RegisterActivity from the LoginActivity it was built with, using that
 * activity as the context and leaving the login screen open underneath.
 */
package com.tellenix.mainboard;

import android.content.Intent;
import android.view.View;

class GoToRegisterListener implements View.OnClickListener {
  final LoginActivity loginActivity;

  GoToRegisterListener(LoginActivity loginActivity) {
    this.loginActivity = loginActivity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent();
    intent.setClass(loginActivity, RegisterActivity.class);
    loginActivity.startActivity(intent);
  }
}
