/*
 * The setters update the progress and the paused or finished flags, then invalidate. onDraw paints
 * the track, clips the fill to the progress width, and draws the status text twice under
 * complementary clips, so the text colour changes exactly at the fill edge.
 */
package com.talvedor.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度条：蓝色部分为进度，中间文字为状态和百分比（进度上的文字为白色，其余为深色）
 */
public class FlikerProgressBar extends View {

    private static final int COLOR_PROGRESS = Color.parseColor("#328EE9");
    private static final int COLOR_BACKGROUND = Color.parseColor("#E6EEF7");
    private static final int COLOR_TEXT = Color.parseColor("#333333");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    private boolean isStop;
    private boolean isFinish;

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, so 130 becomes 100 and -5 becomes 0, and clears the finished flag so
        // the percentage shows again.
        this.progress = Math.max(0, Math.min(100, progress));
        isFinish = false;
        invalidate();
    }

    public void setStop(boolean stop) {
        isStop = stop;
        invalidate();
    }

    public void finishLoad() {
        progress = 100;
        isFinish = true;
        isStop = false;
        invalidate();
    }

    private String getProgressText() {
        // Finished wins over paused, so the finish text still shows if setStop(true) is called
        // after finishLoad.
        if (isFinish) {
            return "下载完成";
        }
        return (isStop ? "已暂停 " : "下载中 ") + progress + "%";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(COLOR_BACKGROUND);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // At 45% on a 200 px bar, the fill edge lands at x = 90.
        float progressRight = getWidth() * progress / 100f;
        canvas.save();
        // Clipping the full rounded shape, instead of drawing a shorter one, keeps the left end
        // round and the fill edge straight.
        canvas.clipRect(0, 0, progressRight, getHeight());
        paint.setColor(COLOR_PROGRESS);
        canvas.drawRoundRect(rect, radius, radius, paint);
        canvas.restore();

        String text = getProgressText();
        // ascent is negative, so subtracting half of descent plus ascent lowers the baseline
        // enough to centre the glyphs vertically.
        float baseline = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.save();
        canvas.clipRect(progressRight, 0, getWidth(), getHeight());
        paint.setColor(COLOR_TEXT);
        canvas.drawText(text, getWidth() / 2f, baseline, paint);
        canvas.restore();
        canvas.save();
        canvas.clipRect(0, 0, progressRight, getHeight());
        paint.setColor(Color.WHITE);
        canvas.drawText(text, getWidth() / 2f, baseline, paint);
        canvas.restore();
    }
}
