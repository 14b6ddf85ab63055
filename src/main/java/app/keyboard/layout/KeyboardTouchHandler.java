package app.keyboard.layout;

import android.content.Context;

import app.locale.BitmapUtils;
import app.locale.VibrationHelper;

import com.privitra.bigkeyboard.keyboard.BaseKeyboardController;
import com.privitra.bigkeyboard.keyboard.BigKeyboard2;
import com.privitra.bigkeyboard.keyboard.Key;
import com.privitra.bigkeyboard.keyboard.KeyboardSettings;
import com.privitra.bigkeyboard.keyboard.KeyboardState;

import java.util.Timer;
import java.util.TimerTask;

public class KeyboardTouchHandler {

    private boolean touchActive;
    private KeyboardState keyboard;
    private BaseKeyboardController listener;
    private Timer longPressTimer;
    private Timer repeatTimer;
    private int pendingKey;
    private double repeatDelay;
    private Timer swipeTimer;
    private long touchTime;
    private int touchSlop;
    private int keyRow;
    private int keyCol;
    private boolean pressed;
    private long lastTapTime;
    private int repeatCount = 0;
    public int activeKey = -1;
    private int currentKey;
    private int previousKey;
    private long lastKeyIndex;
    private int keyIndex;
    public float downX;
    public float downY;
    private boolean hasMoved;
    private int pointerId = -1;

    private void startRepeat() {
        listener.onShiftChanged(false);
        if (pressed) {

            repeatTimer = new Timer();
            repeatTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    repeatKey();
                }
            }, 500);

            repeatDelay = 0.5;
        }
    }


    private void handleDown() {
        cancelTimers();
        swipeTimer = null;



        // The previous touch time must be saved before touchTime is overwritten, because
        // handleTouch compares the two on release.
        lastTapTime = touchTime;
        touchTime = System.currentTimeMillis();

        // Column comes from x over getKeyWidth() and row from y over getKeyHeight(), and
        // only the upper bound is clamped below. With getColumnCount() at 10, a touch past the last
        // cell gives 10 and becomes 9.
        keyCol = (int) (downX / keyboard.getKeyWidth());
        keyRow = (int) (downY / keyboard.getKeyHeight());


        if (keyCol >= keyboard.getColumnCount()) {
            keyCol = keyboard.getColumnCount() - 1;
        }
        if (keyRow >= keyboard.getRowCount()) {
            keyRow = keyboard.getRowCount() - 1;
        }

        if (KeyboardState.isHexLayout()) {

            keyIndex = nearestKey(downX, downY);

        } else if (listener instanceof BigKeyboard2)
        {
            BigKeyboard2 kb =
                    (BigKeyboard2) listener;
            BigKeyboard2.KeyPosition pos = kb.positionAt(downX, downY);
            keyCol  = pos.column;
            keyRow  = pos.row;
            keyIndex = pos.index;
        } else {


            // Row-major index. Column 3, row 2 with 10 per row gives 23.
            keyIndex = keyCol + keyRow * keyboard.getColumnCount();
        }

        // A touch on a different key sends 0 as the last tap time, so the earlier tap is not
        // paired with this one.
        if (lastKeyIndex != keyIndex) {
            lastTapTime = 0;
        }

        lastKeyIndex = keyIndex;


        onKeyChanged();

        listener.getMeasurer().setPressedKey(keyIndex);




        previousKey = currentKey;
        currentKey = keyIndex;

        keyboard.setTouchHandled(false);

        // The key whose index equals getDeleteIndex() auto-repeats. setTouchHandled(true) also stops
        // onTouchMove from picking another key.
        if (keyIndex == keyboard.getDeleteIndex()) {

            startRepeat();

            keyboard.setTouchHandled(true);
        }

        pendingKey = keyIndex;

        // Fires onKeyRepeat once after the long-touch delay (500 ms unless set on the touch effect
        // screen) unless a key change or release cancels it first.
        longPressTimer = new Timer();
        longPressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                notifyPosition(downX, downY);
                firePendingKey();
            }
        }, KeyboardSettings.longPressDelay);

    }


    private void onKeyChanged() {
    }


    private void cancelTimers() {

        if (longPressTimer != null) {
            longPressTimer.cancel();
            longPressTimer = null;
        }
        if (repeatTimer != null) {
            repeatTimer.cancel();
            repeatTimer = null;
            repeatCount = 0;

        }
    }


    public void repeatKey() {

        // cancelTimers cancels and nulls repeatTimer, so a tick that runs after a cancel ends the
        // chain: the check below, or scheduling on the cancelled or null timer, stops it.
        if (repeatTimer != null) {


            repeatCount++;
            // Becomes true from the 11th repeat on. startRepeat clears it, and cancelTimers resets
            // the count.
            listener.onShiftChanged(repeatCount > 10);

            try {

                // The next tick runs on the same timer thread.
                repeatTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        repeatKey();
                    }
                }, (int) (repeatDelay * 1000));

                // Gaps run 500, 500, 400, 300, 200 ms and shrink toward 100 ms.
                if (repeatDelay > 0.1) {
                    repeatDelay -= 0.1;
                } else {
                    repeatDelay = 0.1;
                }
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * Compares squared distances, so no square root is needed. Only keys with a squared distance
     * under the start bound count, and the result is 0 if no key qualifies.
     */
    public int nearestKey(float X, float Y) {

        double nearestDistance = 16777215;
        int nearest = 0;



        for (Key k : keyboard.getCurrentRow()) {

            double cX = (k.getCenterX() - (double) X) * (k.getCenterX() - (double) X);
            double cY = (k.getCenterY() - (double) Y) * (k.getCenterY() - (double) Y);

            if (cX + cY < nearestDistance) {

                nearestDistance = cX + cY;
                nearest = k.getIndex();
            }
        }

        return nearest;
    }




    public int getKeyCol() {
        return keyCol;
    }


    public int getKeyRow() {
        return keyRow;
    }


    public int getKeyIndex() {
        return keyIndex;
    }


    /**
     * The touched row, which in the suggestion column is the line of the word.
     */
    public int getPosition() {
        return keyRow;
    }


    /**
     * Columns between the touch and the suggestion column; above 0 the touch is on the next page
     * of words.
     */
    public int getCount() {
        return keyCol;
    }


    public void reset() {
        cancelTimers();
        keyIndex = -1;
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
        cancelTimers();
        onKeyChanged();
        pressed = false;
        activeKey = -1;
        // the finger still down is no longer followed, so its release sends no key
        pointerId = -1;
    }

    public void onTouchDown(int pointerId, float x, float y) {
        if (keyboard.getMenu() != null) return;
        // A different pointer arriving keeps the current key so it is sent on release
        activeKey = -1;
        // A different pointer arriving while one is down keeps the earlier key.
        if (this.pointerId >= 0 && this.pointerId != pointerId) {
            activeKey = keyIndex;
        }
        this.pointerId = pointerId;
        hasMoved = false;

        pressed = true;

        touchActive = true;
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }


        downX = x;
        downY = y;

        handleDown();

        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                onSwipeTimeout();
            }
        }, 200);
    }


    public void onTouchMove(int pointerId, float x, float y) {
        if (keyboard.getMenu() != null) return;
        // Moves from any other pointer are ignored.
        if (this.pointerId != pointerId) return;

        if (downX == x && downY == y) {
            return;
        }
        long time = System.currentTimeMillis();

        // Only within the first 200 ms is a move past touchSlop a swipe. Horizontal is checked
        // first, so it wins on diagonals.
        if (swipeTimer != null) {
            if (Math.abs(x - downX) > touchSlop) {
                swipeTimer.cancel();
                swipeTimer = null;
                listener.setShiftHeld(x < downX);
                keyboard.setTouchHandled(true);

            } else if (Math.abs(y - downY) > touchSlop) {
                swipeTimer.cancel();
                swipeTimer = null;
                listener.setCapsLock(y < downY);
                keyboard.setTouchHandled(true);
            }

        } else if (!keyboard.isTouchHandled()) {

            int col = (int) (x / keyboard.getKeyWidth());
            int row = (int) (y / keyboard.getKeyHeight());
            boolean changed;


            if (KeyboardState.isHexLayout()) {

                // Java reads the old keyIndex before the assignment, so this compares old with new
                // and stores new.
                changed = keyIndex != (keyIndex = nearestKey(x, y));

            } else if (listener instanceof BigKeyboard2)
            {
                BigKeyboard2 kb =
                        (BigKeyboard2) listener;
                BigKeyboard2.KeyPosition pos
                        = kb.positionAt(x, y);
                    col = pos.column;
                    row = pos.row;
                changed = keyIndex != (keyIndex = pos.index);
            } else {
                changed = col != keyCol || row != keyRow;
                // the key under the finger, as handleDown computes it
                keyIndex = col + row * keyboard.getColumnCount();
            }
            if (changed) {
                cancelTimers();



                keyCol = col;
                keyRow = row;
                keyboard.setTouchHandled(true);
            }
        }
    }


    public void onTouchUp(int pointerId, float x, float y) {
        if (this.pointerId != pointerId) return;
        this.pointerId = -1;
        cancelTimers();
        // Releasing inside the swipe window runs the timeout now, giving the vibration.
        if (swipeTimer != null) {
            onSwipeTimeout();
            if (swipeTimer != null) {
                swipeTimer.cancel();
            }
            swipeTimer = null;
        }
        pressed = false;
        // a key kept by a second pointer is sent first
        if (activeKey >= 0) {
            keyboard.setTouchHandled(false);
            listener.handleTouch(activeKey, -1, touchTime, -1);
            activeKey = -1;
            keyboard.setTouchHandled(false);
        }
        listener.handleTouch(keyIndex, previousKey, touchTime, lastTapTime);
    }


    public boolean isPressed() {
        return pressed;
    }


    public void firePendingKey() {
        // Read once: the main thread may null the field while this runs on the timer thread.
        Timer timer = longPressTimer;
        if (timer != null) {
            timer.cancel();
            longPressTimer = null;
            listener.onKeyRepeat(pendingKey);
        }
    }


    public void notifyPosition(float x, float y) {
        listener.onMove(x, y);
    }


    public void onSwipeTimeout() {
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
            if (KeyboardSettings.vibrationEnabled) {
                // Vibrates at half the configured value, once per touch, because the timer is
                // nulled first.
                VibrationHelper.vibrate(KeyboardSettings.vibrationValue / 2);
            }
        }
    }



    public void init(Context context) {

        // 128 dp, capped at 1.5 times getKeyWidth(). A width of 60 px gives 90 px. attach
        // must run before this.
        touchSlop = BitmapUtils.dpToPixels(128, context);

        if (touchSlop > keyboard.getKeyWidth() * 1.5) {
            touchSlop = (int) (keyboard.getKeyWidth() * 1.5);
        }

        pressed = false;
    }


    /**
     * The controller serves as both the keyboard state and the listener. Call this before init or
     * any touch.
     */
    public void attach(BaseKeyboardController listener) {

        this.keyboard = listener;
        this.listener = listener;


    }

}
