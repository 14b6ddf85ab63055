package app.locale;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.IdRes;
import app.res.LayoutRes;

/**
 * 十六进制颜色输入
 */
public class HexColorInput extends LinearLayout {

    HexColorCallback callback;
    TextView hexText;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public HexColorInput(Context context) {
        super(context);

        // The layout is inflated first because setupTextWatcher looks up hex_color_text in it.
        inflate(context, LayoutRes.hex_color_input, this);
        setupTextWatcher();
    }

    /**
     * 设置文本监听器
     */
    public void setupTextWatcher() {
        this.hexText = (TextView) findViewById(IdRes.hex_color_text);
        this.hexText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (callback != null) {
                    String hex = s.toString();
                    String zeros = "";
                    // 不足 6 位时在前面补 0
                    for (int i = 0; i < 6 - hex.length(); i++) {
                        zeros += "0";
                    }
                    // "ab" becomes #0000ab, and eight digits are read as alpha plus RGB. Seven
                    // digits or non-hex characters are no colour and leave the colour as it is.
                    try {
                        callback.onHexColor(Color.parseColor("#" + zeros + hex));
                    } catch (IllegalArgumentException e) {
                        // kept until the text is a colour again
                    }
                }
            }
        });
    }

    /**
     * 设置回调
     *
     * @param callback 十六进制颜色回调接口
     */
    public void setCallback(HexColorCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置颜色
     *
     * @param color 颜色值
     */
    public void setColor(int color) {
        // This drops the first two of eight hex digits, the alpha: 0xff00ff00 gives "00ff00". It
        // assumes a nonzero high alpha digit, and wheel colors always have alpha 0xff.
        this.hexText.setText(Integer.toHexString(color).substring(2));
    }

    /**
     * 十六进制颜色回调接口
     */
    public interface HexColorCallback {
        /**
         * 回调方法，接收颜色值
         *
         * @param hexColor 十六进制颜色值
         */
        void onHexColor(int hexColor);
    }
}
