package com.ixnemex.mobileagent.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.ixnemex.mobileagent.interfaces.AnimInterface;

/**
 * Takes the same scales as ScaleAnimToHide and plays them the other way: the panel grows from its
 * top edge into view, then the view is reported to the AnimInterface.
 */
public class ScaleAnimToShow extends ScaleAnimation {

	public ScaleAnimToShow(float toX, float fromX, float toY, float fromY, int duration,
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
				animInterface.onAnimFinish(view);
			}
		});
	}
}
