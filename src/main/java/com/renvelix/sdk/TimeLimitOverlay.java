/*
 * Builds the overlay in code when run, so it should be posted to the UI thread of the given
 * activity. The root is stored in manager.splashLayout. Each control gets a listener object that
 * holds this overlay (OverlayTouchBlocker, ExitButtonTouchListener, OverlayExitClick,
 * OverlayCloseClick), and through it the manager and activity. The card, a RelativeLayout with id
 * 291, is centred in the root. Its title, message and exit button are placed by RelativeLayout
 * rules and dp margins, and the close icon sits in the root over the card's corner.
 */
package com.renvelix.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.renvelix.sdk.util.DisplayUtil;
import com.renvelix.sdk.util.DrawableUtil;

/**
 * Builds the time-limit overlay: a full-screen dimmed layer holding a centred card with a title,
 * message, exit button and optional close icon.
 */
class TimeLimitOverlay implements Runnable {
  final Activity activity;
  /**
   * closable decides only whether the close icon is added; the exit button is always built.
   */
  final boolean closable;
  final String message;
  final ADManager manager;

  TimeLimitOverlay(ADManager adManager, Activity activity, String message, boolean closable) {
    this.manager = adManager;
    this.activity = activity;
    this.message = message;
    this.closable = closable;
  }

  @Override
  public void run() {
    // Lets AppCompat load vector drawables from resources, and is set before the close icon's
    // drawable is fetched.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    // Each run makes a new root and overwrites manager.splashLayout with it.
    this.manager.splashLayout = new RelativeLayout(this.activity);
    // Added over the current content, filling it. Alpha 76 of 255 is roughly 30% black.
    this.activity.addContentView(this.manager.splashLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    this.manager.splashLayout.setVisibility(View.VISIBLE);
    this.manager.splashLayout.setBackgroundColor(Color.argb(76, 0, 0, 0));
    this.manager.splashLayout.setClickable(false);
    this.manager.splashLayout.setFocusable(false);
    // Touches on the dimmed area go to OverlayTouchBlocker, which is handed this overlay.
    this.manager.splashLayout.setOnTouchListener(new OverlayTouchBlocker(this));
    RelativeLayout relativeLayout = new RelativeLayout(this.activity);
    // Id 291 is the anchor for the close icon's top and right edges. Keep both uses equal.
    relativeLayout.setId(291);
    this.manager.splashLayout.addView(relativeLayout);
    // The card is square, 80% of the screen's short side. For example, 1080 px gives 864 px.
    LayoutParams layoutParams = new LayoutParams((DisplayUtil.getShortSide(this.activity) * 8) / 10, (DisplayUtil.getShortSide(this.activity) * 8) / 10);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    relativeLayout.setLayoutParams(layoutParams);
    // One 15 dp radius serves the card corners and the title's top corners, so the two line up.
    int radius = DisplayUtil.dpToPx(this.activity, 15);
    relativeLayout.setBackground(DrawableUtil.createRoundRect(Color.rgb(236, 236, 236), radius));
    TextView textView = new TextView(this.activity);
    // The title has no position rule, so it sits at the card's top edge across its full width.
    textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    textView.setText("温馨提示");
    textView.setGravity(Gravity.CENTER);
    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setColor(Color.WHITE);
    // Radii come in pairs for top-left, top-right, bottom-right and bottom-left, so only the
    // title's top corners are rounded.
    gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f});
    textView.setBackground(gradientDrawable);
    textView.setPadding(0, DisplayUtil.dpToPx(this.activity, 5), 0, DisplayUtil.dpToPx(this.activity, 5));
    textView.setTextSize(DisplayUtil.spToPx(this.activity, 8.0f));
    textView.setTextColor(Color.rgb(195, 115, 67));
    relativeLayout.addView(textView);
    TextView messageView = new TextView(this.activity);
    LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
    // The 65 dp top margin places the message below the title.
    layoutParams2.setMargins(0, DisplayUtil.dpToPx(this.activity, 65), 0, 0);
    messageView.setLayoutParams(layoutParams2);
    messageView.setGravity(Gravity.CENTER);
    messageView.setText(this.message);
    messageView.setTextColor(Color.rgb(188, 188, 188));
    messageView.setTextSize(DisplayUtil.spToPx(this.activity, 4.5f));
    relativeLayout.addView(messageView);
    TextView exitButton = new TextView(this.activity);
    exitButton.setClickable(true);
    exitButton.setFocusable(true);
    exitButton.setGravity(Gravity.CENTER);
    // The button has a touch listener and, further down, a click listener. If
    // ExitButtonTouchListener consumes a touch, OverlayExitClick is not called for it.
    exitButton.setOnTouchListener(new ExitButtonTouchListener(this, exitButton));
    exitButton.setPadding(0, DisplayUtil.dpToPx(this.activity, 5), 0, DisplayUtil.dpToPx(this.activity, 5));
    layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    // The 50 dp side margins narrow the button inside the card, and the 20 dp bottom margin lifts
    // it off the card's bottom edge.
    layoutParams2.setMargins(DisplayUtil.dpToPx(this.activity, 50), 0, DisplayUtil.dpToPx(this.activity, 50), DisplayUtil.dpToPx(this.activity, 20));
    exitButton.setLayoutParams(layoutParams2);
    // The rule is added to the same params object already set on the view, so it still applies.
    layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    exitButton.setBackground(DrawableUtil.createRoundRect(Color.rgb(255, 168, 0), DisplayUtil.dpToPx(this.activity, 8)));
    exitButton.setText("退出游戏");
    exitButton.setTextColor(Color.WHITE);
    exitButton.setTextSize(DisplayUtil.spToPx(this.activity, 8.0f));
    relativeLayout.addView(exitButton);
    // Set after the view is added to the card; the order does not affect click handling.
    exitButton.setOnClickListener(new OverlayExitClick(this));
    // Only a closable overlay gets a close icon. Without it, the player can only exit.
    if (this.closable) {
      TextView closeButton = new TextView(this.activity);
      // Added to the root, not the card, because RelativeLayout rules can name only siblings, and
      // in the root the card is this view's sibling.
      this.manager.splashLayout.addView(closeButton);
      closeButton.setClickable(true);
      closeButton.setFocusable(true);
      int closeSize = DisplayUtil.dpToPx(this.activity, 22);
      layoutParams = new LayoutParams(closeSize, closeSize);
      closeButton.setGravity(Gravity.CENTER);
      // Aligned with the card's top and right edges, inset by 5 dp.
      layoutParams.addRule(RelativeLayout.ALIGN_TOP, 291);
      layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 291);
      int inset = DisplayUtil.dpToPx(this.activity, 5);
      layoutParams.setMargins(0, inset, inset, 0);
      closeButton.setLayoutParams(layoutParams);
      closeButton.setPadding(0, DisplayUtil.dpToPx(this.activity, -14), 0, 0);
      // The icon is the view's background, loaded with the static ADManager.activity rather than
      // this overlay's activity.
      closeButton.setBackground(DrawableUtil.getCachedDrawable(ADManager.activity, R.drawable.ic_clear_black_24dp));
      closeButton.setTextColor(Color.rgb(236, 236, 236));
      closeButton.setOnClickListener(new OverlayCloseClick(this));
    }
  }
}
