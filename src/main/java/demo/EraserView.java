/*
 * Shows a copy of the application's cropped bitmap and lets the user erase parts of it with a
 * round brush, or pan, pinch-zoom and rotate it. Each erase stroke is recorded twice. mPaths holds
 * it in the view's pre-matrix space, and onDraw paints it with a CLEAR paint under the current
 * matrix. mPathsReal holds it in bitmap pixels, and getBitmap clears those pixels in the second
 * copy when the result is asked for. onTouchEvent routes events by the current Type: ERASE and
 * REPAIR go to touch_start, touch_move and touch_up, while ZOOM edits the shared matrix that the
 * coordinate helpers invert.
 */
package demo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalrera.photocutpaste.CutPastePhotoApplication;

import java.util.ArrayList;

public class EraserView extends View {

    /**
     * mainBitmap is shown and tested for non-zero pixels but never erased; mainBitmap2 is the copy
     * that getBitmap erases and returns.
     */
    private Bitmap mainBitmap,mainBitmap2;
    private Canvas bitmapCanvas;
    private Paint blurPaint;
    private Canvas canvasBlur;
    private Bitmap bitmapBlur;

    private static final float TOUCH_TOLERANCE = 4;

    /**
     * Last touch point in view pixels, already shifted up by offset. getCurrentBitmapX reads mY
     * and getCurrentBitmapY reads mX, so both fields must be set before either helper is called.
     */
    private float mX,mY;
    private Path mPath;
    private Path path2 = new Path();
    private Paint mBitmapPaint;
    private Paint mPathPaint;
    private Paint paintCircle;
    /**
     * Parallel stroke lists: entries at the same index belong to the same stroke, and touch_start,
     * touch_up, undo and redo add or remove one entry from each, keeping both the same length.
     */
    private ArrayList<CirclePath> mPaths;
    private ArrayList<CirclePath> mPathsReal;
    /**
     * Undone strokes, newest last, so redo restores them in the reverse order of undo.
     */
    private ArrayList<CirclePath> tempPaths;
    private ArrayList<CirclePath> tempPathsReal;

    private ArrayList<CirclePath> repairPaths;

    /**
     * Top-left of the bitmap in pre-matrix space; subtracting it turns a pre-matrix point into
     * bitmap pixels.
     */
    private float bitmapX,bitmapY;
    /**
     * Brush radius in screen pixels; touch_move divides it by the current scale so the erased
     * circle matches the ring drawn on screen.
     */
    private float radius = 20;
    /**
     * The erase point sits offset pixels above the finger, and onDraw draws a dot at the finger
     * itself.
     */
    private float offset = 0f;

    // Set once the current stroke touches a non-transparent pixel of the bitmap
    boolean allow = false;

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * Gesture state for Type.ZOOM: DRAG pans, ZOOM scales and rotates, and NONE ignores moves
     * until the next ACTION_DOWN.
     */
    private int mode = NONE;

    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDist = 1f;
    private float startRotation=0f;
    private float newRot=0f;
    /**
     * Only whether this is null is read: it is set when another pointer goes down and cleared when
     * any pointer lifts, and rotation is applied only while it is set.
     */
    private float[] lastEvent = null;

    private Type type = Type.ERASE;

    private EraserActivity eraserActivity;


    public enum Type
    {
        ZOOM,NONE,ERASE,REPAIR;
    }

    public EraserView(Context context) {
        super(context);
        init(context,null);
    }

    public EraserView(Context ctx,AttributeSet attrs) {
        super(ctx, attrs);
        init(ctx, attrs);
    }

    public void setOffset(float offset)
    {
        this.offset = offset;
        invalidate();
    }

    public void setBrush(float brush)
    {
        this.radius = brush;
        invalidate();
    }


    /**
     * Needs the canvas created in onSizeChanged. Redrawing the same CLEAR strokes on a later call
     * changes nothing, but pixels cleared here stay cleared in mainBitmap2 even if the stroke is
     * undone afterwards.
     */
    public Bitmap getBitmap()
    {
        for(CirclePath p : mPathsReal)
        {
            bitmapCanvas.drawPath(p.getPath(), mPathPaint);
        }
        return mainBitmap2;
    }

    public void setTypeErase(){type = Type.ERASE;invalidate();}

    public void setTypeZoom(){type = Type.ZOOM;invalidate();}

    public void setTypeRepair(){type = Type.REPAIR;invalidate();}


    /**
     * Only the live lists are emptied; strokes already moved to the redo lists stay there.
     */
    public void reset()
    {
        if(mPaths.size()>0)
        {
            mPaths.clear();
            mPathsReal.clear();
            invalidate();
        }
    }


    public void undo()
    {
        System.out.println("size:"+mPaths.size());
        if(mPaths.size()>0)
        {
            tempPaths.add(mPaths.remove(mPaths.size() - 1));
            tempPathsReal.add(mPathsReal.remove(mPathsReal.size()-1));
            System.out.println("size 1:"+mPaths.size());
            invalidate();
        }
    }

    public void redo()
    {
        if(tempPaths.size()>0)
        {
            mPaths.add(tempPaths.remove(tempPaths.size() - 1));
            mPathsReal.add(tempPathsReal.remove(tempPathsReal.size()-1));
            invalidate();
        }
    }


    private void init(Context context, AttributeSet attrs) {
        // The view must be created with an EraserActivity context, and the application must be a
        // CutPastePhotoApplication, or these casts throw ClassCastException.
        eraserActivity = (EraserActivity) context;

        CutPastePhotoApplication cutPastePhotoApplication = ((CutPastePhotoApplication) context.getApplicationContext());

        mPath = new Path();
        mPaths = new ArrayList<>();
        mPathsReal = new ArrayList<>();

        tempPaths = new ArrayList<>();
        tempPathsReal = new ArrayList<>();

        repairPaths = new ArrayList<>();

        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setDither(true);
        mBitmapPaint.setFilterBitmap(true);

        mPathPaint = new Paint();
        // CLEAR makes every pixel the path covers transparent, which is how strokes erase both on
        // screen and in getBitmap.
        mPathPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mPathPaint.setAntiAlias(true);
        mPathPaint.setDither(true);
        mPathPaint.setFilterBitmap(true);

        paintCircle = new Paint();
        paintCircle.setStrokeWidth(3f);
        paintCircle.setStrokeJoin(Paint.Join.BEVEL);
        paintCircle.setStrokeCap(Paint.Cap.SQUARE);
        paintCircle.setAntiAlias(true);
        paintCircle.setColor(Color.RED);
        paintCircle.setAlpha(200);
        paintCircle.setDither(true);
        paintCircle.setFilterBitmap(true);

        Bitmap btmp = cutPastePhotoApplication.getBitmapCrop();
        // Passing true yields mutable copies, which a Canvas needs in order to draw into
        // mainBitmap2.
        mainBitmap = btmp.copy(btmp.getConfig(), true);
        mainBitmap2 = btmp.copy(btmp.getConfig(), true);

        blurPaint = new Paint();
        blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        bitmapBlur = Bitmap.createBitmap(mainBitmap.getWidth(), mainBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        canvasBlur = new Canvas(bitmapBlur);

        // With a software layer, the CLEAR paths in onDraw clear pixels of the view's own layer,
        // leaving transparent holes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Places the brush ring near the center before any touch; for a width of 1080 and radius
        // 20, mX is (1080 - 20) / 2 = 530.
        mX = (w-radius)/2;
        mY = (h-radius)/2;
        // Centers the bitmap. For a 1080-pixel-wide view and an 800-pixel bitmap, bitmapX is 140;
        // it is negative when the bitmap is larger than the view.
        bitmapX = (getWidth() - mainBitmap.getWidth())/2;
        bitmapY = (getHeight()- mainBitmap.getHeight())/2;
        bitmapCanvas = new Canvas(mainBitmap2);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        canvas.save();
        // setMatrix replaces the canvas matrix, so the bitmap and strokes move with pan, zoom and
        // rotation; restore brings back the plain matrix for the brush indicator.
        canvas.setMatrix(matrix);
        canvas.drawBitmap(mainBitmap, bitmapX, bitmapY, mBitmapPaint);

        // Strokes are drawn after the bitmap so they have its pixels to clear.
        for (CirclePath p : mPaths) {
            Path pp = p.getPath();
            canvas.drawPath(pp, mPathPaint);
        }

        canvas.restore();

        // The indicator is drawn in screen pixels, unaffected by zoom: a ring at the erase point
        // and a filled dot offset pixels below it, under the finger.
        if(type == Type.ERASE)
        {
            paintCircle.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(mX,mY,radius,paintCircle);
            paintCircle.setStyle(Paint.Style.FILL);
            canvas.drawCircle(mX,mY+offset,8,paintCircle);
        }
    }

    /**
     * tmpX and tmpY are the erase point in pre-matrix space; bmX and bmY are the same point in
     * bitmap pixels. In ERASE mode this only moves both paths there and records them, while
     * touch_move adds the first circle.
     */
    private void touch_start(float x, float y) {
        mX = x;
        mY = y - offset;
        float tmpX = getCurrentBitmapX(mX);
        float tmpY = getCurrentBitmapY(mY);
        float bmX = tmpX - bitmapX;
        float bmY = tmpY - bitmapY;

        // allow is set once any point of the stroke falls on a pixel with a non-zero value in the
        // unerased mainBitmap. isInBitmap accepts x equal to the width, and the catch absorbs the
        // exception that getPixel throws there.
        if(!allow) {
            try {
                if (isInBitmap(bmX, bmY)) {
                    int pixel = mainBitmap.getPixel((int) bmX, (int) bmY);
                    if (pixel != 0) allow = true;
                }
            }catch (Exception ex){}
        }

        if(type==Type.ERASE)
        {
            mPath.moveTo(tmpX, tmpY);
            mPaths.add(new CirclePath(mPath));
            path2.moveTo(bmX, bmY);
            mPathsReal.add(new CirclePath(path2));
        }else
        {
            mPath.moveTo(bmX, bmY);
            repairPaths.add(new CirclePath(mPath));
        }
    }

    /**
     * Each move event adds one circle at the current point to each path, so a stroke is a chain of
     * circles. With radius 20 and scale 2, the circle has radius 10 in pre-matrix space and radius
     * 20 on screen.
     */
    private void touch_move(float x, float y) {
        mX = x;
        mY = y - offset;
        float tmpX = getCurrentBitmapX(mX);
        float tmpY = getCurrentBitmapY(mY);
        float bmX = tmpX - bitmapX;
        float bmY = tmpY - bitmapY;

        if(!allow)
        {
            if(isInBitmap(bmX,bmY))
            {
                try {
                    int pixel = mainBitmap.getPixel((int) bmX, (int) bmY);
                    if (pixel != 0) allow = true;
                }catch (Exception ex){}
            }
        }

        if(type==Type.ERASE)
        {
            mPath.moveTo(tmpX, tmpY);
            mPath.addCircle(tmpX, tmpY, radius/getScale(), Path.Direction.CCW);
            path2.moveTo(bmX, bmY);
            path2.addCircle(bmX, bmY, radius/getScale(), Path.Direction.CCW);
        }else
        {
            mPath.moveTo(bmX, bmY);
            mPath.addCircle(bmX, bmY, radius / getScale(), Path.Direction.CCW);
        }
    }

    /**
     * Ends the stroke at the last point, then gives the next stroke new Path objects so its moves
     * don't extend this stroke's paths.
     */
    private void touch_up() {

        float tmpX = getCurrentBitmapX(mX);
        float tmpY = getCurrentBitmapY(mY);

        if(type==Type.ERASE)
        {
            mPath.lineTo(tmpX, tmpY);
            path2.lineTo(tmpX - bitmapX, tmpY - bitmapY);
            System.out.println("allow:"+allow);
            // A stroke that never touched a non-transparent pixel is dropped from both lists, so
            // undo only steps over strokes that changed something. The flag is cleared at the end
            // of every stroke, so each stroke has to set it again.
            if(!allow)
            {
                mPaths.remove(mPaths.size() - 1);
                mPathsReal.remove(mPathsReal.size() - 1);
            }else
                allow = false;
        }else
        {
            mPath.lineTo(tmpX - bitmapX, tmpY - bitmapY);
            allow = false;
        }

        mPath = new Path();
        path2 = new Path();
    }


    private boolean isInBitmap(float x,float y)
    {
        return  x >= 0 && x <=mainBitmap.getWidth() && y >= 0 && y <= mainBitmap.getHeight();
    }


    /**
     * Maps the view point (x, mY) into the matrix's unscaled, unrotated space: it subtracts the
     * mapped origin (the translation), turns back by the first matrix column (m0, m3) and divides
     * by the squared scale length m0² + m3². For example, with a translation of 100, a scale of 2
     * and no rotation, x = 300 gives 100.
     */
    private float getCurrentBitmapX(float x)
    {
        // An empty rect at the origin maps to the matrix's translation, so r.left and r.top are
        // the pan offsets.
        RectF r = new RectF();
        matrix.mapRect(r);
        float newX = x - r.left;
        float newY = mY - r.top;

        float[] m = new float[9];
        matrix.getValues(m);
        // For a matrix built only from translations, uniform scales and rotations, m0 and m3 are
        // s·cosθ and s·sinθ.
        float scaleX = m[0];
        float scaleY = m[3];

        float rScale = (float) Math.sqrt((scaleX * scaleX) + (scaleY * scaleY));

        return (newX * scaleX + newY * scaleY) / (rScale * rScale);
    }

    /**
     * Returns the uniform zoom factor; for scale 2 rotated by 90 degrees, m0 is 0 and m3 is 2,
     * giving 2.
     */
    private float getScale()
    {
        float[] m = new float[9];
        matrix.getValues(m);
        float scaleX = m[0];
        float scaleY = m[3];
        return (float) Math.sqrt((scaleX * scaleX) + (scaleY * scaleY));
    }


    /**
     * This is the same mapping for the point (mX, y), using the translation top and the second
     * matrix column (m1, m4).
     */
    private float getCurrentBitmapY(float y)
    {
        RectF r = new RectF();
        matrix.mapRect(r);
        float newX = mX - r.left;
        float newY = y - r.top;

        float[] m = new float[9];
        matrix.getValues(m);
        // m1 and m4 are -s·sinθ and s·cosθ, which undo the rotation for the y component.
        float scaleX = m[1];
        float scaleY = m[4];

        float rScale = (float) Math.sqrt((scaleX * scaleX) + (scaleY * scaleY));

        return (newX * scaleX + newY * scaleY) / (rScale * rScale);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        eraserActivity.visibleLayoutAdjust();

        float lastTouchX = event.getX();
        float lastTouchY = event.getY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                if(type==Type.ZOOM)
                {
                    // Each MOVE rebuilds the pan from this saved matrix and the distance from
                    // start, so translations don't compound.
                    savedMatrix.set(matrix);
                    start.set(event.getX(), event.getY());
                    mode = DRAG;
                    lastEvent = null;
                }

                if(type==Type.ERASE || type == Type.REPAIR)
                    touch_start(lastTouchX, lastTouchY);

                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if(type==Type.ERASE || type == Type.REPAIR)
                {
                    touch_up();
                    invalidate();
                }
                if(type==Type.ZOOM)
                {
                    mode = NONE;
                    lastEvent = null;
                }
                break;
            // Lifting any finger sets mode to NONE, so the remaining finger does nothing until a
            // new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                if(type==Type.ZOOM)
                {
                    mode = NONE;
                    lastEvent = null;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if(type==Type.ZOOM)
                {
                    // Each new pointer re-bases the pinch. A pinch starts only if pointers 0 and 1
                    // are more than 10 pixels apart, which keeps small divisors out of newDist /
                    // oldDist; otherwise mode keeps its value.
                    oldDist = spacing(event);
                    if (oldDist > 10f)
                    {
                        savedMatrix.set(matrix);
                        midPoint(mid, event);
                        mode = ZOOM;
                    }
                    lastEvent = new float[4];
                    lastEvent[0] = event.getX(0);
                    lastEvent[1] = event.getX(1);
                    lastEvent[2] = event.getY(0);
                    lastEvent[3] = event.getY(1);
                    startRotation = rotation(event);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if(type==Type.ERASE || type == Type.REPAIR)
                {
                    touch_move(lastTouchX, lastTouchY);
                    invalidate();
                }

                if(type==Type.ZOOM)
                {
                    if (mode == DRAG)
                    {
                        // Dragging from (100, 100) to (130, 80) translates the saved matrix by 30
                        // and -20.
                        matrix.set(savedMatrix);
                        float dx = event.getX() - start.x;
                        float dy = event.getY() - start.y;
                        matrix.postTranslate(dx,dy);
                        System.out.println("dx:"+dx+"-dy:"+dy);
                    }
                    else if (mode == ZOOM)
                    {
                        float newDist = spacing(event);
                        if (newDist > 10f)
                        {
                            matrix.set(savedMatrix);
                            // Scale is relative to the spacing at the start of the pinch: fingers
                            // spreading from 200 to 300 pixels give 1.5, applied about the
                            // starting midpoint.
                            float scale = newDist / oldDist;
                            matrix.postScale(scale, scale, mid.x, mid.y);
                        }

                        // Rotation needs exactly three pointers. r is the change in direction of
                        // pointers 0 and 1 since the last pointer went down; when the matrix was
                        // just reset to savedMatrix, r is applied as a total angle, not a step.
                        if (lastEvent != null && event.getPointerCount() == 3) {
                            newRot = rotation(event);
                            float r = newRot - startRotation;

                            float[] values = new float[9];
                            matrix.getValues(values);
                            float tx = values[2];
                            float ty = values[5];
                            float sx = values[0];
                            // Width and height are halved in integer arithmetic before scaling;
                            // for tx 0, an 800-pixel-wide bitmap and sx 1.5, the x pivot is 400 ·
                            // 1.5 = 600.
                            float xc = (mainBitmap.getWidth() / 2) * sx;
                            float yc = (mainBitmap.getHeight() / 2) * sx;

                            matrix.postRotate(r, tx + xc, ty + yc);
                        }


                    }
                    invalidate();
                }
                break;
        }
        return true;
    }




    /**
     * Callers use this only while at least two pointers are down, since it reads pointer index 1.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Angle of the line from pointer 1 to pointer 0, in the range -180 to 180 degrees; pointer 0
     * at (100, 0) and pointer 1 at (0, 0) gives 0.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * matrix is the view transform used by onDraw and inverted by the coordinate helpers;
     * savedMatrix holds it at the start of a gesture so that each MOVE rebuilds from it.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();

}
