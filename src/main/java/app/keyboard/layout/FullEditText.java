/*
 * Hosts an on-screen keyboard inside an edit text: it draws one of two keyboard controllers under
 * its own text, sends touches to a shared KeyboardTouchHandler, and sends key codes to the
 * SoftKeyboard service. In full-screen mode it also writes the same edits into its own text. Which
 * controller is active comes from the static flags KeyboardSettings.isPromoShown and
 * pendingUpdate, and getKbLayout, getKbView and refreshLayout all test the same condition.
 * onLayout stores the view size in KeyboardState before calling refreshLayout, because
 * applyTextSize reads KeyboardState.viewHeight. A redraw loop runs through redrawUntil:
 * keepRedrawing starts it, and onDraw keeps posting invalidate calls until it expires. Two-finger
 * moves resize the view or switch the window mode.
 */
package app.keyboard.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.input.HangulConverter;
import app.input.KanaConverter;
import app.input.LocaleInputData;
import app.locale.LocaleUtil;
import app.locale.SoundPlayer;
import app.res.CursorResources;
import com.privitra.bigkeyboard.keyboard.BaseKeyboardController;
import com.privitra.bigkeyboard.keyboard.BigKeyboard;
import com.privitra.bigkeyboard.keyboard.BigKeyboard2;
import com.privitra.bigkeyboard.keyboard.ImageCache;
import com.privitra.bigkeyboard.keyboard.KeyboardSettings;
import com.privitra.bigkeyboard.keyboard.KeyboardState;
import com.privitra.bigkeyboard.keyboard.SoftKeyboard;
import progress.ProgressListener;

import java.lang.reflect.Field;

/**
 * Edit text that hosts the big keyboard: it draws the keys, routes touches to the
 * touch handler and lets the keyboard window be resized with a two-finger pinch.
 */
public class FullEditText extends AppCompatEditText implements ProgressListener {

    private int lineCount;
    private int paddingTop;

    /**
     * Drawer for mainKeyboard, built in the constructor, so it is never null.
     */
    private KeyboardDrawer normalKbView;
    public BigKeyboard mainKeyboard;

    /**
     * The second keyboard and its drawer stay null until refreshLayout first selects that keyboard
     * and calls initFullKeyboard.
     */
    private com.privitra.bigkeyboard.keyboard.KeyboardDrawer fullKbView;
    private BigKeyboard2 fullKeyboard;

    /**
     * One handler serves both keyboards; refreshLayout re-attaches it to whichever keyboard it
     * starts.
     */
    private KeyboardTouchHandler touchHandler;

    /**
     * Copy of KeyboardSettings.customThemeCallback taken at each pinch step, written back after
     * the pinch switches the window mode.
     */
    public static KeyboardState.KeyboardType savedLayout;
    /**
     * Two-pointer moves within this many milliseconds of the recorded pinch start are consumed
     * without resizing.
     */
    public static int pinchDelayMs = 300;

    private int paddingBottom;
    /**
     * Used only in FullScreen mode; pinch-in distance adds up here until it passes
     * SoftKeyboard.resizeStep.
     */
    float accumulatedDelta = 0;

    /**
     * Pointer positions from the previous pinch step; Y values are in screen coordinates, X values
     * in view coordinates.
     */
    float pinchY1, pinchY2, pinchX1, pinchX2;
    private float baseTextSize;
    private int lineSpacing;
    private Typeface typeface;
    /**
     * Zero means no redraw loop is running; otherwise the wall-clock time in milliseconds until
     * which onDraw keeps scheduling redraws.
     */
    private long redrawUntil=0;
    /**
     * Count and sum of onDraw durations; both are reset every 50 frames.
     */
    int frameCounter = 0;
    int frameTimeSum = 0;
    /**
     * True from the first effective pinch step until pointer up or cancel; while set, onDraw
     * resizes the keyboard and onLayout only posts a redraw.
     */
    boolean resizing = false;
    boolean pinchStarted = false;
    private Context context;
    private boolean largeText;

    /**
     * Handler bound to the looper of the thread that builds the view; every delayed invalidate
     * goes through it.
     */
    private Handler handler = new Handler();
    long pinchStartTime = 0;

    /**
     * Fraction of (1000 − draw time) ms that onDraw waits before the next redraw; keepRedrawing
     * can only lower it, and onDraw resets it to 0.6.
     */
    private double repaintInterval = KeyboardState.spacingRatio;

    /**
     * initKeyboards runs before the typeface is set; the cursor drawable is chosen from
     * KeyboardSettings.themeIndex through getCursor.
     */
    public FullEditText(Context context) {
        super(context);
        this.context = context;
        initKeyboards(context);
        setGravity(Gravity.TOP);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        if (KeyboardSettings.boldType) {
            typeface = ImageCache.getRobotoBoldTypeface();
        } else {
            typeface = ImageCache.getRobotoRegularTypeface();
        }
        setTypeface(typeface);
        applyCursorDrawable();
    }

    /**
     * Loads the two tap sounds under ids 10 and 11, then links mainKeyboard and its drawer as each
     * other's measurer, and attaches the touch handler to mainKeyboard.
     */
    private void initKeyboards(Context context) {
        SoundPlayer.init();
        SoundPlayer.load(context, "sounds/tap.ogg", 10, 0, false);
        SoundPlayer.load(context, "sounds/tap2.ogg", 11, 0, false);

        mainKeyboard = new BigKeyboard(this);
        normalKbView = new KeyboardDrawer(mainKeyboard, context);
        mainKeyboard.setMeasurer(normalKbView);

        touchHandler = new KeyboardTouchHandler();
        touchHandler.attach(mainKeyboard);

        normalKbView.setTouchHandler(touchHandler);
    }

    /**
     * Shares the existing touch handler with the new drawer, but does not attach it to
     * fullKeyboard; refreshLayout does that right after this call.
     */
    private void initFullKeyboard(Context context) {
        final int fullKbHeight = SoftKeyboard.keyboardHeight;
        fullKeyboard = new BigKeyboard2(this);
        fullKbView = new com.privitra.bigkeyboard.keyboard.KeyboardDrawer(fullKeyboard, context);
        fullKeyboard.setMeasurer(fullKbView);
        fullKbView.setTouchHandler(touchHandler);
    }

    // The keyboard that refreshLayout starts and the touch handler is attached to.
    private BaseKeyboardController getKbLayout() {
        return KeyboardSettings.isPromoShown && !KeyboardSettings.pendingUpdate ? fullKeyboard : mainKeyboard;
    }

    /**
     * Uses the same test as getKbLayout, so the drawer that is drawn always belongs to the
     * controller that receives input.
     */
    private KeyboardDrawer getKbView() {
        if (KeyboardSettings.isPromoShown && !KeyboardSettings.pendingUpdate) {
            return fullKbView;
        } else {
            return normalKbView;
        }
    }

    /**
     * At most one converter is asked, chosen in the order Korean, Japanese, Chinese; other locales
     * go straight to sendCode.
     */
    @Override
    public void onKey(int code, String prefix) {
        // The locale converter gets the code first. It goes on to sendCode only when the
        // converter returns false.
        if (LocaleUtil.isKorean()) {
            if (HangulConverter.handleHangulInput(code, prefix, this)) return;
        } else if (LocaleUtil.isCurrentJapanese()) {
            if (KanaConverter.handleKanaInput(code, prefix, this)) return;
        } else if (LocaleUtil.isCurrentChineseInput()) {
            if (LocaleInputData.handleInput(code, prefix, this)) return;
        }
        sendCode(code);
    }

    /**
     * Code 0 does nothing. The active controller's handleKeyInput returns the delete count that -2
     * uses, both for the service and for the local edit below.
     */
    @Override
    public void sendCode(int code) {
        if (code == 0) return;
        final BaseKeyboardController controller = getKbLayout();
        final int deleteCount = controller.handleKeyInput(code);
        final SoftKeyboard instance = SoftKeyboard.getInstance();
        if (instance != null) {
            // -2 deletes handleKeyInput(code) characters before the cursor. Other negative codes
            // delete one character, and positive codes are inserted. The keyboard service receives
            // the code first when it exists.
            if (code == -2) {
                instance.deleteBeforeCursor(deleteCount);
            } else {
                instance.sendCharacter(code);
            }
        }
        // The view's own text is only edited in full-screen mode; otherwise the service alone
        // receives the key.
        if (KeyboardSettings.isNotFullScreen()) return;
        // Posted, so the edit runs after the current event and reads the selection as it is at
        // that time.
        post(new Runnable() {
            public void run() {
                final int length = getText().toString().length();
                String str = getText().toString();
                final int c = code;
                // Example: text "hello", cursor 5, deleteCount 2 gives "hel" with the cursor at 3.
                // When deleteCount is larger than the cursor position, nothing changes.
                if (c == -2) {
                    int inpLoc = getSelectionEnd();
                    if (inpLoc > 0 && (inpLoc - deleteCount) > -1) {
                        String beforeCursor = str.substring(0, inpLoc - deleteCount);
                        if (inpLoc != length) {
                            str = beforeCursor + str.substring(inpLoc);
                        } else {
                            str = beforeCursor;
                        }
                        setText(str);
                        setSelection(inpLoc - deleteCount);
                    }
                } else if (c < 0) {
                    // Other negative codes delete one character, or both halves of a surrogate pair
                    int inpLoc = getSelectionEnd();
                    // Looks at the char two places before the cursor. For "a😀" (a, 0xD83D, 0xDE00)
                    // with the cursor at 3, the char at index 1 matches, so both surrogate halves
                    // go and the text becomes "a".
                    boolean isDualSurrogate = inpLoc > 1 && isEmojiSurrogate(str.substring(inpLoc - 2, inpLoc - 1).charAt(0));
                    if (inpLoc > 0) {
                        int deleteFromCursor = inpLoc - 1;
                        if (isDualSurrogate) deleteFromCursor--;
                        String beforeCursor = str.substring(0, deleteFromCursor);
                        if (inpLoc != length) {
                            str = beforeCursor + str.substring(inpLoc);
                        } else {
                            str = beforeCursor;
                        }
                        setText(str);
                        setSelection(deleteFromCursor);
                    }
                } else {
                    // Inserts at the selection start and keeps everything after it, so a selected
                    // range is not replaced. Example: "ab" with the cursor at 1 and c = 'x' gives
                    // "axb" with the cursor at 2.
                    int inpLoc = getSelectionStart();
                    StringBuffer it = new StringBuffer();
                    it.append(Character.toChars(c));
                    String beforeCursor = str.substring(0, inpLoc) + it.toString();
                    if (inpLoc != length) {
                        str = beforeCursor + str.substring(inpLoc);
                    } else {
                        str = beforeCursor;
                    }
                    setText(str);
                    inpLoc++;
                    int adj = 0;
                    // Code points above 0xFFFF move the cursor one further, past the second char
                    // that Character.toChars returns for them.
                    if (c > 0xFFFF) adj = 1;
                    setSelection(inpLoc + adj);
                }
            }
        });
    }

    /**
     * Moves redrawUntil to the later of its current value and now + durationMs, and lowers
     * repaintInterval to ratio when ratio is smaller. Only when no loop is running (redrawUntil
     * was 0) does it post one invalidate after 20 ms; onDraw schedules every redraw after that.
     * Example: an idle view and durationMs 550 give redraws until now + 550.
     */
    @Override
    public void keepRedrawing(final int durationMs, double ratio) {
        long currentTimeMillis = System.currentTimeMillis();
        long millis = currentTimeMillis + durationMs;
        boolean shouldStartDrawing = false;
        if (redrawUntil == 0) {
            shouldStartDrawing = true;
        }
        if (millis > redrawUntil) {
            redrawUntil = millis;
        }
        if (repaintInterval > ratio) {
            repaintInterval = ratio;
        }
        if (shouldStartDrawing) {
            final Runnable keyStartRunnable = new Runnable() {
                public void run() {
                    invalidate();
                }
            };
            handler.postDelayed(keyStartRunnable, 20);
        }
    }

    /**
     * ProgressListener callback: keeps redrawing for another 100 ms at KeyboardState.keyRatio.
     */
    @Override
    public void onFinish() {
        keepRedrawing(100, KeyboardState.keyRatio);
    }

    /**
     * Only these two high-surrogate values match; other supplementary characters are deleted one
     * char at a time by sendCode.
     */
    public boolean isEmojiSurrogate(int ch) {
        return ch == 0xD83D || ch == 0xD83C;
    }

    /**
     * The controller gets the split text first, then the view shows the joined text with the
     * cursor at the end of textBefore and takes its colours from KeyboardSettings.
     */
    public void insertComposition(String textBefore, String textAfter, boolean isCursorBeforeComposingText) {
        setComposition(textBefore, textAfter, isCursorBeforeComposingText);
        setText(textBefore + textAfter);
        setSelection(textBefore.length());
        setTextColor(KeyboardSettings.textColor);
        setBackgroundColor(KeyboardSettings.backgroundColor);
    }

    /**
     * Themes 2 and 3 get the alternative cursor; every other index gets the default.
     */
    public int getCursor() {
        switch (KeyboardSettings.themeIndex) {
            case 2:
                return CursorResources.altCursor;

            case 3:
                return CursorResources.altCursor;
            default:
                return CursorResources.defaultCursor;
        }
    }

    /**
     * refreshCountdown counts down once per drawn frame. When it reaches zero, the layout is
     * refreshed with the service instance as context, so a value of 1 refreshes on the next frame.
     */
    public void drawKeyboard(Canvas canvas) {
        if (KeyboardSettings.refreshCountdown > 0) {
            KeyboardSettings.refreshCountdown--;
            if (KeyboardSettings.refreshCountdown <= 0) {
                refreshLayout(false, SoftKeyboard.getInstance());
            }
        }
        getKbView().drawKeyboard(canvas);
    }

    /**
     * Gujarati is checked first, so it wins over the legacy typeface; otherwise the typeface
     * chosen in the constructor is restored.
     */
    public void refreshLayout(boolean wasRestarted, Context context) {
        largeText = KeyboardSettings.isGujaratiLayout();

        if (largeText) {
            setTypeface(ImageCache.getLohitGujaratiTypeface());
        } else if (KeyboardSettings.isLegacy()) {
            setTypeface(ImageCache.getDroidSansTypeface());
        } else {
            setTypeface(typeface);
        }

        // Starts the chosen controller, attaches the touch handler to it and sizes the text from
        // its font size and line count. touchHandler.init runs last, after the attach.
        if (KeyboardSettings.isPromoShown && !KeyboardSettings.pendingUpdate) {
            if (fullKeyboard == null) {
                initFullKeyboard(context);
            }
            fullKeyboard.onStartInput(wasRestarted, context);
            touchHandler.attach(fullKeyboard);
            applyTextSize(fullKeyboard.getFontSize(), fullKeyboard.getLineScale() * 2.0, fullKeyboard.getLineCount(), KeyboardState.isHexLayout());
        } else {
            mainKeyboard.onStartInput(wasRestarted, context);
            touchHandler.attach(mainKeyboard);
            applyTextSize(mainKeyboard.getFontSize(), mainKeyboard.getLineScale() * 2.0, mainKeyboard.getLineCount(), KeyboardState.isHexLayout());
        }
        touchHandler.init(context);
    }

    /**
     * The cursor offset passed on is always the length of textBefore.
     */
    public void setComposition(String textBefore, String textAfter, boolean isCursorAfterComposing) {
        getKbLayout().setTypedText(textBefore, textAfter, textBefore.length(), isCursorAfterComposing);
    }

    /**
     * Only changes to IME options or input type set configChanged; a caps-mode change is stored
     * but does not schedule the extra refresh. SoftKeyboard.getInstance() must be non-null here.
     */
    public void applyConfig(int imeOptions, int inputType,
                            boolean capsMode, SoftKeyboard.WindowMode windowMode) {
        boolean configChanged = false;
        if (KeyboardSettings.imeOptions != imeOptions) {
            KeyboardSettings.imeOptions = imeOptions;
            configChanged = true;
        }
        if (KeyboardSettings.inputType != inputType) {
            KeyboardSettings.inputType = inputType;
            configChanged = true;
        }
        if (KeyboardSettings.capsModeRequested != capsMode) {
            KeyboardSettings.capsModeRequested = capsMode;
        }
        KeyboardSettings.windowMode = windowMode;
        Context context2 = SoftKeyboard.getInstance();
        // Landscape sets pendingUpdate, which makes getKbLayout and getKbView fall back to
        // mainKeyboard.
        KeyboardSettings.pendingUpdate = (context2.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        KeyboardSettings.loadSettings(context2);

        if (configChanged) {
            // A change of IME options or input type also refreshes again after refreshDelay frames.
            KeyboardSettings.refreshCountdown = KeyboardState.refreshDelay;
        }
        refreshLayout(true, context2);
    }

    /**
     * Sets the text size, line spacing, padding and line count so that lineCount text lines share
     * KeyboardState.viewHeight. The view must have been laid out first.
     */
    public void applyTextSize(double fontSize, double lineHeight, int lineCount, boolean update) {
        this.lineCount = lineCount;

        // setTextSize(float) takes sp, which scales by density and font scale. Dividing by the
        // font scale and multiplying by 160/densityDpi makes the result about fontSize pixels,
        // whatever the user's font scale.
        double scaleFactor = Settings.System.getFloat(SoftKeyboard.getInstance().getContentResolver(), Settings.System.FONT_SCALE, 1f);
        fontSize = fontSize / scaleFactor;

        setTextSize((float) (160f / context.getResources().getDisplayMetrics().densityDpi * fontSize));

        baseTextSize = getTextSize();
        int height = KeyboardState.viewHeight;

        // Extra spacing per line: 96% of the view height divided by lineCount, less the font's own
        // line height. Example: height 600, 4 lines, font height 40 gives round(144) − 40 = 104
        // px.
        float fontHeight = (float) Math.round(height * 0.96 / lineCount) - getPaint().getFontMetricsInt(null);
        lineSpacing = (int) fontHeight;
        // Gujarati text gets 1.5 times the spacing with keyboardType 4 and 1.8 times otherwise.
        if (largeText) {
        	if (KeyboardSettings.keyboardType == 4) {
        		lineSpacing = (int) (lineSpacing * 1.5);
        	} else {
        		lineSpacing = (int) (lineSpacing * 1.8);
        	}
        }
        setLineSpacing(lineSpacing, 1);

        paddingTop = 0;
        // onDraw also shifts the text down by this bottom padding; it is 0.8 of a line when update
        // is true and 0.4 otherwise.
        paddingBottom = (int) (getLineHeight() * 0.8f);
        if (!update) {
            paddingBottom = (int) (getLineHeight() * 0.4f);
        }

        // Left padding scales with the font size after the font-scale division.
        setPadding((int) (fontSize * 0.2), paddingTop, 0, paddingBottom);
        setMaxLines(lineCount);

        scrollTo(0, 0);
        requestFocus();
        setCursorVisible(true);
    }

    /**
     * Only updates the settings flags; the active keyboard changes at the next refreshLayout. For
     * custom layouts, isPromoShown is the opposite of landscape.
     */
    public void setMode(SoftKeyboard.WindowMode windowMode, boolean landscape) {
        KeyboardSettings.windowMode = windowMode;
        KeyboardSettings.pendingUpdate = landscape;
        if (KeyboardSettings.isCustomLayout) {
            KeyboardSettings.isPromoShown = !landscape;
        }
    }

    public void applyCursorDrawable() {
        // From API 29 the private field is closed to apps; the public setter does the same.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextCursorDrawable(getCursor());
            return;
        }
        // Below API 29, the resource id is set through reflection. If that fails, the error is
        // only logged and the default cursor stays.
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(this, getCursor());
        } catch (Exception e) {
            Log.e("FullEditText", "Failed set mCursorDrawableRes", e);
        }
    }

    /**
     * Drawing order: keyboard, then text (full screen only, and only when KeyboardState.enabled),
     * then the popup on top. The keyboard and popup are translated by scrollY so they stay fixed
     * while the text scrolls.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // During a pinch the keyboard is resized to the current view height on every frame.
        if (resizing) mainKeyboard.resizeKeyboard(getHeight());
        long start = System.currentTimeMillis();

        int scrollY = getScrollY();

        if (scrollY != 0) {
            canvas.save();
            canvas.translate(0, getScrollY());
        }
        drawKeyboard(canvas);
        if (scrollY != 0) canvas.restore();

        if (!KeyboardSettings.isNotFullScreen() &&
                KeyboardState.enabled) {
            canvas.save();
            canvas.translate(0, paddingBottom);
            super.onDraw(canvas);
            canvas.restore();
        }
        KeyboardDrawer activeKb = getKbView();
        if (activeKb.isPopupShowing()) {

            if (scrollY != 0) {
                canvas.save();
                canvas.translate(0, getScrollY());
            }
            activeKb.drawPopupOverlay(canvas);
            if (scrollY != 0) canvas.restore();
        }

        long l = System.currentTimeMillis() - start;
        frameCounter++;
        frameTimeSum += l;

        // After 50 frames both the count and the sum start again from zero.
        if (frameCounter >= 50) {
            frameCounter = 0;
            frameTimeSum = 0;
        }
        // No redraw is scheduled here while resizing; onLayout posts one instead.
        if (!resizing) {
            // An expired redrawUntil is cleared, but that frame still schedules one last redraw.
            boolean shouldRedraw = redrawUntil > 0 && System.currentTimeMillis() > redrawUntil;
            if (shouldRedraw) redrawUntil = 0;

            // In full screen the loop never stops once redrawUntil is cleared; it goes on at an
            // interval of 0.6.
            if (redrawUntil == 0 && !KeyboardSettings.isNotFullScreen()) {
                shouldRedraw = true;
                repaintInterval = 0.6;
            }

            if (redrawUntil > 0 || shouldRedraw) {
                // Example: a 10 ms draw at 0.6 waits (1000 − 10) × 0.6 = 594 ms; at 0.01 the
                // result 9 is raised to the 20 ms floor.
                int sleepAmount = (int) ((1000 - l) * repaintInterval);
                if (sleepAmount < 20) sleepAmount = 20;
                final Runnable restartRunnable = new Runnable() {
                    public void run() {
                        invalidate();
                    }
                };
                handler.postDelayed(restartRunnable, sleepAmount);
            }
        }
    }

    /**
     * Does not call super.onLayout. While resizing it measures nothing and only posts a redraw
     * after 100 ms.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (resizing) {
            final Runnable keyStartRunnable = new Runnable() {
                public void run() {
                    invalidate();
                }
            };
            handler.postDelayed(keyStartRunnable, 100);
            return;
        }
        // A zero right edge is replaced by the display width; otherwise a zero bottom is replaced
        // by the display height. Only one of the two is patched.
        if (right == 0) {
            right = context.getResources().getDisplayMetrics().widthPixels;
        } else if (bottom == 0) {
            bottom = context.getResources().getDisplayMetrics().heightPixels;
        }
        // Stored before refreshLayout because applyTextSize reads KeyboardState.viewHeight.
        KeyboardState.viewWidth = right - left;
        KeyboardState.viewHeight = bottom - top;

        // The first layout with a non-zero height also turns drawing on, so onDraw runs after
        // that.
        if (KeyboardState.viewHeight != 0) {
            refreshLayout(true, context);
            setWillNotDraw(false);
        }
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (scrollY == 0) {
            return;
        }
        // Snap the scroll position to a whole line
        float lineHeight = getLineHeight();
        float lineOffset = lineHeight;
        for (int i = 0; i < 1000; i++) {
            if (lineOffset >= scrollY) {
                break;
            }
            lineOffset += lineHeight;
        }
        int y1 = (int) lineOffset;
        if (y1 != scrollY) {
            scrollTo(0, y1);
        }
    }

    /**
     * Every event is consumed. Key touches go to the touch handler by pointer id, and two-pointer
     * moves become pinch resizing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int pointerCount = event.getPointerCount();
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            // Each new pointer extends redrawing by 550 ms so the press shows at once.
            case MotionEvent.ACTION_DOWN: {
                int pointerId = event.getPointerId(0);
                float x1 = event.getX(0);
                float y1 = event.getY(0);
                keepRedrawing(550, KeyboardState.spacingRatio);
                touchHandler.onTouchDown(pointerId, x1, y1);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                int pointerIndex = event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(pointerIndex);
                float x1 = event.getX(pointerIndex);
                float y1 = event.getY(pointerIndex);

                keepRedrawing(550, KeyboardState.spacingRatio);
                touchHandler.onTouchDown(pointerId, x1, y1);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Moves reach the touch handler only with one pointer down; two pointers are
                // treated as a pinch.
                if (pointerCount == 1) {
                    for (int i = 0; i < event.getPointerCount(); i++) {
                        int pointerId = event.getPointerId(i);
                        float x1 = event.getX(i);
                        float y1 = event.getY(i);
                        touchHandler.onTouchMove(pointerId, x1, y1);
                    }
                }

                //Resizing vertically and horizontally
                if (pointerCount == 2 && KeyboardSettings.keyboardSizeBig) {

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.getLayoutParams();
                    float orgY0 = event.getY(0);
                    float orgY1 = event.getY(1);
                    float orgX0 = event.getX(0);
                    float orgX1 = event.getX(1);
                    // Offset from view to screen for pointer 0, added to both Y values so they
                    // stay in screen coordinates while the view itself changes size.
                    float y0 = event.getRawY() - orgY0;
                    if (!pinchStarted) {
                        accumulatedDelta = 0;
                        pinchY1 = orgY0 + y0;
                        pinchY2 = orgY1 + y0;
                        pinchX1 = orgX0;
                        pinchX2 = orgX1;
                        pinchStartTime = System.currentTimeMillis();
                        pinchStarted = true;
                        break;
                    }
                    //ignore pinch start for delay ms for smooth pinch-resize
                    if (System.currentTimeMillis() - pinchStartTime < pinchDelayMs) return true;

                    resizing = true;
                    touchHandler.reset();

                    float newPinchY1 = orgY0 + y0;
                    float newPinchY2 = orgY1 + y0;
                    // Change in the gap between the pointers, with the sign flipped so that
                    // spreading is positive. Example: pointer 0 moves from 300 to 310 and pointer
                    // 1 from 100 to 95, so 10 − (−5) = 15.
                    float totalHeightDelta = newPinchY1 - pinchY1 - (newPinchY2 - pinchY2);
                    if (orgY0 < orgY1) totalHeightDelta = -totalHeightDelta;

                    float newPinchX1 = orgX0;
                    float newPinchX2 = orgX1;
                    float totalWidthDelta = newPinchX1 - pinchX1 - (newPinchX2 - pinchX2);
                    if (orgX0 < orgX1) totalWidthDelta = -totalWidthDelta;

                    pinchY1 = newPinchY1;
                    pinchY2 = newPinchY2;
                    pinchX1 = newPinchX1;
                    pinchX2 = newPinchX2;

                    //Calculate the total delta between two pointers
                    double hyp = Math.sqrt(totalHeightDelta * totalHeightDelta + totalWidthDelta * totalWidthDelta);

                    if (totalHeightDelta + totalWidthDelta < 0) {
                        hyp = -hyp;
                    }

                    int height = (int) (layoutParams.height + hyp);
                    savedLayout = KeyboardSettings.customThemeCallback;
                    if (KeyboardSettings.windowMode == SoftKeyboard.WindowMode.NormalWindowed) {

                        // Heights below minKeyboardHeight are ignored and leave the layout unchanged.
                        if (height < SoftKeyboard.minKeyboardHeight) {

                            break;
                        }
                        // Crossing 3.6 × minKeyboardHeight, or maxKeyboardHeight, switches the window mode instead
                        // of resizing. The saved layout type is restored afterwards, and a refresh
                        // runs on the next frame.
                        if (!SoftKeyboard.isFullScreenInput && height > (int) (SoftKeyboard.minKeyboardHeight * 3.6f)) {
                            SoftKeyboard.getInstance().updateKeyboardLayout(false, 0);
                            KeyboardSettings.customThemeCallback = savedLayout;
                            KeyboardSettings.refreshCountdown = 1;
                            break;
                        } else if (height > SoftKeyboard.maxKeyboardHeight) {
                            if (!SoftKeyboard.isFullScreenInput) {
                                KeyboardSettings.windowMode = SoftKeyboard.WindowMode.FullScreenMinus;
                                KeyboardSettings.customThemeCallback = savedLayout;
                                KeyboardSettings.refreshCountdown = 1;
                            } else {
                                SoftKeyboard.getInstance().updateKeyboardLayout(false, 0);
                                KeyboardSettings.refreshCountdown = 1;
                            }
                            break;
                        }

                        // The height is set on this view; the input layout wraps it and the footer
                        // above it, so no key row is cut off.
                        layoutParams.height = height;

                        SoftKeyboard.getInstance().getInputLayout().getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    } else if (KeyboardSettings.windowMode == SoftKeyboard.WindowMode.FullScreen) {
                        // Only pinching in adds to the total (hyp is negative). Once it exceeds
                        // resizeStep the keyboard leaves full screen.
                        accumulatedDelta -= hyp;
                        if (accumulatedDelta > SoftKeyboard.resizeStep) {
                            accumulatedDelta = 0;
                            SoftKeyboard.getInstance().updateKeyboardLayout(true, layoutParams.height - SoftKeyboard.resizeStep);
                            break;
                        }
                    } else if (KeyboardSettings.windowMode == SoftKeyboard.WindowMode.FullScreenMinus) {
                        SoftKeyboard.getInstance().updateKeyboardLayout(true, layoutParams.height - 100);
                        KeyboardSettings.customThemeCallback = savedLayout;
                        KeyboardSettings.refreshCountdown = 1;
                    }
                    // Reached only by steps that did not break out early; the new height takes
                    // effect at the next layout pass.
                    this.requestLayout();
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Lifting one finger of a pinch saves the height as the windowed height and ends
                // the pinch; the touch handler does not see this lift.
                if (resizing) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.getLayoutParams();
                    KeyboardSettings.setWindowedHeight(SoftKeyboard.getInstance(), layoutParams.height);
                    resizing = false;
                    pinchStarted = false;
                    requestLayout();
                    break;
                }

                pinchStarted = false;
                resizing = false;
                int pointerIndex = event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(pointerIndex);
                float x1 = event.getX(pointerIndex);
                float y1 = event.getY(pointerIndex);

                // Outside a pinch, the lifted pointer's key is released by its id and position.
                touchHandler.onTouchUp(pointerId, x1, y1);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // Cancelling a resize ends the pinch, so the next one records its start again.
                if (resizing) {
                    resizing = false;
                    pinchStarted = false;
                    requestLayout();
                    break;
                }
                // A cancel outside a pinch clears every tracked key press.
                pinchStarted = false;
                resizing = false;
                touchHandler.reset();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Same as the resize end above, for the last pointer.
                if (resizing) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.getLayoutParams();
                    KeyboardSettings.setWindowedHeight(SoftKeyboard.getInstance(), layoutParams.height);
                    resizing = false;
                    pinchStarted = false;
                    requestLayout();
                    break;
                }

                resizing = false;
                pinchStarted = false;
                int pointerId = event.getPointerId(0);
                float x1 = event.getX(0);
                float y1 = event.getY(0);
                touchHandler.onTouchUp(pointerId, x1, y1);
                break;
            }
        }


        return true;


    }

    /**
     * Windowed mode uses backgroundColor and full screen uses backColor.
     */
    public void updateBackground() {
        setBackgroundColor(KeyboardSettings.isNotFullScreen() ?
                KeyboardSettings.backgroundColor : KeyboardSettings.backColor);
    }

    /**
     * Goes to the same controller that getKbLayout picks for key input.
     */
    public void setLayoutText(String textBefore) {
        getKbLayout().replaceText(textBefore);
    }
}
