package com.privitra.bigkeyboard.keyboard;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.input.IndicLayouts;
import app.keyboard.layout.KeyDrawer;
import app.keyboard.layout.KeyLayouts;
import layout.ShiftMode;
import app.locale.EmojiCatalog;
import app.locale.LocaleUtil;
import app.locale.SoundPlayer;
import progress.ProgressListener;

public abstract class BaseKeyboardController extends KeyboardState {
    public ProgressListener listener;
    public BaseKeyboardController(ProgressListener listener)
    {
        this.listener = listener;
    }

    private void toggleCaseOrAccent() {
        if (ShiftMode.isActive()) {
            if (shiftState == ShiftState.HardShift)
                return;
            if (keyboardType == KeyboardType.KeyboardTypeBig) {
                keyboardType = KeyboardType.KeyboardTypeSmall;
            } else if (keyboardType == KeyboardType.KeyboardTypeSmall) {
                keyboardType = KeyboardType.KeyboardTypeBig;
            }
            return;
        }

        if (textPrefix.length() > 0) {
            char ch = textPrefix.charAt(textPrefix.length() - 1);
            String key = language;
            if (key == null) {
                key = KeyLayouts.getHangulLetters(false);
                language = key;
                layoutName = KeyLayouts.getHangulLetters(true);
            }
            boolean useLanguage = true;
            int index = key.indexOf(ch);
            if (index < 0) {
                key = layoutName;
                index = key.indexOf(ch);
                useLanguage = false;
            }
            if (index >= 0) {
                sendChar('\u0001');
                // Replace with the counterpart from the other letter set
                String text = useLanguage ? layoutName : language;
                if (index < text.length())
                    sendChar(text.charAt(index));
            }
        }
    }


    public void appendChar(char ch) {
        if (history.size() == 0)
            history.add(new KeyLabel("", 0));
        KeyLabel label = history.get(history.size() - 1);
        String oldText = label.label;
        String newText = oldText + ch;

        measurer.setTextSize2((float) fontSize);

        float requiredWidth = measurer.measureText2(newText);
        float labelBoxWidth = 0.95f * viewWidth;

        if(KeyboardSettings.isNumberRowEnabled) {
            int index = history.size()-1;
            if(index >= rowCount)
                index %= rowCount;
            float digterCenter = touchOffsets[index];
            labelBoxWidth -= digterCenter*1.8;
        }

        if (requiredWidth < labelBoxWidth) {
            label.label = newText;
            label.weight = requiredWidth;
        } else {
            int index = newText.lastIndexOf(' ');
            if (index > 0) {
                label.label = newText.substring(0, index + 1);
                label.weight = measurer.measureText2(label.label);
                String remaining = newText.substring(index + 1);
                history.add(new KeyLabel(remaining, measurer.measureText2(remaining)));
            } else {
                oldText = "" + ch;
                history.add(new KeyLabel(oldText, measurer.measureText2(oldText)));
            }
        }
    }


    public boolean endsSentence() {
        if (textPrefix.length() == 0)
            return true;
        int pos = textPrefix.length() - 1;
        boolean afterSpace = false;
        while (pos >= 0) {
            char c = textPrefix.charAt(pos);
            if (c == ' ' || c == '\n') {
                afterSpace = true;
                pos--;
            } else {
                return afterSpace && (c == '.' || c == '?' || c == '!');
            }
        }
        return true;
    }

    public void deleteLastChar() {
        if (history.size() == 0)
            history.add(new KeyLabel("", 0));
        KeyLabel label = history.get(history.size() - 1);
        if (label.label.length() > 0) {
            if (label.label.length() > 1) {
                label.label = label.label.substring(0, label.label.length() - 1);
                label.weight = measurer.measureText2(label.label);
            } else {
                // Clear the line but keep it
                label.label = "";
                label.weight = 0;
            }
        } else if (history.size() > 1) {
            // Remove an empty line
            history.remove(history.size() - 1);
            label = history.get(history.size() - 1);
            if (label.label.length() > 1) {
                label.label = label.label.substring(0, label.label.length() - 1);
                label.weight = measurer.measureText2(label.label);
            } else {
                // Clear the line but keep it
                label.label = "";
                label.weight = 0;
            }
        }
    }


    public void applyKeyLabels(String smallLabelsText, String bigLabelsText, String digitLabelsText, String smallDigitsText) {

        if (LocaleUtil.isGujarati())
            smallDigitsText = digitLabelsText.replace("1234567890", IndicLayouts.gujaratiDigits);
        else if (LocaleUtil.isHindi())
            smallDigitsText = digitLabelsText.replace("1234567890", IndicLayouts.hindiDigits);

        int bigDigits = rows.size();
        Set<Character> bigKeys = new HashSet<>();

        // Assign letter labels to char keys
        int digitIndex = 0;
        for (int bigIndex = 0; bigIndex < bigDigits; bigIndex++) {
            List<Key> keys = rows.get(bigIndex);
            for (Key key : keys) {
                if (!key.isCharKey())
                    continue;
                char big, small;
                if (digitIndex < bigLabelsText.length()) {
                    big = bigLabelsText.charAt(digitIndex);
                    small = smallLabelsText.charAt(digitIndex);
                } else
                    big = small = ' ';
                bigKeys.add(big);
                bigKeys.add(small);
                key.setChars(big, small);
                digitIndex++;
            }
        }

        boolean isSmallDigitAvailable = (smallDigitsText != null && !smallDigitsText.isEmpty() && !smallDigitsText.equals(digitLabelsText));

        Set<Character> smallKeys = new HashSet<>();

        // First, Reserve all small digits and keys labels
        digitIndex = 0;
        for (int bigIndex = 0; bigIndex < bigDigits; bigIndex++) {
            List<Key> keys = rows.get(bigIndex);
            for (Key key : keys) {
                if (!key.isCharKey())
                    continue;
                if (digitIndex < digitLabelsText.length()) {
                    char small;
                    if (isSmallDigitAvailable)
                        small = smallDigitsText.charAt(digitIndex);
                    else
                        small = digitLabelsText.charAt(digitIndex);
                    key.setDigitBigChar(small);
                    smallKeys.add(small);
                    digitIndex++;
                } else {
                    return;
                }
            }
        }

        // Second, Set all small keys labels
        // digitIndex continues after the characters used above
        for (int bigIndex = 0; bigIndex < bigDigits; bigIndex++) {
            int rowKeyIndex = 0;
            List<Key> keys = rows.get(bigIndex);
            for (Key key : keys) {
                if (!key.isCharKey())
                    continue;
                if (digitIndex < digitLabelsText.length()) {
                    char small;
                    if (!isSmallDigitAvailable) {
                        while (true) {
                            small = digitLabelsText.charAt(digitIndex);
                            if (bigDigits == 1 && bigKeys.contains(small)) {
                                // the labels ran out, as in the else branch below
                                if (++digitIndex == digitLabelsText.length())
                                    return;
                            } else {
                                break;
                            }
                        }
                    } else {
                        small = digitLabelsText.charAt(rowKeyIndex);
                        if (small == smallDigitsText.charAt(rowKeyIndex)) {
                            while (true) {
                                small = digitLabelsText.charAt(digitIndex);
                                if (smallKeys.contains(small) || (bigDigits == 1 && bigKeys.contains(small))) {
                                    if (++digitIndex == digitLabelsText.length())
                                        return;
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                    key.setDigitSmallChar(small);
                    digitIndex++;
                    rowKeyIndex++;
                } else {
                    return;
                }
            }
        }
    }

    public void assignKeyCodes() {
        int numKeys0 = rows.get(0).size() - 12;
        int numKeys = numKeys0;

        if (!BigKeyboard.layoutReady)
            numKeys++;

        emojiPageCount = EmojiCatalog.rebuildPages(emojiPageSize = numKeys);

        int keyIndex = 0;

        for (Key key : rows.get(0)) {
            if (key.isCharKey() && key.getIndex() >= 6 || key.getKeyType() == Key.KeyType.Cap) {
                List<Integer> popupCodes = new ArrayList<>();
                for (int layerIndex = 0; layerIndex < emojiPageCount; layerIndex++) {
                    int pageCapacity = EmojiCatalog.pageSize(layerIndex);
                    if (pageCapacity > keyIndex) {
                        int codePointIndex = EmojiCatalog.countBefore(layerIndex) + keyIndex;
                        popupCodes.add((Integer) EmojiCatalog.getAllCodePoints().get(codePointIndex));
                    } else {
                        popupCodes.add(0);
                    }
                }
                key.setPopup(popupCodes, keyIndex);
                keyIndex++;
            }
        }
    }


    abstract public void onShiftChanged(boolean isHardShift);

    abstract public boolean isSpecialKey(int code);
    abstract public void onKeyRepeat(int code);
    abstract public void onTouch(int index, int prevIndex, long timeDiff, long lastTapTime);
    abstract public void setShiftHeld(boolean shiftHeld);
    abstract public void setCapsLock(boolean isCaps);



    protected KeyDrawer measurer;
    public KeyDrawer getMeasurer() {
        return measurer;
    }

    protected ShiftState previousShiftState;

    protected boolean pendingSpecialKey = false;

    public void handleTouch(int index, int prevIndex, long touchTime, long lastTapTime){
        if(!touchHandled)
        {
            if(index == prevIndex && touchTime - lastTapTime < 200 && isSpecialKey(index))
            {
                touchHandled = true;
                return;
            }
            else
            {
                previousShiftState = shiftState;
                // onTouch takes the time since the previous touch, not the touch's timestamp
                onTouch(index, prevIndex, touchTime - lastTapTime, lastTapTime);
            }
        }

        if(KeyboardSettings.soundEnabled) {
            if (pendingSpecialKey && KeyboardSettings.isLemmaReady() && KeyboardSettings.languageSupported) {
                SoundPlayer.playWithVolume(10,(float) (KeyboardSettings.soundVolume * 0.6) / 100.0f);
            } else {
                SoundPlayer.playWithVolume(11,(float) (KeyboardSettings.soundVolume * 0.6) / 100.0f);
            }
            pendingSpecialKey = false;
        }
        listener.keepRedrawing(100,keyRatio);
    }

    public boolean updateSentenceStart() {
        if (KeyboardSettings.isTextVariationInput() && !KeyboardSettings.isCapWordsInput())
            return false;
        return capsLocked = endsSentence();
    }



    public void onMove(float x, float y) {

    }

    public int handleKeyInput(int keyCode) {
        int deletedCount;
        char ch = (char) keyCode;

        if (keyCode > 2) {
            if (textPrefix.length() != 0) {
            }
            textPrefix += ch;
            if(KeyboardSettings.isNumberRowEnabled) {
                appendChar(ch);
                refreshKeyboard();
            }
           return 0;
        } else if (keyCode == -2) {
            // Scan for spaces
            int lastSpace = textPrefix.lastIndexOf(' ');
            if (lastSpace < 0) {
                deletedCount = textPrefix.length();
                textPrefix = "";
            } else {
                deletedCount = textPrefix.length() - lastSpace;
                textPrefix = textPrefix.substring(0, lastSpace);
            }
        } else if (textPrefix.length() > 0 && !SoftKeyboard.getInstance().hasSelection()) {
            deletedCount = 1;
            textPrefix = textPrefix.substring(0, textPrefix.length() - 1);
        } else {
            deletedCount = 1;
        }

        if(KeyboardSettings.isNumberRowEnabled) {
            for (int i = 0; i < deletedCount; i++)
                deleteLastChar();
            refreshKeyboard();
        }

        return deletedCount;
    }

    public void setMessage(String txt) {
        hint = txt;
    }

    public void setKeyboardOpen(boolean open, double keyboardRatio) {
        SoftKeyboard kb = SoftKeyboard.getInstance();
        if (kb != null)
            kb.updateKeyboardLayout(open, (int) keyboardRatio);
    }

    // Set the text prefix around the cursor

    public void setTypedText(String context, String selection, int cursorPositionStart, boolean capsAtStart) {
        if (selection.equals("\n"))
            this.typedText = "";
        else
            this.typedText = selection;
        this.textPrefix = context;
    }

    public void sendKeyString(String keyString, int action, boolean fromEnter) {
        SoftKeyboard kb = SoftKeyboard.getInstance();
        if (kb != null)
            kb.performEnterAction(keyString, action, fromEnter);
    }



    public void setMeasurer(KeyDrawer measurer2) {
        measurer = measurer2;
    }

    public void sendCommand(int index, double key) {
        listener.keepRedrawing(index,key);
    }

    public void replaceText(String text) {
        if( !text.equals(textPrefix)) {
            textPrefix = text;
            onTextChanged();
        }
    }
    public void onTextChanged(){

    }


    public void sendChar(char ch) {
        if (ch != 0)
            dispatchKey(ch, true);
    }


    public void dispatchKey(char ch, boolean down) {
        if (ch == '\u0001')
            listener.onKey(-1, textPrefix);
        else if (ch == '\u0002')
            listener.onKey(-2, textPrefix);
        else
            listener.onKey(ch, textPrefix);
    }

    public void refreshKeyboard() {
        updateShift(false);
    }

    public void updateShift(boolean toggleCaps) {
        if (toggleCaps) {
            shiftState = ShiftState.None;
            toggleCaseOrAccent();
            applyKeyboardType();
        } else {
            if (shiftState != ShiftState.HardShift) {
                capsLocked = updateSentenceStart();
                ShiftMode.Transition transition = ShiftMode.getTransition();
                if (transition == ShiftMode.Transition.BigToSmall) {
                    if (keyboardType == KeyboardType.KeyboardTypeBig) {
                        keyboardType = KeyboardType.KeyboardTypeSmall;
                        applyKeyboardType();
                    }
                } else if (transition != ShiftMode.Transition.None) {
                    if (keyboardType == KeyboardType.KeyboardTypeBig) {
                        KeyboardType newType = KeyboardType.KeyboardTypeSmall;
                        if (KeyboardSettings.autoCapitalization && capsLocked)
                            newType = KeyboardType.KeyboardTypeBig;
                        if (newType != keyboardType) {
                            keyboardType = newType;
                            applyKeyboardType();
                        }
                    } else if (keyboardType == KeyboardType.KeyboardTypeSmall) {
                        if (toggleCaps || (capsLocked && KeyboardSettings.autoCapitalization)) {
                            keyboardType = KeyboardType.KeyboardTypeBig;
                            if (!KeyboardSettings.capsModeRequested)
                                keyboardType = KeyboardType.KeyboardTypeSmall;
                            applyKeyboardType();
                        }
                    }
                    if (keyboardType == KeyboardType.KeyboardTypeDigitBig && capsLocked && shiftState == ShiftState.None) {
                        shiftState = ShiftState.Pressed;
                    }
                }
            }
        }
    }

    public void applyKeyboardType() {
        setKeyboardType(keyboardType);
    }
}
