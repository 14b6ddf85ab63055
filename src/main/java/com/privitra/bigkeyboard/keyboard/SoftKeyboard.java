/*
 * Runs the input method service that hosts one FullEditText view inside an inflated root layout
 * and relays its edits to the focused editor through the current InputConnection. When an input
 * view starts, handleStartInput picks one of three WindowMode sizes from the editor's imeOptions,
 * the last saved mode and a persisted set of package names. updateKeyboardLayout then computes the
 * static height limits, refreshes the view with the editor's text and posts the view's new size.
 * Selection changes are mirrored back into the view, and text, deletes, clipboard pastes, speech
 * results and cursor moves go out as batch edits. Static fields keep the computed sizes and a weak
 * reference to the running service, which getInstance returns.
 */
package com.privitra.bigkeyboard.keyboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.privitra.bigkeyboard.activities.MainActivity;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.keyboard.layout.ClipboardUtil;
import app.keyboard.layout.FullEditText;
import app.keyboard.layout.WordSuggester;
import app.locale.SettingsInitializer;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.suggest.WordPredictor;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SoftKeyboard extends InputMethodService {

    static String pendingText = "";
    /**
     * Set by updateKeyboardLayout to half the long side of the screen plus initHeightPercent of
     * it, minus the navigation bar height.
     */
    public static int keyboardHeight;
    /**
     * maxKeyboardHeight, resizeStep and minKeyboardHeight are fractions of the current screen
     * height, recomputed on every updateKeyboardLayout call.
     */
    public static int maxKeyboardHeight;
    public static int resizeStep;
    public static int minKeyboardHeight;
    /**
     * True when the current editor sets IME_FLAG_NO_ENTER_ACTION; updateKeyboardLayout recomputes
     * it.
     */
    public static boolean isFullScreenInput;
    /**
     * Held weakly so the static field does not keep a destroyed service reachable; onCreate sets
     * it.
     */
    private static WeakReference instance;
    /**
     * Package names whose editors reported one of the imeOptions values checked in
     * handleStartInput. The set is persisted in preferences and shared by every instance, and
     * updateKeyboardLayout never gives these packages FullScreen.
     */
    private static Set packagesWithError = new HashSet();
    public FullEditText fullEditText;
    private LinearLayout adContainer;
    private AdView adView;
    
    private InputMethodManager inputMethodManager;


    public int orientation;

    public TextView firstLabel;

    private TextView secondLabel;



    private TextView thirdLabel;

    private TextView footerLabel;
    /**
     * Package of the editor last seen by handleStartInput, checked against packagesWithError.
     */
    private String currentPackage;
    /**
     * Set when an input view starts while the screen is off and cleared at the next start with the
     * screen on; while it is set, performEnterAction sends no editor action.
     */
    private boolean deferredShow;
    private WordSuggester helper;
    
    private LinearLayout extraRow;

    private LinearLayout rootLayout;
    
    
    
    public Handler           handler;
    
    /**
     * Decided by updateKeyboardLayout; it starts as NormalWindowed, which is also the case
     * onCreateInputView sizes for.
     */
    public WindowMode windowMode;
    /**
     * A value of -1 for both means no selection is known; onUpdateSelection keeps them current and
     * hasSelection compares them.
     */
    int selectionEnd;
    int selectionStart;
    EditorInfo currentEditorInfo;
    
    
    private WordPredictor predictionManager;
    /**
     * Raised only while performEnterAction sends the editor action, so onStartInput ignores calls
     * made during that time.
     */
    private boolean suppressEditorAction  = false;
    public boolean closing;
    
    public SoftKeyboard() {
        super();
        deferredShow = false;
        currentPackage = "";
        selectionStart = -1;
        selectionEnd = -1;
        windowMode = WindowMode.NormalWindowed;


        orientation = -1;
        closing = false;
        
    }

    /**
     * Pastes: commits the clipboard text at the cursor as if typed.
     */
    public void commitCurrentSelection() {
        commitText(readClipboard());
    }

    public String readClipboard() {
        return ClipboardUtil.getClipboardText(this);
    }


    /**
     * Commits code point i, or deletes one character when i is -1, inside one batch edit; nothing
     * happens without a connection. Character.toChars turns a supplementary code point into a
     * surrogate pair.
     */
    public void sendCharacter(int i) {
        InputConnection connection = getCurrentInputConnection();
        if(connection == null)
            return;
        connection.beginBatchEdit();
        StringBuilder sb = new StringBuilder();
        // -1 deletes the character before the cursor
        if( i == -1)
        {
            // When the editor reports empty text before the cursor, a U+0000 character is
            // committed and deleted first, and the following delete then normally finds nothing to
            // remove; a null result skips this step.
            if(getTextBeforeCursor() != null && getTextBeforeCursor().length() == 0)
            {
                connection.commitText(sb.append(Character.toChars( 0)), 1);
                deleteLastCharacter(connection);
            }
            deleteLastCharacter(connection);
        }
        else
        
            connection.commitText(sb.append(Character.toChars( i)), 1);
            
        connection.endBatchEdit();
    }
    private boolean isEmoji(char c) {
        int intValue = Character.codePointAt(new char[]{c}, 0);
        return intValue >= 128512 && intValue <= 128591;
    }

    /**
     * Deletes one char before the cursor, or two when the last two chars form a surrogate pair, so
     * a character outside the Basic Multilingual Plane goes as a whole. For example, text ending
     * in 'a' followed by such a character deletes 2, and text ending in 'ab' deletes 1.
     */
    private void deleteLastCharacter(InputConnection connection) {
        if (connection != null) {
            CharSequence textbeforeCursor = connection.getTextBeforeCursor(2, 0);
            if (textbeforeCursor != null && textbeforeCursor.length() != 0) {
                int i = 1;
                if (textbeforeCursor.length() == 2 && Character.isSurrogatePair(textbeforeCursor.charAt(0), textbeforeCursor.charAt(1))) {
                    i = 2;
                } else if (textbeforeCursor.length() >= 1) {
                    isEmoji(textbeforeCursor.charAt(0));
                }
                connection.deleteSurroundingText(i, 0);
            }
        }
    }
    /**
     * Replaces the i characters before the cursor with str in one batch edit, each step removing a
     * surrogate pair as one character. For example, i = 3 after 'cat' with str 'dog' leaves 'dog'.
     */
    public void replaceTextBefore(int i, String str) {
        InputConnection connection = getCurrentInputConnection();
        connection.beginBatchEdit();
        for(int i2 = 0; i2< i; i2++)
            deleteLastCharacter(connection);

        connection.commitText(new StringBuffer().append(str), 1);
        connection.endBatchEdit();
    }

    /**
     * Runs the runnable later from the view's message queue, in the order of posting; it is
     * dropped when no input view exists yet.
     */
    public void postToView(Runnable runnable) {
        View view = fullEditText;
        if (view != null) {
            view.post(runnable);
        }
    }

    /**
     * Recomputes the static height limits, chooses windowMode, saves it, refreshes the view's text
     * and mode, then posts a resize of fullEditText. useWindowed forces NormalWindowed, and height
     * is the windowed height in pixels, where 0 means a saved or default height. The method always
     * returns false.
     */
    public boolean updateKeyboardLayout(final boolean useWindowed, final int height)
    {

        fullEditText.applyCursorDrawable();
        isFullScreenInput = hasFlagNoEnterAction(getCurrentInputEditorInfo());
        DisplayMetrics metrics = getPortraitMetrics(this);
        // getPortraitMetrics puts the short side in widthPixels, so in landscape the screen's
        // vertical extent is widthPixels.
        double screenHeight = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? metrics.widthPixels : metrics.heightPixels - getNavBarHeight(this);
        // Example: a screen height of 1000 gives minKeyboardHeight 200, maxKeyboardHeight 800 and resizeStep 220.
        SoftKeyboard.minKeyboardHeight = (int) (0.2 * screenHeight);
        maxKeyboardHeight = (int) (0.8 * screenHeight);
        resizeStep = (int) (screenHeight * 0.22);
        // Example: heightPixels 2000 and initHeightPercent 10 give 1000 + 200 = 1200, since
        // getNavBarHeight returns 0.
        keyboardHeight = (int) ( metrics.heightPixels * 0.5 + (metrics.heightPixels * (KeyboardSettings.initHeightPercent /100.0f)) ) - getNavBarHeight(this);

        
        
        SoftKeyboard.WindowMode TempWindowed = WindowMode.NormalWindowed;
        // Choice order: a windowed request wins, then an editor with IME_FLAG_NO_ENTER_ACTION gets
        // FullScreen, and anything else gets FullScreenMinus; the two checks below can still
        // override the result.
        if (useWindowed) {
            windowMode = TempWindowed;
        } else if (isFullScreenInput) {
            windowMode = WindowMode.FullScreen;
        } else {
            windowMode = WindowMode.FullScreenMinus;
        }
        // At this point orientation still holds the value stored before this call, because it is
        // refreshed only further down; handleStartInput sets it before calling.
        if (windowMode == WindowMode.FullScreenMinus) {
            // Example: a portrait long side of 2000 px gives maxKeyboardHeight = 2000 * 0.72 = 1440.
            float f = orientation == Configuration.ORIENTATION_LANDSCAPE ? 0.74f : 0.72f;
            int res = (int) ((float) metrics.heightPixels * f);
            maxKeyboardHeight = orientation == Configuration.ORIENTATION_LANDSCAPE ? (int) ((float) metrics.widthPixels * f) : res;
        }
        // A package remembered in packagesWithError never gets FullScreen; it falls back to
        // FullScreenMinus unless windowed was requested.
        if (packagesWithError.contains(currentPackage)) {
            windowMode = useWindowed ? TempWindowed : WindowMode.FullScreenMinus;
        }
        // While the promo flag is set, the keyboard stays windowed whatever the editor asks.
        if (KeyboardSettings.isPromoShown) {
            windowMode = TempWindowed;
        }

        orientation = getResources().getConfiguration().orientation;

        // The mode is saved only for windowed results or for editors with the no-enter-action
        // flag, so a FullScreenMinus picked for an editor without that flag does not overwrite
        // what isLastWindowed reads.
        if (isFullScreenInput || windowMode == TempWindowed) {
            saveWindowMode(windowMode);
        }
        // Runs after windowMode is final because the runnable that refreshText posts hands
        // windowMode to the view. That runnable is queued before the resize below, so the view
        // gets its mode before its new size.
        refreshText(true);


        View view = fullEditText;
        if (view != null) {
            view.post(new Runnable() {
                
                @Override
                public void run()
                {

                    LinearLayout.LayoutParams sview = (LinearLayout.LayoutParams) fullEditText.getLayoutParams();
                    if (useWindowed) {
                        // A height of 0 falls back to the saved height for this orientation, then
                        // to half the matching side. For example, landscape with no saved height
                        // and widthPixels 1080 gives 540.
                        int i2 = height;

                        if (i2 == 0) {
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                i2 = KeyboardSettings.windowedHeightLandscape;
                                if (i2 == 0) {
                                    i2 = (int) (((double) metrics.widthPixels) * 0.5d);
                                }
                            } else {
                                i2 = KeyboardSettings.windowedHeightPortrait;
                                if (i2 == 0) {
                                    i2 = (int) (((double) metrics.heightPixels) * 0.5d + (metrics.heightPixels * (KeyboardSettings.initHeightPercent /100.0f)));
                                }
                            }
                        }
                        sview.height = i2;
                    } else {

                        sview.gravity = Gravity.TOP;
                        sview.height = LayoutParams.MATCH_PARENT;
                        sview.width = LayoutParams.MATCH_PARENT;
                        Rect rect = new Rect();
                        Window window = SoftKeyboard.this.getWindow().getWindow();

                        window.getDecorView().getWindowVisibleDisplayFrame(rect);
                        float top = ((float) rect.top);
                        // Full-screen modes fill the visible display frame. For example, rect.top
                        // 50 and rect.height 1950 on a 2000 px long side give (1950 - 50) * 1.01 /
                        // 1950 = 0.984, for a height of 1968.
                        float height = ((float) rect.height() - top) * 1.01f / ((float) rect.height());
                        sview.height = (int) ( (orientation == Configuration.ORIENTATION_LANDSCAPE ? metrics.widthPixels:  metrics.heightPixels)  * height );
                        // FullScreenMinus replaces that value with the same 72 or 74 percent used
                        // for maxKeyboardHeight.
                        if (windowMode == WindowMode.FullScreenMinus) {
                            float f2 = orientation == Configuration.ORIENTATION_LANDSCAPE ? 0.74f : 0.72f;
                            sview.height = orientation == Configuration.ORIENTATION_LANDSCAPE ? (int) (((float) metrics.widthPixels) * f2) : (int) (((float) metrics.heightPixels) * f2);
                        }
                    }
                    // Needed so the changed layout params take effect.
                    fullEditText.requestLayout();
                }
            });

        }
        return false;
    }

    /**
     * Defaults to true, so the first start with no saved value uses the windowed layout.
     */
    private boolean isLastWindowed() {
        return PreferenceManager.getDefaultSharedPreferences( this).getBoolean("LastIsWindowed", true);
    }

    /**
     * Returns the default display's metrics with the short side in widthPixels and the long side
     * in heightPixels, whatever the orientation. For example, a landscape 2340 x 1080 display
     * comes back as width 1080 and height 2340.
     */
    public static DisplayMetrics getPortraitMetrics(Context context){
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        int min = Math.min(metrics.widthPixels, metrics.heightPixels);
       metrics.heightPixels = Math.max(metrics.widthPixels, metrics.heightPixels);
        metrics.widthPixels = min;
        return metrics;
    }

    /**
     * Stores only whether the mode is NormalWindowed, so FullScreen and FullScreenMinus both save
     * false. commit writes synchronously, so the next isLastWindowed call sees the new value.
     */
    public void saveWindowMode(WindowMode windowMode) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
        edit.putBoolean("LastIsWindowed", windowMode == WindowMode.NormalWindowed);
        edit.commit();
    }
    /**
     * Commits str at the cursor in one batch edit; without a connection the text is dropped.
     */
    public void commitText(String str) {
        InputConnection connection = getCurrentInputConnection();
        if (connection == null)
            return;
        connection.beginBatchEdit();
        // 1 puts the cursor right after the committed text
        connection.commitText(new StringBuffer().append(str), 1);
        connection.endBatchEdit();
    }

    /**
     * Null before onCreate has run or once the service has been collected.
     */
    public static SoftKeyboard getInstance() {
        Reference softReferance = instance;
        return softReferance == null ? null : (SoftKeyboard) softReferance.get();
    }

    public WordSuggester refreshHelper() {
        // Rebuilds and reloads the suggester only when one already exists and the language is
        // supported; otherwise it returns the current one, which may be null.
        if (helper != null && KeyboardSettings.isLanguageSupported()) {
            helper = new WordSuggester();
            helper.loadDictionaries(this);
        }
        return helper;
    }

    /**
     * Sends the editor's default action when sendAction is true, unless input last started with
     * the screen off.
     */
    public void performEnterAction(final String keyDisplayName, final int action, final boolean sendAction) {
        
        if (!deferredShow) {
            // The flag makes onStartInput ignore calls that arrive while the action is sent.
            suppressEditorAction = true;
            if (sendAction) {
                sendDefaultEditorAction(true);
            }
            suppressEditorAction = false;
        }
    }

    /**
     * Copies the selected text, or an empty string when nothing is selected. The toast goes
     * through a main-looper handler, so it is shown on the main thread whichever thread calls.
     */
    public void copySelectionToClipboard() {
        ClipboardUtil.copyToClipboard(this, getSelectedText());
        new Handler(getMainLooper()).post(new Runnable() {
            
            @Override
            public void run()
            {
                Toast.makeText(SoftKeyboard.this, getInstance().getResources().getString(StringRes.copiedToClipboard), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Deletes i UTF-16 chars before the cursor with no surrogate check, unlike
     * deleteLastCharacter, so a count must include both halves of a pair.
     */
    public void deleteBeforeCursor(int i) {
        InputConnection connection = getCurrentInputConnection();
        if (connection != null) {
            connection.beginBatchEdit();
            connection.deleteSurroundingText(i, 0);
            connection.endBatchEdit();
        }
    }
    
    /**
     * Creates and loads the suggester on first use when the language is supported; while it is not
     * supported, this returns null.
     */
    public WordSuggester getHelper() {
        if (helper == null && KeyboardSettings.isLanguageSupported()) {
            helper = new WordSuggester();
            helper.loadDictionaries(this);
        }
        return helper;
    }
    
    public LinearLayout getInputLayout() {
        return rootLayout;
    }

    public WordPredictor getPredictionManager() {
        return getPredictionManagerOrRefresh(true);
    }
    
    /**
     * Builds a new predictor when currentLanguage differs from lastLanguage or none exists;
     * otherwise it clears the predictor's state when refresh is true and the language is
     * supported. With an unsupported language createPredictionManager leaves null, so each call
     * tries again.
     */
    public WordPredictor getPredictionManagerOrRefresh(boolean refresh) {
        KeyboardSettings.languageSupported = KeyboardSettings.isLanguageSupported();

        if (!KeyboardSettings.currentLanguage.equals(KeyboardSettings.lastLanguage) || predictionManager == null) {
            return createPredictionManager();
        }
        if (predictionManager != null && KeyboardSettings.languageSupported && refresh) {
            predictionManager.clearState();
        }
        return predictionManager;
    }

    /**
     * Runs on every input view start. With the screen on, it resets the selection, picks a
     * windowed or full-screen layout and updates packagesWithError; with the screen off, it marks
     * deferredShow and hides the window.
     */
    private void handleStartInput(EditorInfo editorInfo)
    {
        if(fullEditText == null)
            return;
        
         
                
        currentPackage = editorInfo.packageName;
        
        if (((PowerManager) getSystemService(POWER_SERVICE)).isScreenOn()) {
            if (deferredShow) {
                deferredShow = false;
            }
            selectionStart = -1;
            selectionEnd = -1;
            
            orientation = getResources().getConfiguration().orientation;
            // Windowed unless the editor has IME_FLAG_NO_ENTER_ACTION and the last saved mode was
            // not windowed. For example, a flagged editor after a FullScreen session gets the
            // full-screen layout.
            if (!hasFlagNoEnterAction(editorInfo) || isLastWindowed()) {
                updateKeyboardLayout( true, 0);
            } else {
                updateKeyboardLayout( false, 0);
    
            }
            // Editors with these option values are remembered as problematic packages
            int imeOptions = editorInfo.imeOptions;
            // The set is updated after the layout was chosen, so a newly added or removed package
            // changes its mode only from the next start.
            if (imeOptions == 0 || imeOptions == EditorInfo.IME_FLAG_NO_FULLSCREEN || imeOptions == (EditorInfo.IME_FLAG_NO_ENTER_ACTION | EditorInfo.IME_ACTION_DONE)) {
                addPackageWithError(editorInfo);
            }else if (packagesWithError.contains(editorInfo.packageName)) {
                removePackageWithError(editorInfo);
            } 
    

            fullEditText.keepRedrawing(500, KeyboardState.spacingRatio);
        }else
        {
            deferredShow = true;
            // Posted to the view so hideWindow runs from its message queue rather than inside this
            // callback.
            fullEditText.post( new Runnable() {
                public void run() {
                    hideWindow();
                }
            });
           
        }
    }
    private void loadPackagesWithError() {
        // The preference key is spelled "PackegesWithError" and must stay that way to read sets
        // already saved. The set lives in a static field, so onCreate loads it only while it is
        // empty.
        // a copy: the set that preferences return must not be changed
        packagesWithError = new HashSet<String>(PreferenceManager.getDefaultSharedPreferences(this).getStringSet("PackegesWithError", new HashSet<String>()));
    }

    /**
     * On API 30 and later, gives rootLayout a bottom margin equal to the navigation bar inset and
     * returns the insets unchanged.
     */
    private WindowInsets applyWindowInsets(View v, WindowInsets insets) {
        android.graphics.Insets navigationBars = insets.getInsets(WindowInsets.Type.navigationBars());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        params.bottomMargin = navigationBars.bottom;
        rootLayout.setLayoutParams(params);
        return insets;
    }
    /**
     * Sets the same margin through the androidx compat insets on older API levels.
     */
    private WindowInsetsCompat applyWindowInsetsCompat(View v, WindowInsetsCompat insets) {
        int bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        params.bottomMargin = bottom;
        rootLayout.setLayoutParams(params);
        return insets;
    }

    /**
     * Persists the whole set only when the package was new; apply writes asynchronously.
     */
    private void addPackageWithError(EditorInfo editorInfo) {
        if (packagesWithError.add( editorInfo.packageName)) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putStringSet("PackegesWithError", packagesWithError).apply();
        }
    }

    /**
     * Persists the set only when the package was present.
     */
    private void removePackageWithError(EditorInfo editorInfo) {
        if (packagesWithError.remove(editorInfo.packageName)) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putStringSet("PackegesWithError", packagesWithError).apply();
        }
    }
    /**
     * Reads up to 65535 chars on each side of the cursor, resets the predictor when the editor is
     * empty or clear is true, then posts the text and editor settings to the view.
     */
    private void refreshText(boolean clear) 
    {
    
    	final InputConnection ic = getCurrentInputConnection();
        if (ic == null)
            return;

        CharSequence c2 = ic.getTextBeforeCursor(65535, 0);
        CharSequence c3 = ic.getTextAfterCursor(65535, 0);
        String before = "" + (c2 == null ? "" : c2);
        String after = "" + (c3 == null ? "" : c3);

        // Only an editor empty on both sides, with lemma data ready, triggers recordWord and
        // clear.
        if( before.length() ==0 && after.length() == 0 && KeyboardSettings.isLemmaReady())
        {
            if(predictionManager != null)
            {
                predictionManager.recordWord();
                predictionManager.clear();
            }
        }
        
        if(clear && KeyboardSettings.isLemmaReady())
        {
            if(predictionManager != null)
                predictionManager.clearState();
        }
        postToView( new Runnable(){

            public void run() {
                CharSequence text = "";
                EditorInfo currentInputEditorInfo = getCurrentInputEditorInfo();
                if (currentInputEditorInfo != null) {
                    int i = currentInputEditorInfo == null ? 0 : currentInputEditorInfo.inputType;
                    if (i != 0) {
                        // With empty text at offset 0, getCapsMode returns nonzero when inputType
                        // asks for character, word or sentence caps, because position 0 starts
                        // both a word and a sentence. 'A' then makes applyConfig's shift argument
                        // true.
                        text = TextUtils.getCapsMode("", 0, i) != 0? "A" : "a";
                        
                    }else
                            text = "a";
                }
                
                // The mode is set before applyConfig lays the keyboard out, so the layout it builds
                // is the one drawn (the full keyboard with custom layouts).
                fullEditText.setMode(windowMode, getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
                fullEditText.applyConfig( currentInputEditorInfo.imeOptions, currentInputEditorInfo.inputType, !"a".equals(text), windowMode);
                
                fullEditText.insertComposition(before, after, clear);
            }
    	});
    
    }
    
    
    /**
     * Always returns 0, so subtracting it elsewhere leaves the heights unchanged.
     */
    public int getNavBarHeight(Context c) {
        int result = 0;
        return result;
    }

    /**
     * Returns up to 65535 chars before the cursor, or null without a connection or when the editor
     * returns none.
     */
    public CharSequence getTextBeforeCursor() {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            return ic.getTextBeforeCursor(65535, 0);
        }
        return null;
    }

    public void moveCursor(int charCount) {
        if (KeyboardSettings.isNotFullScreen()) {
            InputConnection ic = getCurrentInputConnection();
            if (ic == null)
                return;
            ic.beginBatchEdit();
            // Committing empty text only moves the cursor by newCursorPosition: 1 keeps it in
            // place, 2 moves it one right and -1 one left.
            ic.commitText("", charCount);
            ic.endBatchEdit();
        } else {
            int currentPos = fullEditText.getSelectionStart();
            int length = fullEditText.length();
            // The view's own text maps charCount 2 to +1 to match that. For example, a cursor at 5
            // with charCount -1 moves to 4, and a target below 0 or past the length is ignored.
            int newPos = charCount == 2 ? currentPos +1 : currentPos + charCount;
            if (newPos > -1 && length >= newPos) {
                fullEditText.setSelection(newPos);

            }
        }
    }

    public void onCandidatePickedFinish() {
    }

    /**
     * Speech key: listens once in the current language and commits the best match. The recognizer
     * needs the RECORD_AUDIO permission; without it, or on any other error, nothing is typed.
     */
    public void startSpeechInput() {
        // Returns without doing anything when no recognition service is available.
        if (!SpeechRecognizer.isRecognitionAvailable(this))
            return;
        final SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(this);
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onResults(Bundle results) {
                ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (matches != null && !matches.isEmpty() && getCurrentInputConnection() != null)
                    commitText(matches.get(0));
                // Each recognizer is destroyed on its first result or error, and a new one is
                // created per call.
                recognizer.destroy();
            }

            @Override
            public void onError(int error) {
                recognizer.destroy();
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, KeyboardSettings.currentLanguage);
        recognizer.startListening(intent);
    }
    
    public void onResetState() {

    }
    @Override
    public void onCreate() {
        // Hardware acceleration is requested before super.onCreate, which creates the input method
        // window it applies to.
        enableHardwareAcceleration();
        super.onCreate();
        
        // From here on getInstance returns this service, until it is collected.
        instance = new WeakReference(this);
        inputMethodManager = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE);
        

        handler = new Handler();
        if (packagesWithError.isEmpty()) {
            loadPackagesWithError();
        }
        // Settings load before lemmaOn is read just below.
        KeyboardSettings.loadSettings( this);
        SettingsInitializer.initStartSettings( this);
        // The dictionaries are installed before the keyboards ask isLemmaReady, which needs them.
        if (KeyboardSettings.lemmaOn)
            app.locale.DictStore.initDictionary(this);
        
        
    }
    private boolean hasFlagNoEnterAction(EditorInfo editorInfo) {
        return (EditorInfo.IME_FLAG_NO_ENTER_ACTION & editorInfo.imeOptions) != 0;
    }
    /**
     * Builds the root layout with fullEditText appended after the inflated children. The root is
     * sized to half the long side, or half the short side in landscape when windowed, and
     * updateKeyboardLayout resizes fullEditText later.
     */
    @Override
    public View onCreateInputView() {
        Context applicationContext = getApplicationContext();
        rootLayout = (LinearLayout) getLayoutInflater().inflate(LayoutRes.keyboardLayout, null);
        fullEditText =  new FullEditText(this);
        orientation = getResources().getConfiguration().orientation;
        DisplayMetrics metrics = getPortraitMetrics(applicationContext);
        if (Build.VERSION.SDK_INT >= 30) {
            rootLayout.setOnApplyWindowInsetsListener(( view, windowInsets) ->  applyWindowInsets(view, windowInsets));
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (view, compat) ->  applyWindowInsetsCompat(view, compat));
        }
        getWindow().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        int i3 = (int) (((double) metrics.heightPixels) * 0.5d) - getNavBarHeight(applicationContext);
        LinearLayout.LayoutParams params;
        if (windowMode == WindowMode.NormalWindowed) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                i3 = (int) (((double) metrics.widthPixels) * 0.5d);
            }
            params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, i3);
        } else {
            params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, i3);
        }
        params.gravity = Gravity.BOTTOM;
        rootLayout.setLayoutParams(params);
        rootLayout.addView( fullEditText);

        // bindViews looks up children of the inflated layout, so it runs after inflation and needs
        // the ad, row, label and footer ids to be present there.
        bindViews(rootLayout);

        return rootLayout;
    }

   

    @Override
    public void onFinishInput() {
        super.onFinishInput();
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);
    }
    
    boolean restarting;
    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        currentEditorInfo = attribute;
        
        // Returns before super.onStartInput while performEnterAction has the flag raised, so
        // restarting keeps its earlier value; currentEditorInfo is still updated.
        if(suppressEditorAction)
            return;
        this.restarting = restarting;
        super.onStartInput( attribute, restarting);
        
         
    }
    @Override
    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        super.onStartInputView(editorInfo, restarting);
        
        // updateKeyboardLayout reads getCurrentInputEditorInfo, which already holds this editor
        // when onStartInputView is called.
        handleStartInput(editorInfo);
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart,  int candidatesEnd) {
        // Stored first so hasSelection and getSelectedText see the new range.
        selectionStart = newSelStart;
        selectionEnd = newSelEnd;
        final InputConnection connection = getCurrentInputConnection();
        // In FullScreen the view gets only the text before the cursor, read inside the posted
        // runnable; other modes read both sides now and post them to setComposition.
        if (windowMode == WindowMode.FullScreen && connection != null) {
            postToView(new Runnable() {
                
                @Override
                public void run()
                {
                    CharSequence textBeforeCursor = connection.getTextBeforeCursor(65535, 0);
                    StringBuilder sb = new StringBuilder().append("");
                    if (textBeforeCursor == null) {
                        textBeforeCursor = "";
                    }
                    fullEditText.setLayoutText( sb.append(textBeforeCursor).toString());
                
                }
            });
        } else if (connection != null) {
            CharSequence textBeforeCursor =  connection.getTextBeforeCursor(65535, 0);
            CharSequence textAfterCursor = connection.getTextAfterCursor(65535, 0);
            final String before = "" + (textBeforeCursor == null ? "" : textBeforeCursor);
            final String after = "" + (textAfterCursor == null ? "" : textAfterCursor);
    
            postToView(new Runnable(){
    
                @Override
                public void run()
                {
                    fullEditText.setComposition(before, after, false);
                }
            });
        }

        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
    }

    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
    }

    @Override
    public void onWindowShown() {
        super.onWindowShown();
    }

    @Override
    public boolean onEvaluateFullscreenMode() {
        return false;
    }

    /**
     * Returns an empty string when nothing is selected, when there is no connection, or when the
     * editor returns null.
     */
    public String getSelectedText() {
        if (hasSelection() && getCurrentInputConnection() != null) {
            // An editor that does not report its selection returns null.
            CharSequence selected = getCurrentInputConnection().getSelectedText(0);
            if (selected != null)
                return selected.toString();
        }
        return "";
    }

 
    public boolean hasSelection() {
        // Equal positions, including the -1 pair set at input start, mean no selection.
        return selectionStart != selectionEnd;
    }

    /**
     * Hides the ad container and ad view, and gives the footer the pixel height of a standard
     * banner ad in their place.
     */
    public void bindViews(View view) {
        adContainer = (LinearLayout) view.findViewById(IdRes.adContainer);
        adContainer.setVisibility(View.GONE);
        extraRow = (LinearLayout) view.findViewById(IdRes.extraRow);
        firstLabel = (TextView) view.findViewById(IdRes.firstLabel);
        secondLabel = (TextView) view.findViewById(IdRes.secondLabel);
        thirdLabel = (TextView) view.findViewById(IdRes.thirdLabel);
        footerLabel = (TextView) view.findViewById(IdRes.footerLabel);
        footerLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AdSize.BANNER.getHeightInPixels(this)));
        footerLabel.setVisibility(View.VISIBLE);
        footerLabel.setText(getString(StringRes.footerText).toUpperCase());
        adView = (AdView) adContainer.findViewById(IdRes.adView);
        adView.setVisibility(View.GONE);
    }

    /**
     * Replaces predictionManager with a freshly initialised WordPredictor when the language is
     * supported, otherwise sets it to null, and returns the new value.
     */
    public WordPredictor createPredictionManager() {
        KeyboardSettings.languageSupported = KeyboardSettings.isLanguageSupported();
        if (KeyboardSettings.languageSupported) {
            predictionManager = new WordPredictor();
            predictionManager.init(this);
            
            return predictionManager;
        }
        predictionManager = null;
        return null;
    }

    
    /**
     * Starts MainActivity from the service; FLAG_ACTIVITY_NEW_TASK is required because a service
     * is not an activity context.
     */
    public void openSettings() {
        Context context = SoftKeyboard.getInstance();
        Intent intent = new Intent( context, MainActivity.class);
        intent.putExtra("FromKeyboard", true);
        intent.putExtra("isComeSetting", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Only NormalWindowed versus the other two modes is persisted. FullScreen fills the visible
     * display frame, and FullScreenMinus takes 72 percent of the long side in portrait or 74
     * percent of the short side in landscape.
     */
    public static enum WindowMode {
        NormalWindowed,
        FullScreen,
        FullScreenMinus;
  
    }

    
}
