/*
 * Custom view that layers movable bitmap items under freehand brush strokes. Items are drawn in
 * list order, so the last one added is on top. MultiTouchController drives dragging, uniform
 * scaling and rotation through the four callback methods, and each item's setTransform accepts a
 * move only if it stays near a fixed 720x1280 area. The static touchPaintFlag, shared by all
 * instances, picks the mode: 1 feeds touches to the move detector (and to painting while touchMode
 * is 1), and 2 only paints. Each stroke is stored with its own colour and width.
 */
package com.gardanex.photobackgroundchanger.customView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import org.metalev.multitouch.controller.MultiTouchController;
import org.metalev.multitouch.controller.MultiTouchController.PointInfo;
import org.metalev.multitouch.controller.MultiTouchController.PositionAndScale;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CollageViewMaker extends View implements MultiTouchController.MultiTouchObjectCanvas
{
    /**
     * Brush settings are static, so every instance shares them; a stroke records brushColor and
     * brushWidth+4 when it finishes, so later changes do not restyle finished strokes.
     */
    public static int brushWidth = 12;
    public static int brushColor = 0;
    public static boolean touchEnabled = true; // to disable all image and step to move;
    static int touchMode = 1;//disable mutitouch if stepto be moved
    static int pendingCount = 0;
    static int lastFlag = 0;
    /**
     * 1 moves items (and paints while touchMode is 1), 2 paints only; any other value ignores
     * touches and draws nothing but the background.
     */
    public static int touchPaintFlag = 1;
    public static int defaultIndex = -1;
    public static int defaultSelection = -1;
    public Paint paint;
    private MaskFilter embossFilter;
    private MaskFilter blurFilter;
    private Path currentPath;

    //for brush paint
    private float lastX;
    private float lastY;
    /**
     * Finished strokes in drawing order; each Path is a key into pathColors and pathWidths, which
     * hold the style it was drawn with.
     */
    private ArrayList<Path> finishedPaths = new ArrayList();
    private ArrayList<Path> tempPaths = new ArrayList();
    private Map<Path, Integer> pathColors = new HashMap();
    private Map<Path, Integer> pathWidths = new HashMap();

    public ArrayList<CollageItem> items = new ArrayList();
    /**
     * Passes this view as the MultiTouchObjectCanvas, so the controller calls back into
     * getDraggableObjectAtPoint, selectObject, getPositionAndScale and setPositionAndScale.
     */
    private MultiTouchController<CollageItem> moveDetector = new MultiTouchController(this);
    /**
     * Index into items of the selected item, or -1; findItemAt rewrites it on every hit test and
     * deleteSelected clears it.
     */
    private int selectedPosition = -1;
    private PointInfo lastTouch = new PointInfo();
    private boolean scalable = true;
    /**
     * Bit flags read in getPositionAndScale and applyTransform: bit 1 enables rotation, and bit 2
     * switches from one uniform scale to separate x and y scales. The value 1 means rotation plus
     * uniform scale.
     */
    private int transformMode = 1;
    private Paint borderPaint = new Paint();

    /**
     * The four untyped interface callbacks cast to CollageItem and forward to the typed overloads
     * below.
     */
    @Override
    public Object getDraggableObjectAtPoint(PointInfo touch) {
        return findItemAt(touch);
    }

    @Override
    public void selectObject(Object target, PointInfo touch) {
        selectObject((CollageItem) target, touch);
    }

    @Override
    public void getPositionAndScale(Object target, PositionAndScale transform) {
        getPositionAndScale((CollageItem)target, transform);
    }

    @Override
    public boolean setPositionAndScale(Object target, PositionAndScale transform, PointInfo touch) {
        return setPositionAndScale((CollageItem)target, transform, touch);
    }

    public CollageViewMaker(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    /**
     * Both shorter constructors chain to the three-argument one, so initPaint runs on every
     * construction path.
     */
    public CollageViewMaker(Context context)
    {
        this(context, null);
    }

    public CollageViewMaker(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * Sets up the stroke paint; onDraw overwrites its colour and width for each path, so only the
     * style, joins and caps set here persist. The transparent background lets whatever lies behind
     * the view show through empty areas.
     */
    private void initPaint(Context context)
    {
        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(12);

        this.embossFilter = new EmbossMaskFilter(new float[]{1.0F, 1.0F, 1.0F}, 0.4F, 6.0F, 3.5F);
        this.blurFilter = new BlurMaskFilter(8.0F, BlurMaskFilter.Blur.NORMAL);


        this.borderPaint.setColor(Color.YELLOW);
        this.borderPaint.setStrokeWidth(5.0F);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);

        this.setBackgroundColor(Color.TRANSPARENT);
        this.currentPath = new Path();
    }

    public int getPaintColor()
    {
        return this.paint.getColor();
    }

    /**
     * Appends a new item placed by setBitmap and returns the new item count, which is the 1-based
     * position of the added item. Only gallery items become selected; for example, with two items
     * present, adding a gallery bitmap returns 3 and sets selectedPosition to 2.
     */
    public int addImage(Context context, Bitmap bitmap, boolean isGallery)
    {
        int c;
        if (isGallery)
        {
            this.items.add(new CollageItem(bitmap, isGallery));
            c = this.items.size();
            this.selectedPosition = this.items.size() - 1;
            Log.i("LoAD SIZE true", c + "");
            this.items.get(c - 1).setBitmap(bitmap);
            invalidate();
        }
        else
        {
            this.items.add(new CollageItem(bitmap, isGallery));
            c = this.items.size();
            Log.e("LoAD SIZE false", c + "");
            this.items.get(c - 1).setBitmap(bitmap);
            invalidate();
        }
        return c;

    }

    /**
     * Items are painted first and strokes over them, so brush marks always cover images. Both
     * modes draw the same layers; only mode 1 also updates touchMode.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int i;
        if(touchPaintFlag==1)
        {
            int j = this.items.size();
            Log.e("SIZE", j + "");
            for(i=0; i<j; i++){
                this.items.get(i).drawItem(canvas);
            }
            for(i=0; i<j; i++){
                // touchMode drops to 0 as soon as any item has moved false, which stops
                // onTouchEvent from also painting in mode 1.
                if(this.items.get(i).moved){

                }else{
                    touchMode = 0 ;
                    break;}
            }
            for (Path path : finishedPaths) {
                paint.setColor(pathColors.get(path));
                paint.setStrokeWidth(pathWidths.get(path));
                canvas.drawPath(path, paint);
            }
            // The in-progress stroke uses the same colour and brushWidth+4 that ACTION_UP will
            // store, so it looks unchanged when released.
            paint.setColor(brushColor);
            paint.setStrokeWidth(brushWidth+4);
            canvas.drawPath(currentPath, paint);
        }
        else if(touchPaintFlag==2)
        {
            int j = this.items.size();
            for(i=0; i<j; i++){

                this.items.get(i).drawItem(canvas);
            }
            for (Path path : finishedPaths) {
                paint.setColor(pathColors.get(path));
                paint.setStrokeWidth(pathWidths.get(path));
                canvas.drawPath(path, paint);
            }
            paint.setColor(brushColor);
            paint.setStrokeWidth(brushWidth+4);
            canvas.drawPath(currentPath, paint);
        }
    }

    /**
     * Hit-tests from the end of the list, which is the topmost drawn item, so overlapping items
     * resolve to the one on top. As a side effect, selectedPosition becomes the hit index, or -1
     * when no item contains the point. Rotation is ignored, because the test uses the unrotated
     * bounds.
     */
    public CollageItem findItemAt(PointInfo touch)
    {
        float x = touch.getX();
        float y = touch.getY();
        CollageItem item;
        int i=this.items.size()-1;
        while (i >= 0)
        {
            item = this.items.get(i);
            if (item.containsPoint(x, y))
            {
                selectedPosition = i;
                return item;
            }
            selectedPosition = -1;
            i--;
        }
        return null;
    }
    /**
     * Removes the selected item if there is one and returns how many remain; with no selection
     * nothing is removed and the current count is returned.
     */
    public int deleteSelected(){
        try{
            if(selectedPosition!=-1){
                this.items.remove(selectedPosition);
                selectedPosition=-1;
            }
            invalidate();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Nothing to Delete", Toast.LENGTH_SHORT).show();

        }
        return items.size();
    }


    public void selectObject(CollageItem item, PointInfo touch) {
        this.lastTouch.set(touch);
        if (item!=null && item.fromGallery)
        {

        }
        invalidate();
    }

    /**
     * Reports the item's state to the controller. With transformMode 1 it offers a uniform scale
     * equal to the mean of the two axes, so scaleX 1.1 and scaleY 1.3 give 1.2, and it enables
     * rotation.
     */
    public void getPositionAndScale(CollageItem item, PositionAndScale transform) {
        transform.set(item.getOriginX(), item.getOriginY(),
                ((this.transformMode & 2) == 0), (item.getScaleX() + item.getScaleY()) / 2.0f,
                ((this.transformMode & 2) != 0), item.getScaleX(), item.getScaleY(),
                ((this.transformMode & 1) != 0), item.getRotation());
    }

    public boolean setPositionAndScale(CollageItem item, PositionAndScale transform, PointInfo touch) {
        // An item whose moved flag is set refuses every transform. When applyTransform rejects a
        // move, the item keeps its previous placement and no redraw is requested.
        if (item.moved) return false;
        this.lastTouch.set(touch);
        boolean bounds_ok = item.applyTransform(transform);
        if (bounds_ok)
            invalidate();
        return bounds_ok;
    }
    @Override
    public void setEnabled(boolean isEnable){
        touchEnabled=isEnable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(touchEnabled){
            // In mode 1 the event goes to painting first (while touchMode is 1) and then to the
            // move detector, whose result is returned.
            switch (getOnTouchPaintFLAG()) {
                case 1:
                    if (touchMode== 1) onPaintTouch(ev);
                    return  this.moveDetector.onTouchEvent(ev);
                case 2:
                    return  this.onPaintTouch(ev);

                default:
                    return false;
            }
        }
        else return  false;
    }


    /**
     * Builds the current stroke from one gesture and always returns true, so the view keeps
     * receiving the gesture; actions other than down, move and up change nothing.
     */
    public boolean onPaintTouch(MotionEvent event)
    {
        float touchX = event.getX();
        float touchY = event.getY();

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                tempPaths.clear();
                currentPath.reset();
                currentPath.moveTo(touchX,touchY);
                lastX = touchX;
                lastY = touchY;
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(touchX - lastX);
                float dy = Math.abs(touchY - lastY);

                // Moves under 4 pixels on both axes are skipped to avoid jitter. Each accepted
                // point adds a quadratic curve that uses the previous point as its control and
                // ends at the midpoint; for example, last (10,10) and touch (16,12) give control
                // (10,10) and end (13,11).
                if((dx >= 4 || dy >= 4) )
                {

                    currentPath.quadTo(lastX, lastY, (touchX + lastX)/2, (touchY + lastY)/2);
                    lastX = touchX;
                    lastY = touchY;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Closes the stroke at the last accepted point, not at the final touch, then
                // stores it with its style; a fresh Path is created so the stored one is no longer
                // edited.
                currentPath.lineTo(lastX, lastY);
                finishedPaths.add(currentPath);
                pathColors.put(currentPath, brushColor);
                pathWidths.put(currentPath,brushWidth+4);

                currentPath = new Path();
                currentPath.reset();
                invalidate();
                break;
        }
        return true;
    }
    public static int getOnTouchPaintFLAG() {//on touch flag is set
        return touchPaintFlag;
    }

    public static void setOnTouchPaintFLAG(int flag) {
        touchPaintFlag = flag;
    }

    /**
     * getDrawable and setDrawable act on the first item only and throw IndexOutOfBoundsException
     * when items is empty.
     */
    public Drawable getDrawable() {
        return this.items.get(0).drawable;
    }

    public void setDrawable(Drawable drawable) {

        this.items.get(0).drawable = drawable;
    }
    /**
     * Swaps only the drawable; the intrinsic size and rectangle stay as they were, and drawItem
     * resets the drawable bounds to the item rectangle on the next draw, replacing the view-size
     * bounds set here.
     */
    public void setItemBitmap(Bitmap bitmap, int position) {

        this.items.get(position).drawable = new BitmapDrawable(bitmap);
        this.items.get(position).drawable.setBounds(0, 0, getWidth(), getHeight());
        invalidate();
    }


    /**
     * Returns the selected index, else the last item's index, else -1 for an empty list.
     */
    public int getPosition(){
        int currentS=-1;
        if(selectedPosition!=-1){
            currentS=selectedPosition;
        }
        else {
            int j = this.items.size();
           if(j!=0){
               currentS=j-1;
           }
        }
        return  currentS;
    }

    /**
     * One placed image: the origin is its centre, the scale multiplies the intrinsic size,
     * rotation is in radians, and left/top/right/bottom cache the unrotated rectangle derived from
     * these.
     */
    public class CollageItem
    {
        public Bitmap bitmap;
        private Drawable drawable;
        private float originX;
        private float originY;
        private float scaleX;
        private float scaleY;
        private float rotation;
        private int intrinsicWidth;
        private int intrinsicHeight;
        private boolean initialized;
        private float left;
        private float top;
        private float right;
        private float bottom;
        public int minSize;
        public int zoomFactor;
        private  boolean fromGallery;
        private boolean moved;
        /**
         * Fixed 720x1280 area used by the setTransform bounds checks, independent of the view's
         * real size.
         */
        private int canvasWidth;
        private int canvasHeight;

        public CollageItem(Bitmap bitmap, boolean isGallery)
        {
            this.canvasWidth = 720;
            this.canvasHeight = 1280;
            this.minSize = 150;
            this.zoomFactor = 1;
            this.fromGallery = false;
            this.moved = false;
            // Keeps a mutable ARGB_8888 copy in the bitmap field; the drawable built in setBitmap
            // wraps the bitmap passed there instead.
            this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            this.initialized = true;
            this.fromGallery = isGallery;
        }

        public void setBitmap(Bitmap  bitmap)
        {
            // Set drawable
            this.drawable = new BitmapDrawable(CollageViewMaker.this.getResources(), bitmap);
            this.intrinsicWidth = drawable.getIntrinsicWidth();
            this.intrinsicHeight = drawable.getIntrinsicHeight();
            float newScaleX, newScaleY, newOriginX, newOriginY;
            // The values computed here are not applied; the item is placed by the setTransform call below
            if (initialized) {
                float scale = (float) ((float) Math.max(canvasWidth, canvasHeight) /
                        Math.max(intrinsicWidth, intrinsicHeight) * Math.random() * 0.3 + 0.2);
            } else {
                newOriginX = this.originX;
                newOriginY = this.originY;
                newScaleX = this.scaleX;
                newScaleY = this.scaleY;
                if (!(right < 100) && left > canvasWidth - 100) newOriginX = canvasWidth - 100;
                if (!(bottom > 100) && top > canvasHeight - 100) newOriginY = canvasHeight - 100;
            }

            // Initial placement: centred on the screen width, at 1/2.6 of the screen height, with
            // scale 1.1 and no rotation. Gallery items use their own intrinsic height in place of
            // the screen height. For example, a 1080x1920 screen puts a non-gallery item at (540,
            // 738.5). If setTransform rejects this placement, the item keeps zero origin, scale
            // and bounds.
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            //for gallery
            int galleryScreenHeight = getIntrinsicHeight();

            if (fromGallery) {
                screenHeight = galleryScreenHeight;
            }
            this.setTransform(screenWidth/2, screenHeight/2.6F, 1.1f, 1.1f,0.0f);
        }

        /**
         * Takes the controller's offset and angle; the scale is the uniform value unless bit 2 of
         * transformMode selects separate x and y scales.
         */
        public boolean applyTransform(PositionAndScale transform) {
            float scaleX = transform.getScale(), scaleY = transform.getScale();
            if ((CollageViewMaker.this.transformMode & 2) != 0) {
                scaleX = transform.getScaleX();
                scaleY = transform.getScaleY();
            }
            return this.setTransform(transform.getXOff(), transform.getYOff(),
                    scaleX, scaleY, transform.getAngle());
        }

        /**
         * Recomputes the rectangle and commits it only if the left edge is at most
         * canvasWidth-100, the right edge at least 100, and likewise vertically; otherwise nothing
         * changes and false is returned. Half sizes use integer division before scaling, so a
         * width of 401 counts as 200. Example: a 400x600 item at origin (540, 738.5) with scale
         * 1.1 gives left 320, right 760, top 408.5 and bottom 1068.5, which passes.
         */
        private boolean setTransform(float originX, float originY, float scaleX, float scaleY, float rotation) {
            float halfWidth = intrinsicWidth / 2 * scaleX;
            float halfHeight = intrinsicHeight / 2 * scaleY;
            float newLeft = originX - halfWidth;
            float newTop = originY - halfHeight;
            float newRight = halfWidth + originX;
            float newBottom = halfHeight + originY;
            if (newLeft > canvasWidth - 100) return false;
            if (newRight < 100) return false;
            if (newTop > canvasHeight - 100) return false;
            if (newBottom < 100) return false;
            this.originX = originX;
            this.originY = originY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.rotation = rotation;
            left = newLeft;
            top = newTop;
            right = newRight;
            bottom = newBottom;
            return true;
        }

        public boolean containsPoint(float x, float y)
        {
            return  (x >= left) && (x <= right )&& (y >= top) && (y<= bottom);
        }

        /**
         * Sets the drawable bounds to the cached rectangle, then rotates the canvas about its
         * centre; rotation is stored in radians and converted to degrees, so PI/2 becomes 90. save
         * and restore keep the rotation from carrying over to later items.
         */
        public void drawItem(Canvas canvas)
        {
            canvas.save();

            float cx = (this.right + this.left) / 2;
            float cy = (this.bottom + this.top) / 2;

            this.drawable.setBounds((int)this.left, (int)this.top, (int)this.right, (int)this.bottom);
            canvas.translate(cx, cy);
            canvas.rotate(this.rotation * 180 / (float) Math.PI);
            canvas.translate(-cx, -cy);
            this.drawable.draw(canvas);
            canvas.restore();
        }



        public int getIntrinsicHeight()
        {
            return this.intrinsicHeight;
        }



        public float getOriginX()
        {
            return this.originX;
        }

        public float getOriginY()
        {
            return this.originY;
        }

        public float getScaleX()
        {
            return this.scaleX;
        }

        public float getScaleY() {
            return this.scaleY;
        }

        public float getRotation()
        {
            return items.get(selectedPosition).rotation;
        }

    }
}
