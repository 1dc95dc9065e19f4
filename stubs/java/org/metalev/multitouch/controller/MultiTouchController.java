// Stand-in for the multi-touch controller that CollageViewMaker drives (MultiTouchController(canvas),
// onTouchEvent(event)): one finger drags the picked object; two fingers move it by their midpoint, scale it by the change
// of their distance and rotate it by the change of their angle.
package org.metalev.multitouch.controller;

import android.view.MotionEvent;

public class MultiTouchController<T> {

    public interface MultiTouchObjectCanvas {
        Object getDraggableObjectAtPoint(PointInfo touch);

        void selectObject(Object target, PointInfo touch);

        void getPositionAndScale(Object target, PositionAndScale transform);

        boolean setPositionAndScale(Object target, PositionAndScale transform, PointInfo touch);
    }

    /** A touch: the finger, or the midpoint of two fingers with their distance and angle. */
    public static class PointInfo {
        float x, y, distance, angle;
        int count;

        public void set(PointInfo other) {
            x = other.x;
            y = other.y;
            distance = other.distance;
            angle = other.angle;
            count = other.count;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        void set(MotionEvent event, int skip) {
            float[] xs = new float[2], ys = new float[2];
            count = 0;
            for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
                if (i != skip) {
                    xs[count] = event.getX(i);
                    ys[count++] = event.getY(i);
                }
            }
            x = count == 2 ? (xs[0] + xs[1]) / 2 : xs[0];
            y = count == 2 ? (ys[0] + ys[1]) / 2 : ys[0];
            distance = count == 2 ? (float) Math.hypot(xs[1] - xs[0], ys[1] - ys[0]) : 0;
            angle = count == 2 ? (float) Math.atan2(ys[1] - ys[0], xs[1] - xs[0]) : 0;
        }
    }

    /** A transform: position, scale, scale per axis and angle in radians, with which of them may change. */
    public static class PositionAndScale {
        float x, y, scale, scaleX, scaleY, angle;
        boolean scaling, axisScaling, rotating;

        public void set(float x, float y, boolean scaling, float scale, boolean axisScaling, float scaleX, float scaleY,
                        boolean rotating, float angle) {
            this.x = x;
            this.y = y;
            this.scaling = scaling;
            this.scale = scale;
            this.axisScaling = axisScaling;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.rotating = rotating;
            this.angle = angle;
        }

        public float getXOff() {
            return x;
        }

        public float getYOff() {
            return y;
        }

        public float getScale() {
            return scale;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public float getAngle() {
            return angle;
        }
    }

    private final MultiTouchObjectCanvas listener;
    private Object selected;
    private final PointInfo start = new PointInfo(), touch = new PointInfo();
    private final PositionAndScale begin = new PositionAndScale(), transform = new PositionAndScale();

    public MultiTouchController(MultiTouchObjectCanvas listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        touch.set(event, action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1);
        if (action == MotionEvent.ACTION_DOWN) {
            selected = listener.getDraggableObjectAtPoint(touch);
            listener.selectObject(selected, touch);
            begin();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            selected = null;
            listener.selectObject(null, touch);
        } else if (selected != null) {
            if (action != MotionEvent.ACTION_MOVE || touch.count != start.count) {
                begin();
            } else {
                float ratio = touch.count == 2 && start.distance > 0 ? touch.distance / start.distance : 1;
                transform.set(begin.x + touch.x - start.x, begin.y + touch.y - start.y,
                        begin.scaling, begin.scaling ? begin.scale * ratio : begin.scale,
                        begin.axisScaling, begin.axisScaling ? begin.scaleX * ratio : begin.scaleX,
                        begin.axisScaling ? begin.scaleY * ratio : begin.scaleY,
                        begin.rotating, begin.rotating ? begin.angle + touch.angle - start.angle : begin.angle);
                listener.setPositionAndScale(selected, transform, touch);
            }
        }
        return true;
    }

    private void begin() {
        if (selected != null) {
            listener.getPositionAndScale(selected, begin);
            start.set(touch);
        }
    }
}
