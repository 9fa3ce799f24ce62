/*
 * Draws the shake prompt: a circle image with a phone image rocking over it, then a title line and
 * a message line, all sized from fixed dp values. A repeating ValueAnimator feeds rotation angles
 * to onDraw through postInvalidate. On attach the view starts the animation and builds a new
 * AdSensorHelper on the shared ShakeManager, copying thresholds and mode from the ShakeConfig,
 * wiring the manager's callback and registering sensors. Window visibility then toggles the
 * helper's enabled flag, and detach stops the animation, frees the phone bitmap and drops the
 * helper. setShakeInfo and setListener only take effect when called before attach.
 */
package com.ixvovo.openadsdk.shake.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.ixvovo.openadsdk.shake.AdSensorHelper;
import com.ixvovo.openadsdk.utils.DimenUtil;
import com.talnobex.appsdkdex.R;
import com.talnobex.SdkLog;
import com.talnobex.ShakeConfig;
import com.talnobex.ShakeListener;
import com.talnobex.ShakeManager;

import java.lang.ref.WeakReference;

public final class ShakeView extends View {
    public volatile boolean running = false;
    public Context context;
    /**
     * 手机图片
     */
    public Bitmap phoneBitmap;
    /**
     * 辐射圈图片
     */
    public Bitmap circleBitmap;

    /**
     * 文字大小
     */
    public float titleTextSize;
    public float messageTextSize;

    /**
     * 文字高度
     */
    public float textHeight;
    public float spacing;
    public int textPadding;
    /**
     * 摇动图片和文本的间隔
     */
    public int imagePadding;
    public Paint paint;
    public Paint textPaint;
    public String titleText;
    public String messageText;
    public int titleColor;
    public int messageColor;
    /**
     * Height forced by onMeasure whatever the parent asks: 220 dp by default, 190 dp once
     * setListener has run.
     */
    public int viewHeight;
    public int visibility;
    public final int indexNone = -1;
    public final int indexZero = 0;
    public final int indexOne = 1;
    public final int indexTwo = 2;

    public ValueAnimator animator;
    public ValueAnimator.AnimatorUpdateListener updateListener;
    public final int defaultLevel = 1;
    public final int maxProgress = 50;

    /**
     * 监听回调
     */
    public ShakeListener listener;
    /**
     * 摇一摇配置项
     */
    public ShakeConfig shakeInfo;

    /**
     * 矩形
     */
    public Rect shakeRect;
    /**
     * Phone bounds centred on the origin, because onDraw moves the canvas to shakeRect's centre
     * and rotates there.
     */
    public Rect phoneDrawRect;
    public Rect circleRect;
    public Rect textRect;
    /**
     * Rebuilt on every onDraw just below textRect.
     */
    public Rect messageRect;
    public float rotation;

    public int[] phoneDimens;//摇动图标width,height
    public int phoneSize;


    public ShakeView(Context context) {
        super(context);
        this.context = context;
        this.phoneBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.fanti_shape_shake_phone);
        this.circleBitmap =BitmapFactory.decodeResource(context.getResources(),R.drawable.fanti_splash_shake_circle);
        phoneSize = DimenUtil.dp2px(context,112);
        viewHeight = DimenUtil.dp2px(context,220);
        // 摇动手机图片
        phoneDimens = new int[]{DimenUtil.dp2px(context,30), DimenUtil.dp2px(context,44)};
        titleTextSize = DimenUtil.dp2px(context,16);
        messageTextSize = DimenUtil.dp2px(context,16);
        textHeight =DimenUtil.dp2px(context,22);
        spacing =DimenUtil.dp2px(context,17);
        textPadding = DimenUtil.dp2px(context,8);
        imagePadding = DimenUtil.dp2px(context,8);
        this.paint = new Paint();
        this.shakeRect = new Rect();
        this.phoneDrawRect = new Rect();
        this.circleRect = new Rect();
        this.textRect = new Rect();
        this.messageRect = new Rect();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.textPaint = new Paint();
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setAntiAlias(true);
        // titleText has no initializer, so it is null here and the default title is always
        // applied.
        if (TextUtils.isEmpty(titleText)) {
            titleText = "\u6447一\u6447";
        }
        messageText = "\u4e92\u52a8\u8df3转\u8be6\u60c5\u9875\u9762\u6216\u7b2c\u4e09\u65b9\u5e94\u7528";
        titleColor = Color.parseColor("#ffffff");
        messageColor = Color.parseColor("#ffffff");
        // Keyframes in degrees, clockwise positive: the phone swings to 20, -30, 20 and -10, then
        // back to 0 over 1 s. The run restarts forever, with the 333 ms delay only before the
        // first one.
        this.animator = ValueAnimator.ofFloat(0.0f, 20.0f, -30.0f, 20.0f, -10.0f, 0.0f);
        this.animator.setDuration(1000L);
        this.animator.setStartDelay(333L);
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.setRepeatMode(ValueAnimator.RESTART);
        this.updateListener =    new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the angle and asks for a redraw; postInvalidate also works
                // when called off the UI thread.
                ShakeView.this.rotation = ((Float) animation.getAnimatedValue()).floatValue();
                ShakeView.this.postInvalidate();
            }
        };
        this.animator.addUpdateListener(this.updateListener);
        setBackgroundResource(R.drawable.fanti_ad_splash_shake_background);
    }

    /**
     * Besides storing the listener, shrinks the view to 190 dp and requests a new layout; the
     * listener reaches ShakeManager only on a later attach.
     */
    public final void setListener(ShakeListener listener) {
        this.listener = listener;
        viewHeight = DimenUtil.dp2px(getContext(), 190);
        setMeasuredDimension(getMeasuredWidth(), viewHeight);
        requestLayout();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.animator != null) {
            this.animator.start();
        }
        SdkLog.d("ShakeView", "onAttachedToWindow");
        // Publishes this view's config as the manager-wide config, which is then handed to the new
        // helper.
        ShakeManager.getInstance().shakeConfig = this.shakeInfo;
        // 创建摇一摇传感器帮助类并按配置设置阈值
        ShakeManager manager = ShakeManager.getInstance();
        // Held weakly, so the manager does not keep the listener alive.
        manager.listenerRef = new WeakReference<>(this.listener);
        manager.context = this.context;
        // A new helper is made on every attach and replaces whatever the manager held.
        manager.sensorHelper = new AdSensorHelper(AdSensorHelper.InteractType.SHAKE, manager.context);
        AdSensorHelper helper = manager.sensorHelper;
        helper.config = manager.shakeConfig;
        ShakeConfig config = helper.config;
        // Without a config the helper keeps its defaults: mode 0, threshold 15, 35 degrees per
        // axis and angleDiffLimit 0.
        if (config != null) {
            int accelThreshold = config.accelThreshold;
            // Non-positive values keep the default threshold of 15.
            if (accelThreshold > 0) {
                helper.accelThreshold = accelThreshold;
            }
            // Mode 1 also causes the gyroscope to be registered below.
            if (helper.config.gyroscopeEnabled) {
                helper.mode = 1;
            }
            // The helper was just created as SHAKE, so the shake axis thresholds are the ones
            // copied.
            if (helper.type == AdSensorHelper.InteractType.SHAKE) {
                helper.xThreshold = config.shakeXThreshold;
                helper.yThreshold = config.shakeYThreshold;
                helper.zThreshold = config.shakeZThreshold;
            } else {
                helper.xThreshold = config.flipXThreshold;
                helper.yThreshold = config.flipYThreshold;
                helper.zThreshold = config.flipZThreshold;
            }
            // The 5000 ms window for one axis to turn both ways in mode 1; it is set only when a
            // config exists.
            helper.angleDiffLimit = 5000;
        }
        manager.sensorHelper.listener = new ShakeManager.EventCallback(manager);
        // 开启监听并注册传感器
        AdSensorHelper activeHelper = manager.sensorHelper;
        activeHelper.enabled = true;
        // A freshly built helper has registered false, so registration runs on each attach.
        if (!activeHelper.registered) {
            activeHelper.sensorManager = (SensorManager) activeHelper.context.getSystemService(Context.SENSOR_SERVICE);
            SensorManager sensorManager = activeHelper.sensorManager;
            if (sensorManager != null) {
                AdSensorHelper.InteractType type = activeHelper.type;
                if (type == AdSensorHelper.InteractType.SHAKE) {
                    // For SHAKE the accelerometer is always registered, and in mode 1 the
                    // gyroscope is added, so both sensors feed the helper.
                    sensorManager.registerListener(activeHelper, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
                    if (activeHelper.mode == 1) {
                        sensorManager = activeHelper.sensorManager;
                        sensorManager.registerListener(activeHelper, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_NORMAL);
                    }
                } else if (type == AdSensorHelper.InteractType.FLIP) {
                    sensorManager.registerListener(activeHelper, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_NORMAL);
                }
                activeHelper.registered = true;
            }
        }
        // Clears the integrated angles and sets the accelerometer clock to now, so a sample within
        // 30 ms is dropped. Zeroing the gyroscope time makes the first gyro event only seed
        // timing.
        activeHelper.angles = new float[3];
        activeHelper.lastAccelTime = SystemClock.elapsedRealtime();
        activeHelper.lastGyroTimestamp = 0L;
        activeHelper.reset();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SdkLog.d("ShakeView", "onDetachedFromWindow");
        // pause exists only from API 19, hence the version check; cancel follows in either case.
        if (this.animator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.animator.pause();
        }
        if (this.animator != null) {
            this.animator.cancel();
            if (this.updateListener != null) {
                this.animator.removeUpdateListener(this.updateListener);
            }
            // With the animator gone, later draws keep the last rotation value.
            this.animator = null;
        }
        if (this.phoneBitmap != null) {
            // Nulled after recycling so onDraw skips the phone image.
            this.phoneBitmap.recycle();
            this.phoneBitmap = null;
        }
        ShakeManager manager = ShakeManager.getInstance();
        AdSensorHelper helper = manager.sensorHelper;
        if (helper != null) {
            // Unregisters the sensors; clearing the manager reference then makes
            // onWindowVisibilityChanged find no helper.
            helper.stop();
        }
        manager.sensorHelper = null;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null source rect draws the whole bitmap scaled into circleRect.
        if (this.circleBitmap != null) {
            canvas.drawBitmap(this.circleBitmap, null, this.circleRect, this.paint);
        }
        if (this.phoneBitmap != null) {
            // Drawing around the origin after moving to shakeRect's centre makes the phone pivot
            // on its own centre; save/restore keeps the transform off the text.
            canvas.save();
            int centerX = this.shakeRect.centerX();
            int centerY = this.shakeRect.centerY();
            canvas.translate(centerX, centerY);
            canvas.rotate(this.rotation);
            canvas.drawBitmap(this.phoneBitmap, null, this.phoneDrawRect, this.paint);
            canvas.restore();
        }
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        if (!TextUtils.isEmpty(this.titleText)) {
            this.textPaint.setTextSize(this.titleTextSize);
            this.textPaint.setColor(this.titleColor);
            Paint.FontMetrics titleMetrics = this.textPaint.getFontMetrics();
            // Subtracting the mean of ascent and descent centres the glyphs vertically; e.g.
            // ascent -15 and descent 4 put the baseline 5.5 px below the rect centre.
            canvas.drawText(this.titleText, this.textRect.centerX(), this.textRect.centerY() - (titleMetrics.ascent + titleMetrics.descent) / 2, this.textPaint);
        }
        if (!TextUtils.isEmpty(this.messageText)) {
            // The message row sits textPadding below the title row and is textHeight tall.
            int messageTop = this.textRect.bottom + this.textPadding;
            this.messageRect.set(this.textRect.left, messageTop, this.textRect.right, messageTop + (int) this.textHeight);
            this.textPaint.setTextSize(this.messageTextSize);
            this.textPaint.setColor(this.messageColor);
            Paint.FontMetrics messageMetrics = this.textPaint.getFontMetrics();
            canvas.drawText(this.messageText, this.messageRect.centerX(), this.messageRect.centerY() - (messageMetrics.ascent + messageMetrics.descent) / 2, this.textPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the parent's spec, and the height is replaced by viewHeight at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int topOffset = DimenUtil.dp2px(getContext(), 10.0f);
        if (this.circleRect != null) {
            int centerX = measuredWidth / 2;
            int halfSize = this.phoneSize / 2;
            // E.g. at 3 px per dp with width 1080, phoneSize is 336 and topOffset 30, so the
            // circle spans x 372..708 and y 30..366.
            this.circleRect.set(centerX - halfSize, topOffset, centerX + halfSize, topOffset + this.phoneSize);
        }
        int halfCircleSize = this.phoneSize / 2;
        int[] dimens = this.phoneDimens;
        // Centres the phone inside the circle: 30 + (168 - 66) = 132, so the phone's centre y of
        // 198 matches the circle's.
        int phoneTop = topOffset + (halfCircleSize - dimens[1] / 2);
        if (this.shakeRect != null) {
            int centerX = measuredWidth / 2;
            this.shakeRect.set(centerX - (this.phoneDimens[0] / 2), phoneTop, (this.phoneDimens[0] / 2) + centerX, this.phoneDimens[1] + phoneTop);
        }
        if (this.phoneDrawRect != null) {
            this.phoneDrawRect.set(-this.phoneDimens[0] / 2, -this.phoneDimens[1] / 2, this.phoneDimens[0] / 2, this.phoneDimens[1] / 2);
        }
        // The title row starts below the circle plus imagePadding (30 + 336 + 24 = 390 with the
        // numbers above) and spans the padded width.
        int textTop = (DimenUtil.dp2px(getContext(), 10.0f) + this.phoneSize) + this.imagePadding;
        this.textRect.set(getPaddingLeft(), textTop, measuredWidth - getPaddingRight(), ((int) this.textHeight) + textTop);
        setMeasuredDimension(measuredWidth, this.viewHeight);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        this.visibility = visibility;
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Hiding the window pauses shake handling without unregistering, since onSensorChanged
        // drops events while enabled is false.
        if (visibility == View.VISIBLE) {
            AdSensorHelper sensor = ShakeManager.getInstance().sensorHelper;
            if (sensor != null) {
                sensor.enabled = true;
            }
        } else {
            AdSensorHelper sensor = ShakeManager.getInstance().sensorHelper;
            if (sensor != null) {
                sensor.enabled = false;
            }
        }
    }

    /**
     * Takes dp; the new value is used the next time onMeasure runs.
     */
    public final void setImagePadding(int padding) {
        if (getContext() != null) {
            this.imagePadding = DimenUtil.dp2px(getContext(), padding);
        }
    }

    public final void setMessageTextSize(float size) {
        // Takes dp and ignores non-positive sizes, whereas setTitleTextSize stores raw pixels
        // unchecked.
        if (getContext() != null && size > 0) {
            this.messageTextSize = DimenUtil.dp2px(getContext(), size);
        }
    }

    public final void setShakeInfo(ShakeConfig shakeInfo) {
        // Read only in onAttachedToWindow, so it must be set before the view is attached.
        this.shakeInfo = shakeInfo;
    }

    /**
     * Takes dp; sets the gap between the title and message rows that onDraw uses.
     */
    public final void setTextPadding(int padding) {
        if (getContext() != null) {
            this.textPadding = DimenUtil.dp2px(getContext(), padding);
        }
    }

    public final void setTitleTextSize(float size) {
        this.titleTextSize = size;
    }
}
