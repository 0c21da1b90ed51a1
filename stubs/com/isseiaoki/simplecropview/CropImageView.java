package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for SimpleCropView's crop view (the library is not served here). It shows a bitmap
 * fitted to the view with a crop frame over it; a drag inside the frame moves it, a drag at a
 * corner resizes it, and the frame always stays inside the image. getCroppedBitmap() cuts the
 * bitmap to the frame in the image's own pixels.
 */
public class CropImageView extends ImageView {

    /** How far from a corner, in view pixels, a touch still grabs it. */
    private static final float HANDLE_RADIUS = 40f;
    /** The smallest side, in view pixels, that resizing leaves the frame. */
    private static final float MIN_FRAME_SIZE = 2 * HANDLE_RADIUS;
    private static final int NONE = -1, MOVE = 4;

    private Bitmap bitmap;
    /** Where the image lies in the view, and its scale from image to view pixels. */
    private final RectF imageRect = new RectF();
    private float scale = 1f;
    /** The crop frame, in view pixels. */
    private final RectF frame = new RectF();
    /** NONE, MOVE, or the corner being dragged: 0 top left, 1 top right, 2 bottom left, 3 bottom right. */
    private int dragging = NONE;
    private float lastX, lastY;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        shadePaint.setColor(0x99000000);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Fits the image in the middle of the view and sets the frame to the whole image. */
    private void fitImage() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float left = (getWidth() - bitmap.getWidth() * scale) / 2;
        float top = (getHeight() - bitmap.getHeight() * scale) / 2;
        imageRect.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
        frame.set(imageRect);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(left, top);
        setImageMatrix(matrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, shadePaint);
        canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
        canvas.drawCircle(frame.left, frame.top, HANDLE_RADIUS / 3, framePaint);
        canvas.drawCircle(frame.right, frame.top, HANDLE_RADIUS / 3, framePaint);
        canvas.drawCircle(frame.left, frame.bottom, HANDLE_RADIUS / 3, framePaint);
        canvas.drawCircle(frame.right, frame.bottom, HANDLE_RADIUS / 3, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = cornerAt(x, y);
                if (dragging == NONE && frame.contains(x, y)) {
                    dragging = MOVE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging == MOVE) {
                    float dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, x - lastX));
                    float dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, y - lastY));
                    frame.offset(dx, dy);
                } else if (dragging != NONE) {
                    resizeCorner(x, y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return bitmap != null;
    }

    private int cornerAt(float x, float y) {
        float[] xs = {frame.left, frame.right, frame.left, frame.right};
        float[] ys = {frame.top, frame.top, frame.bottom, frame.bottom};
        for (int i = 0; i < 4; i++) {
            if (Math.hypot(x - xs[i], y - ys[i]) <= HANDLE_RADIUS) {
                return i;
            }
        }
        return NONE;
    }

    /** Moves the dragged corner to the finger, inside the image and no closer than MIN_FRAME_SIZE to the opposite sides. */
    private void resizeCorner(float x, float y) {
        if (dragging == 0 || dragging == 2) {
            frame.left = Math.max(imageRect.left, Math.min(frame.right - MIN_FRAME_SIZE, x));
        } else {
            frame.right = Math.min(imageRect.right, Math.max(frame.left + MIN_FRAME_SIZE, x));
        }
        if (dragging == 0 || dragging == 1) {
            frame.top = Math.max(imageRect.top, Math.min(frame.bottom - MIN_FRAME_SIZE, y));
        } else {
            frame.bottom = Math.min(imageRect.bottom, Math.max(frame.top + MIN_FRAME_SIZE, y));
        }
    }

    /** The part of the bitmap under the frame, in the bitmap's own pixels. */
    public Bitmap getCroppedBitmap() {
        int left = Math.round((frame.left - imageRect.left) / scale);
        int top = Math.round((frame.top - imageRect.top) / scale);
        int width = Math.min(bitmap.getWidth() - left, Math.round(frame.width() / scale));
        int height = Math.min(bitmap.getHeight() - top, Math.round(frame.height() / scale));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }
}
