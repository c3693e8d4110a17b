/*
 * Dismisses a help overlay: it stores false for the given help key in user preferences, then fades
 * the view from opaque to transparent over 300 ms and hides it once the fade ends.
 */
package com.unicom.zworeader.ui.fragment;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import unnamed.UserPreferences;

public class AnimationFinish {
    public static void finishHelp(Context context, final View view, String helpKey) {
        UserPreferences.setHelpShown(context, helpKey, false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(300);
        view.startAnimation(alphaAnimation);
        view.getAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without fillAfter the view goes back to full alpha when the fade ends, so
                // setting GONE here is what keeps it hidden and frees its layout space.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
