package com.ixnemex.mobileagent.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.ixnemex.mobileagent.interfaces.AnimInterface;

/**
 * Shrinks a panel from its top edge, hides it when done (GONE with eraseAfter, else INVISIBLE)
 * and reports the view to the AnimInterface.
 */
public class ScaleAnimToHide extends ScaleAnimation {

	public ScaleAnimToHide(float fromX, float toX, float fromY, float toY, int duration,
			final View view, final boolean eraseAfter, final AnimInterface animInterface) {
		super(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		setDuration(duration);
		setAnimationListener(new AnimationListener() {
			public void onAnimationStart(Animation animation) {
				view.setVisibility(View.VISIBLE);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				view.setVisibility(eraseAfter ? View.GONE : View.INVISIBLE);
				animInterface.onAnimFinish(view);
			}
		});
	}
}
