/*
 * Animates bars whose heights follow a shared phase. show() starts a repeating linear animator
 * from 0 to 1 whose updates store the phase and invalidate; onDraw turns that phase into each
 * bar's height; hide() or detaching cancels the animator.
 */
package com.talvedor.sdk.widget.loadingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 加载动画：五根竖条从中间向两边依次伸缩。
 * 默认指示器 "LineScalePulseOutIndicator" 一个周期 1 秒，"LineScalePulseOutRapidIndicator" 更快（0.6 秒）。
 */
public class AVLoadingIndicatorView extends View {

    private static final String RAPID = "LineScalePulseOutRapidIndicator";
    private static final int LINES = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String indicator = "LineScalePulseOutIndicator";
    private ValueAnimator animator;
    private float phase;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setIndicator(String indicatorName) {
        indicator = indicatorName;
    }

    public void show() {
        setVisibility(VISIBLE);
        // Cancelling first keeps repeated show() calls from leaving two animators writing phase.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        // Any other name, including an unknown one, gets the 1 s cycle; setIndicator only takes
        // effect at the next show().
        animator.setDuration(RAPID.equals(indicator) ? 600 : 1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void hide() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width is split into nine equal slots, with bars in the even slots and gaps between:
        // a 90 px view gives 10 px bars at x 0, 20, 40, 60 and 80.
        float slot = getWidth() / (float) (LINES * 2 - 1);
        for (int i = 0; i < LINES; i++) {
            // 中间一根先动，两边依次延后
            float delay = Math.abs(i - LINES / 2) * 0.2f;
            // Heights range over 40-100% of the view, and |cos| repeats every 1 of phase, so the
            // restart at 0 is seamless. At phase 0 the middle bar is full height and the outer
            // bars (delay 0.4) are about 0.59.
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.cos(Math.PI * (phase - delay)));
            float height = getHeight() * scale;
            float left = i * 2 * slot;
            rect.set(left, (getHeight() - height) / 2f, left + slot, (getHeight() + height) / 2f);
            canvas.drawRoundRect(rect, slot / 2f, slot / 2f, paint);
        }
    }
}
