/*
 * Starts fire-and-forget property animations on a view. Width changes go through an AnimationWrap
 * wrapper, while translation moves animate the view's own TRANSLATION_X or TRANSLATION_Y. Every
 * method starts its animator at once and returns no handle, so callers cannot cancel or chain it.
 * The translation moves all run for 300 ms from the view's current offset.
 */
package com.syralia.cca.module.base.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.syralia.cca.module.base.bean.AnimationWrap;

public class AnimationUtil {

  private static final String TAG = "AnimationUtil";


  /**
   * Animates from the view's current measured width down to 0. ObjectAnimator looks up a setter
   * for the property named width on the wrapper, so AnimationWrap must expose one.
   */
  public static void collapseWidth(View view, long duration) {
    AnimationWrap wrapper = new AnimationWrap(view);
    ObjectAnimator.ofInt(wrapper, "width", view.getWidth(), 0)
      .setDuration(duration)
      .start();
  }

  /**
   * Takes the same wrapper route as collapseWidth but with explicit pixel bounds, so 0 to 240
   * expands a hidden view to 240 px.
   */
  public static void animateWidth(View view, int startWidth, int endWidth, long duration) {
    AnimationWrap wrapper = new AnimationWrap(view);
    ObjectAnimator.ofInt(wrapper, "width", startWidth, endWidth)
      .setDuration(duration)
      .start();
  }

  /**
   * Animates from whatever offset the view has now back to 0, which undoes slideDownOut or
   * slideUpOut.
   */
  public static void resetTranslationY(View view) {
    ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0);
    AnimatorSet animSet = new AnimatorSet();
    animSet.play(anim);
    animSet.setDuration(300);
    animSet.start();
  }

  public static void resetTranslationX(View view) {
    ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0);
    AnimatorSet animSet = new AnimatorSet();
    animSet.play(anim);
    animSet.setDuration(300);
    animSet.start();
  }

  /**
   * Same as resetTranslationY, except that a null view returns early.
   */
  public static void resetTranslationYSafe(View view) {
    if (view == null) {
      return;
    }
    ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0);
    AnimatorSet animSet = new AnimatorSet();
    animSet.play(anim);
    animSet.setDuration(300);
    animSet.start();
  }

  /**
   * The target is an absolute translation of 400 px, not an amount added to the current offset, so
   * repeated calls do not push the view further.
   */
  public static void slideDownOut(View view) {
    ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 400);
    AnimatorSet animSet = new AnimatorSet();
    animSet.play(anim);
    animSet.setDuration(300);
    animSet.start();
  }

  public static void slideRightOut(View view) {
    ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 400);
    AnimatorSet animSet = new AnimatorSet();
    animSet.play(anim);
    animSet.setDuration(300);
    animSet.start();
  }

  /**
   * Translates up by the view's current height. A view that has not been laid out yet has height 0
   * and does not move.
   */
  public static void slideUpOut(View view) {
    if (view == null) {
      return;
    }
    ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -view.getHeight());
    AnimatorSet animSet = new AnimatorSet();
    animSet.play(anim);
    animSet.setDuration(300);
    animSet.start();
  }


}
