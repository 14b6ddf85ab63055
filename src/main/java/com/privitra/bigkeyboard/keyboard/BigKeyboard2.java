package com.privitra.bigkeyboard.keyboard;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.keyboard.layout.KeyDrawer;
import app.keyboard.layout.WordEntry;
import app.keyboard.layout.WordSuggester;
import app.locale.EmojiCatalog;
import app.locale.LanguageCharsets;
import app.locale.LocaleUtil;
import app.locale.TypingStats;
import progress.ProgressListener;
import progress.SuggestionListener;

public class BigKeyboard2 extends BigKeyboard implements SuggestionListener {
	public class KeyPosition {
		public int column;
		public int row;
		public int index;
	}

	public static String[] keyLabels;
	private KeyboardState.KeyboardType savedKeyboardType;
	protected KeyboardDrawer drawer;
	protected int wordLength = 7;
	static int numberMode;
	protected WordSuggester candidates;

	public BigKeyboard2(ProgressListener l) {
		super(l);
		this.toggleKeyboardType(true);

		this.candidates = SoftKeyboard.getInstance().getHelper();
		if (this.candidates != null) {
			this.candidates.addListener(this);
			this.candidates.enqueueAction(200, "");
		}

	}

	private void switchLanguage(boolean reverse) {
		int nextIndex = (KeyboardSettings.localeList
				.indexOf(KeyboardSettings.currentLanguage)
				+ (reverse == true ? (KeyboardSettings.localeList.size() - 1)
						: 1))
				% KeyboardSettings.localeList.size();
		KeyboardSettings.currentLanguage = (String) KeyboardSettings.localeList
				.get(nextIndex);
		KeyboardSettings.currentLocale = LocaleUtil
				.fromLanguageCode(KeyboardSettings.currentLanguage);
		this.measurer.prepare();
		KeyboardState.keyboardType = this.isBigLayout() == true ? KeyboardState.KeyboardType.KeyboardTypeBig
				: KeyboardState.KeyboardType.KeyboardTypeSmall;
		KeyboardSettings.refreshCountdown = 1;
		PreferenceManager
				.getDefaultSharedPreferences(
						SoftKeyboard.getInstance())
				.edit()
				.putString("lastLanguage",
						KeyboardSettings.currentLanguage)
				.commit();
		if (this.candidates != null) {
			this.candidates.reset();
			SoftKeyboard.getInstance().refreshHelper();
		}

	}

	public static int getKeyCount() {
		return numberMode == 1 && KeyboardSettings.emojiEnabled == true ? (KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeSmile ? 0
				: 15) : 16;
	}

	public static String getKeyLabels() {
		return keyLabels[1
				+ (KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeDigitBig ? 1
						: 0)
				+ (KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeDigitSmall ? 2
						: 0) + numberMode * 2];
	}

	private void setupKeys() {
		this.columns = 5;
		this.rowCount = 5;
		this.keyCount = this.columns * 5;
		List row = new ArrayList(this.keyCount);
		this.rows.clear();
		this.rows.add(row);
		for (int i = 0; i < this.keyCount; i++) {
			row
					.add(new Key(i, this.keyWidth * 0.5
							+ i % this.columns
							* this.keyWidth, this.keyHeight * 0.5
							+ i / this.columns
							* this.keyHeight));
		}

		this.keyWidth = (float) KeyboardState.viewWidth
				/ (float) this.columns;
		this.keyHeight = (float) KeyboardState.viewHeight
				/ (float) this.rowCount;

		this.assignKey(20, Key.KeyType.TypeAbc123);
		this.assignKey(21, Key.KeyType.Cap);
		this.assignKey(22, Key.KeyType.Space);
		this.deleteIndex = 23;
		this.assignKey(23, Key.KeyType.Delete);
		this.assignKey(24, Key.KeyType.Send);
		if (numberMode == 1 && KeyboardSettings.emojiEnabled == true) {
			this.assignKey(19, Key.KeyType.ChangeToSmile);
		}

		this.loadKeyLabels();
		String smallChars = keyLabels[0] + keyLabels[1];
		String bigChars = smallChars.toLowerCase();
		this.wordLength = LanguageCharsets.getLetters().toLowerCase().length();

		String digitSmallChars = keyLabels[2] + keyLabels[3] + keyLabels[4]
				+ keyLabels[5];
		String digitBigChars = digitSmallChars;
		if (this.candidates != null) {
			if (this.candidates.isReady() == true) {
				this.candidates.setLanguage(this.wordLength);
			} else {
				this.candidates.enqueueAction(100, "" + this.wordLength);
			}
		}

		this.applyKeyLabels(smallChars, bigChars, digitSmallChars,
				digitBigChars);
		if (numberMode == 1) {
			this.assignKeyCodes();
			KeyboardState.pageIndex = EmojiCatalog
					.categoryStart(EmojiCatalog.cursor);
		}

		this.offsetX = this.hintHeight = this.keyHeight * 0.4;
		this.fontSize = this.keyHeight * 0.5;
		this.drawer.setListener(this.listener);
	}

	private void loadKeyLabels() {
		keyLabels = LanguageCharsets.splitKeys(
				KeyboardSettings.currentLocale, false);
	}

	private void resetState() {
	}

	@Override
	public void onShiftChanged(boolean shifted) {
		super.onShiftChanged(shifted);
		if (this.candidates != null) {
			this.candidates.deleteLast();
			String text = this.getCurrentWord();
			if (text.length() > 0 && WordSuggester.prefixLength == 0) {
				for (int i = 0; i < text.length(); i++) {
					if (this.candidates != null) {
						if (this.candidates.isReady() == false) {
							this.candidates.enqueueAction(300, ""
									+ text.charAt(i));
						} else {
							this.candidates.typeChar(text.charAt(i));
						}
					}
				}
			}
		}

	}

	public void toggleKeyboardType(boolean initial) {
		if (initial == true) {
			KeyboardState.keyboardType = this.isBigLayout() == true ? KeyboardState.KeyboardType.KeyboardTypeBig
					: KeyboardState.KeyboardType.KeyboardTypeSmall;
			if (KeyboardSettings.capsModeRequested == false) {
				KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeSmall;
			}
		} else {
			switch (KeyboardState.keyboardType) {
				case KeyboardTypeBig : {
					KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeDigitBig;
					break;
				}
				case KeyboardTypeSmall : {
					KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeDigitSmall;
					break;
				}
				case KeyboardTypeDigitBig : {
					KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeBig;
					break;
				}
				case KeyboardTypeDigitSmall : {
					KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeSmall;
					break;
				}
				default :
					break;
			}

		}

	}

	public char keyToChar(String key) {
		char result;
		switch (KeyboardState.keyboardType) {
			case KeyboardTypeBig : {
				result = key.charAt(0);
				break;
			}
			case KeyboardTypeSmall :
			case KeyboardTypeDigitBig :
			case KeyboardTypeDigitSmall : {
				result = key.toLowerCase().charAt(0);
				break;
			}
			default : {
				result = 63;
			}
		}
		return result;
	}

	@Override
	public boolean isSpecialKey(int keyIndex) {
		if (keyIndex < 0
				|| KeyboardSettings.predCharType != 1) {
			return false;
		} else if (keyIndex % 5 == 0) {
			return true;
		} else {
			this.onShiftChanged(false);
			// the first column holds no letters
			int idx = keyIndex - 1 - keyIndex / 5;
			char ch = this.keyToChar(this.getKeyLabels().substring(idx,
					idx + 1));
			if (this.candidates != null) {
				if (this.candidates.isReady() == false) {
					this.candidates.enqueueAction(300, "" + ch);
				} else {
					this.candidates.typeChar(ch);
				}
			}

			this.sendChar(ch);
			this.refreshKeyboard();
			return true;
		}
	}

	public BigKeyboard2.KeyPosition positionAt(float x, float y) {
		BigKeyboard2.KeyPosition pos = new BigKeyboard2.KeyPosition();
		pos.column = (int) (x / this.keyWidth);
		pos.row = (int) (y / this.keyHeight);
		pos.index = pos.column + pos.row * this.columns;
		return pos;
	}

	@Override
	public void onKeyRepeat(int keyIndex) {
		if (keyIndex < 0) {
			return;
		} else if (KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeSmile) {
			return;
		} else {
			Key key = (Key) this.getCurrentRow().get(keyIndex);
			if (key.isCharKey() == false) {
				super.onKeyRepeat(keyIndex);
				return;
			} else {
				TypingStats.recordKey('2');
				this.touchHandled = true;
				if (keyIndex % 5 != 0
						&& KeyboardSettings.predCharType == 0) {
					int idx = keyIndex - 1 - keyIndex / 5;
					char ch = this
							.keyToChar(this.getKeyLabels().substring(idx,
									idx + 1));
					if (this.candidates != null) {
						if (this.candidates.isReady() == false) {
							this.candidates.enqueueAction(300, "" + ch);
						} else {
							this.candidates.typeChar(ch);
						}
					}

					this.sendChar(ch);
					this.refreshKeyboard();
				}

			}
		}
	}

	@Override
	public void onMove(float x, float y) {
		if (x < this.keyWidth
				&& KeyboardSettings.predCharType == 0) {
			int position = (int) ((y - this.keyHeight * 0.5) / (this.keyHeight - 1.0F));
			if (this.candidates != null
					&& position < this.candidates.getSuggestions().size()) {
				this.commitCandidate(
						((WordEntry) this.candidates.getSuggestions().get(
								position)).getWord(), ' ');
				this.refreshKeyboard();
				this.candidates.commitWord((WordEntry) null);
				this.resetState();
				this.listener.onFinish();
			}

		}
	}

	@Override
	public void onTouch(int keyIndex, int prevIndex, long timeDiff, long lastTapTime) {
		this.setMessage((String) null);
		if (keyIndex < 0) {
			int position = this.drawer.getTouchHandler().getPosition();
			if (this.drawer.getTouchHandler().getCount() > 0) {
				position += this.rowCount - 1;
			}

			if (this.candidates != null
					&& position < this.candidates.getSuggestions().size()) {
				this.commitCandidate(
						((WordEntry) this.candidates.getSuggestions().get(
								position)).getWord(), ' ');
				this.refreshKeyboard();
				this.candidates.commitWord((WordEntry) null);
				this.resetState();
				this.listener.onFinish();
			}

		} else {
			Key key = (Key) this.getCurrentRow().get(keyIndex);
			if (key.getKeyType() == Key.KeyType.Space) {
				this.sendChar(' ');
				if (this.candidates != null) {
					if (this.candidates.isReady() == true) {
						String word = "";
						for (int i = 0; i < WordSuggester.typedChars.size(); i++) {
							word += WordSuggester.typedChars.get(i);
						}

						this.candidates.addWord(word);
						this.candidates.commitWord((WordEntry) null);
					} else {
						this.candidates.enqueueAction(400, "");
					}
				}

				this.resetState();
				this.listener.onFinish();
				TypingStats.recordKey(' ');
			} else if (key.getKeyType() != Key.KeyType.Delete) {
				if (key.getKeyType() == Key.KeyType.TypeAbc123) {
					if (KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeSmile) {
						KeyboardState.pageIndex = KeyboardState.pageIndex
								- 1 < 0
								? KeyboardState.emojiPageCount
								: KeyboardState.pageIndex;
						--KeyboardState.pageIndex;
						return;
					}

					numberMode = numberMode != 0 ? 0 : 1;
					this.toggleKeyboardType(false);
					KeyboardSettings.refreshCountdown = 1;
				} else if (key.getKeyType() == Key.KeyType.Send) {
					if (this.imeAction != EditorInfo.IME_ACTION_NONE) {
						this.sendKeyString(this.getText(),
								KeyboardState.textPrefix.length(), true);
						return;
					}

					this.sendChar('\n');
					String word = "";
					if (this.candidates != null) {
						for (int i = 0; i < WordSuggester.typedChars.size(); i++) {
							word += WordSuggester.typedChars.get(i);
						}

						this.candidates.addWord(word);
					}
				} else if (key.getKeyType() == Key.KeyType.Cap) {
					super.onTouch(keyIndex, prevIndex, timeDiff, 0L);
				} else if (key.getKeyType() == Key.KeyType.ChangeToSmile) {
					if (KeyboardState.keyboardType != KeyboardState.KeyboardType.KeyboardTypeSmile) {
						this.savedKeyboardType = KeyboardState.keyboardType;
						KeyboardState.keyboardType = KeyboardState.KeyboardType.KeyboardTypeSmile;
						KeyboardState.pageIndex = 0;
						EmojiCatalog.cursor = 0;
					} else {
						KeyboardState.keyboardType = this.savedKeyboardType;
						if (this.savedKeyboardType == null) {
							KeyboardState.keyboardType = this.isBigLayout() == true
									? KeyboardState.KeyboardType.KeyboardTypeBig
									: KeyboardState.KeyboardType.KeyboardTypeSmall;
						}
					}
				} else {
					TypingStats.recordKey('1');
					if (KeyboardState.keyboardType != KeyboardState.KeyboardType.KeyboardTypeSmile) {
						if (this.typedText.isEmpty() == false) {
							this.sendChar('\u0001');
						}

						this.sendChar(key
								.charFor(KeyboardState.keyboardType));
						// A tapped letter narrows the suggestions as a held key's letter does.
						if (this.candidates != null) {
							if (this.candidates.isReady() == false) {
								this.candidates.enqueueAction(300, "" + key.charFor(KeyboardState.keyboardType));
							} else {
								this.candidates.typeChar(key.charFor(KeyboardState.keyboardType));
							}
						}
						this.refreshKeyboard();
						this.resetState();
						this.listener.onFinish();
					} else if (key.getIndex() < 6) {
						EmojiCatalog.cursor = key.getIndex();
						KeyboardState.pageIndex = EmojiCatalog
								.categoryStart(key.getIndex());
					} else {
						this.listener
								.onKey(key
										.getPopupCode(KeyboardState.pageIndex)
										.intValue(), KeyboardState.textPrefix);
					}
				}
			}
		}
	}

	public void commitCandidate(String word, char extra) {
		if (this.candidates != null) {
			int len = this.candidates.getTypedChars().size();
			SoftKeyboard keyboard = SoftKeyboard.getInstance();
			if (keyboard != null) {
				keyboard.replaceTextBefore(0, word.substring(len) + extra);
			}

		}
	}

	@Override
	public void setMeasurer(KeyDrawer measurer) {
		super.setMeasurer(measurer);
		this.drawer = (KeyboardDrawer) measurer;
	}

	@Override
	public void setShiftHeld(boolean on) {
		if (KeyboardState.keyboardType == KeyboardState.KeyboardType.KeyboardTypeSmile) {
			if (on == false) {
				KeyboardState.pageIndex = KeyboardState.pageIndex - 1 < 0
						? KeyboardState.emojiPageCount
						: KeyboardState.pageIndex;
				--KeyboardState.pageIndex;
			} else {
				KeyboardState.pageIndex = KeyboardState.pageIndex + 1 >= KeyboardState.emojiPageCount
						? 0
						: KeyboardState.pageIndex + 1;
			}

		} else if (KeyboardSettings.localeList.size() > 1
				&& numberMode == 0) {
			this.switchLanguage(on);
			this.listener.keepRedrawing(1100, KeyboardState.spacingRatio);
		}

	}

	@Override
	public void setCapsLock(boolean on) {
	}

	@Override
	public void onSuggestionEvent(int param) {
		switch (param) {
			case 200 : {
				// The constructor asks before setMeasurer gives the drawer; onStartInput asks again.
				if (this.drawer == null) {
					break;
				}
				this.drawer.setSuggester(this.candidates);
				break;
			}
			case 300 : {
				this.resetState();
				this.listener.onFinish();
				break;
			}
			case 400 : {
				this.resetState();
				this.listener.onFinish();
				TypingStats.recordKey(' ');
				break;
			}
		}

	}

	@Override
	public void onStartInput(boolean changed, Context context) {
		KeyboardState.hexLayout = false;
		KeyboardSettings.refreshCountdown = 0;
		this.candidates = SoftKeyboard.getInstance().getHelper();
		if (this.candidates != null) {
			this.candidates.addListener(this);

			this.candidates.enqueueAction(200, "");
		}

		this.imeAction = KeyboardSettings.imeOptions & EditorInfo.IME_MASK_ACTION;
		this.setupKeys();
		Iterator rowIterator = this.rows.iterator();

		while (rowIterator.hasNext()) {
			List row = (List) rowIterator.next();
			Iterator keyIterator = row.iterator();

			while (keyIterator.hasNext()) {
				Key key = (Key) keyIterator.next();
				int c = key.getIndex();
				key.setCenterX(this.keyWidth * 0.5
						+ c % this.columns
						* this.keyWidth);
				key.setCenterY(this.keyHeight * 0.5
						+ c / this.columns
						* this.keyHeight);
			}
		}

		KeyboardSettings.lastLanguage = KeyboardSettings.currentLanguage;
		if (KeyboardSettings.isNotFullScreen() == true) {
			this.hintHeight = this.keyHeight * 0.65;
		} else {
			this.hintHeight = this.keyHeight * 0.5;
		}

		this.fontSize = this.keyHeight * 0.5;
		this.measurer.loadBackground(context);
	}
}
