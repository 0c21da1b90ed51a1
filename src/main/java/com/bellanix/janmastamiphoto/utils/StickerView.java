/*
 * Keeps an ordered list of stickers drawn after the children, with later ones on top, and one
 * selected sticker that a single finger drags and whose corner icons run their events, such as
 * delete or flip. onInterceptTouchEvent claims a touch only when its down lands on an icon or a
 * sticker, and onTouchEvent then splits it into down, move and up. Down saves the sticker's matrix
 * and the centre, distance and angle of the touch; each move rebuilds the matrix from that saved
 * state. Listener callbacks report additions, deletions, flips, clicks, double taps and finished
 * drags.
 */
package com.bellanix.janmastamiphoto.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout that draws movable, scalable, rotatable and mirrorable {@link Sticker}s over its
 * children. The selected sticker gets a border and corner icons ({@link BitmapStickerIcon}).
 */
public class StickerView extends FrameLayout {

    /**
     * The mode set on down decides where move and up go: drag after a sticker body was hit, icon
     * after a corner icon was hit, none between gestures.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ICON = 2;

    /** The selected sticker, or null. */
    public Sticker handlingSticker;

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The sticker's matrix at touch down; drag and zoom start again from it on each move, so the
     * offset is measured from the down point.
     */
    private final Matrix downMatrix = new Matrix();
    /**
     * How far, in pixels, a finger must travel before the touch counts as a drag rather than a
     * click.
     */
    private final int touchSlop;

    /**
     * When locked, touches get FrameLayout's own handling, and stickers can't be selected or
     * moved.
     */
    private boolean locked;
    /**
     * When set, a drag keeps the sticker's centre inside the view.
     */
    private boolean constrained;
    private OnStickerOperationListener listener;

    private int currentMode = MODE_NONE;
    private BitmapStickerIcon currentIcon;
    /**
     * Set once the finger has gone touchSlop from the down point; on up it decides between a
     * finished drag and a click.
     */
    private boolean moved;
    private float downX;
    private float downY;
    /**
     * The selected sticker's on-screen centre at down; the finger's distance and angle (in
     * degrees) from it are stored below, and zoom and rotation are measured against them.
     */
    private PointF midPoint = new PointF();
    private float oldDistance;
    private float oldRotation;
    /**
     * The last clicked sticker and the event time of that click, used to detect a double tap.
     */
    private Sticker lastClickedSticker;
    private long lastClickTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(3f);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return listener;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /** Adds a sticker in the middle of the view, scaled to half the fitting size, and selects it. */
    public void addSticker(Sticker sticker) {
        // E.g. a 1000x800 view and a 200x400 sticker give min(5, 2) / 2 = 1, so the sticker keeps
        // its size; a 2000x1600 sticker gets 0.25. Before layout the view's size is 0, so the
        // scale is 0.
        float scale = Math.min((float) getWidth() / sticker.getWidth(),
                (float) getHeight() / sticker.getHeight()) / 2f;
        Matrix matrix = sticker.getMatrix();
        matrix.reset();
        // Translating first puts the sticker's centre on the view's centre; scaling about that
        // point then keeps it there.
        matrix.postTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        // Added last, so it is drawn on top and is the first one findSticker finds.
        stickers.add(sticker);
        handlingSticker = sticker;
        invalidate();
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
    }

    public void removeAllStickers() {
        stickers.clear();
        handlingSticker = null;
        invalidate();
    }

    public void removeCurrentSticker() {
        if (handlingSticker == null) {
            return;
        }
        Sticker sticker = handlingSticker;
        // The listener gets the sticker only after it is out of the list and deselected.
        stickers.remove(sticker);
        handlingSticker = null;
        invalidate();
        if (listener != null) {
            listener.onStickerDeleted(sticker);
        }
    }

    public void flipCurrentSticker() {
        if (handlingSticker == null) {
            return;
        }
        handlingSticker.setFlippedHorizontally(!handlingSticker.isFlippedHorizontally());
        invalidate();
        if (listener != null) {
            listener.onStickerFlipped(handlingSticker);
        }
    }

    /** Scales and rotates the selected sticker about its centre, relative to the state at touch down. */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (handlingSticker == null) {
            return;
        }
        // Scale is the finger's distance from the centre now divided by its distance at down: 150
        // px now against 100 px at down gives 1.5. Rotation is the change in angle in degrees.
        // Both use the first pointer only.
        float scale = distance(midPoint.x, midPoint.y, event.getX(), event.getY()) / oldDistance;
        float rotation = rotation(midPoint.x, midPoint.y, event.getX(), event.getY()) - oldRotation;
        Matrix matrix = handlingSticker.getMatrix();
        // Starting from the down matrix makes each move set the total scale and rotation, not add
        // to the previous move.
        matrix.set(downMatrix);
        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
        matrix.postRotate(rotation, midPoint.x, midPoint.y);
        invalidate();
    }

    /** Renders the children and all stickers, without selection border and icons. */
    public Bitmap createBitmap() {
        // The selection is cleared only for this draw, so the border and icons stay out of the
        // bitmap, and is then restored.
        Sticker selected = handlingSticker;
        handlingSticker = null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // draw goes through dispatchDraw, so the children and all stickers land in the bitmap at
        // the view's current size.
        draw(new Canvas(bitmap));
        handlingSticker = selected;
        return bitmap;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // List order is drawing order: the first added sticker is drawn first, beneath later ones.
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (handlingSticker != null) {
            // The mapped corners come as top-left, top-right, bottom-left and bottom-right pairs,
            // so the lines are the top, left, right and bottom edges, following any rotation.
            float[] p = handlingSticker.getMappedPoints();
            canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
            canvas.drawLine(p[0], p[1], p[4], p[5], borderPaint);
            canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
            canvas.drawLine(p[4], p[5], p[6], p[7], borderPaint);
            // Icons are moved on every draw so they follow the corners after a drag, zoom or flip.
            updateIconPositions();
            for (BitmapStickerIcon icon : icons) {
                icon.draw(canvas);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a down decides interception; once the touch is claimed, its later events come to
        // onTouchEvent anyway.
        if (locked || ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return super.onInterceptTouchEvent(ev);
        }
        // Claiming a touch that hits an icon or a sticker takes it away from the children; any
        // other touch goes to the children and clears the selection.
        if (findIcon(ev.getX(), ev.getY()) != null || findSticker(ev.getX(), ev.getY()) != null) {
            return true;
        }
        handlingSticker = null;
        invalidate();
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for a down that hits nothing leaves the rest of the gesture to
                // other views.
                if (!onTouchDown(event)) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel resets the state without calling the icon or the listener.
                currentMode = MODE_NONE;
                currentIcon = null;
                break;
        }
        return true;
    }

    private boolean onTouchDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        moved = false;
        // Icons are tested before stickers, so an icon that overlaps another sticker takes the
        // touch.
        currentIcon = findIcon(downX, downY);
        if (currentIcon != null) {
            currentMode = MODE_ICON;
            saveDownState();
            currentIcon.onActionDown(this, event);
        } else {
            Sticker sticker = findSticker(downX, downY);
            if (sticker == null) {
                handlingSticker = null;
                invalidate();
                return false;
            }
            // Touching a sticker selects it and shows its border and icons; its place in the list,
            // and so its drawing order, stays the same.
            handlingSticker = sticker;
            currentMode = MODE_DRAG;
            saveDownState();
            if (listener != null) {
                listener.onStickerTouchedDown(sticker);
            }
        }
        invalidate();
        return true;
    }

    private void onTouchMove(MotionEvent event) {
        // Once past touchSlop the gesture stays marked as moved, even if the finger comes back.
        if (distance(downX, downY, event.getX(), event.getY()) >= touchSlop) {
            moved = true;
        }
        if (currentMode == MODE_ICON) {
            currentIcon.onActionMove(this, event);
        } else if (currentMode == MODE_DRAG && handlingSticker != null) {
            Matrix matrix = handlingSticker.getMatrix();
            matrix.set(downMatrix);
            // The offset is from the down point, applied on top of the saved down matrix.
            matrix.postTranslate(event.getX() - downX, event.getY() - downY);
            if (constrained) {
                // Constraining runs after the translation, so it corrects the final position of
                // this move.
                constrainSticker(handlingSticker);
            }
            invalidate();
        }
    }

    private void onTouchUp(MotionEvent event) {
        if (currentMode == MODE_ICON) {
            currentIcon.onActionUp(this, event);
        } else if (currentMode == MODE_DRAG && handlingSticker != null && listener != null) {
            // Without a listener none of this runs, and the double-tap tracking is not updated
            // either.
            if (moved) {
                listener.onStickerDragFinished(handlingSticker);
            } else {
                listener.onStickerClicked(handlingSticker);
                // E.g. two clicks on the same sticker within the double-tap timeout report a click
                // each, plus a double tap on the second. lastClickedSticker is then cleared, so a
                // third click starts a new pair.
                if (handlingSticker == lastClickedSticker
                        && event.getEventTime() - lastClickTime <= ViewConfiguration.getDoubleTapTimeout()) {
                    listener.onStickerDoubleTapped(handlingSticker);
                    lastClickedSticker = null;
                } else {
                    lastClickedSticker = handlingSticker;
                    lastClickTime = event.getEventTime();
                }
            }
        }
        // The mode and icon are reset after every up, so the next down starts a fresh gesture.
        currentMode = MODE_NONE;
        currentIcon = null;
        invalidate();
    }

    private void saveDownState() {
        downMatrix.set(handlingSticker.getMatrix());
        // The distance and angle use the down point, so for an icon the zoom is measured from
        // where the icon was pressed.
        midPoint = handlingSticker.getMappedCenterPoint();
        oldDistance = distance(midPoint.x, midPoint.y, downX, downY);
        oldRotation = rotation(midPoint.x, midPoint.y, downX, downY);
    }

    /** Moves the sticker back so that its centre lies within the view. */
    private void constrainSticker(Sticker sticker) {
        PointF center = sticker.getMappedCenterPoint();
        // The centre is clamped into the view and the sticker is shifted by the difference: a
        // centre at x = -40 in a 1000-wide view moves 40 right, and a centre already inside gives
        // 0.
        float dx = Math.min(Math.max(center.x, 0), getWidth()) - center.x;
        float dy = Math.min(Math.max(center.y, 0), getHeight()) - center.y;
        sticker.getMatrix().postTranslate(dx, dy);
    }

    private void updateIconPositions() {
        float[] p = handlingSticker.getMappedPoints();
        for (BitmapStickerIcon icon : icons) {
            // Gravity indexes the mapped corner pairs: gravity 3 reads p[6] and p[7], the
            // bottom-right corner.
            icon.setX(p[icon.getGravity() * 2]);
            icon.setY(p[icon.getGravity() * 2 + 1]);
        }
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (handlingSticker == null) {
            return null;
        }
        // Positions are refreshed before the hit test, since the sticker may have changed since
        // the last draw.
        updateIconPositions();
        for (BitmapStickerIcon icon : icons) {
            if (icon.contains(x, y)) {
                return icon;
            }
        }
        return null;
    }

    /** The topmost (last added) sticker under the point, or null. */
    private Sticker findSticker(float x, float y) {
        // Searching from the end means the sticker drawn on top wins where stickers overlap.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float rotation(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    /** Callbacks for sticker operations. */
    public interface OnStickerOperationListener {

        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }
}
