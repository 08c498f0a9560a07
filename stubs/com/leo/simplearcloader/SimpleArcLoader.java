// Stand-in for the SimpleArcLoader library's view: an arc that turns while the view is shown.
package com.leo.simplearcloader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class SimpleArcLoader extends View {
    public enum ArcStyle { COMPLETE_ARC, SIMPLE_ARC }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArcStyle style;
    private float start;

    public SimpleArcLoader(Context context, ArcStyle style) {
        super(context);
        this.style = style;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setColor(Color.rgb(255, 193, 7));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(8, 8, getWidth() - 8, getHeight() - 8, start, style == ArcStyle.COMPLETE_ARC ? 300 : 90, false, paint);
        start += 10;
        postInvalidateDelayed(30);
    }
}
