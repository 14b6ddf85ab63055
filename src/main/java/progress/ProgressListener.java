package progress;

/**
 * 进度监听接口
 *
 * 提供按键、输出字符和持续重绘的回调方法。
 *
 * 功能：
 * - 输出一个字符或删除码
 * - 在一段时间内持续重绘
 * - 处理按键及光标前的文本
 * - 标记操作完成
 */
public interface ProgressListener {
    /**
     * 输出一个字符，或删除光标前的字符
     *
     * @param code 字符的码位；-1 删除一个字符，-2 删除键盘给出的个数
     */
    void sendCode(int code);

    /**
     * 在给定时间内持续重绘
     *
     * @param durationMs 持续重绘的毫秒数
     * @param ratio      两帧间隔占一秒的比例，只取较小者
     */
    void keepRedrawing(int durationMs, double ratio);

    /**
     * 按下一个键时的回调
     *
     * @param code       按键码
     * @param textPrefix 光标前的文本
     */
    void onKey(int code, String textPrefix);

    /**
     * 操作完成时的回调
     */
    void onFinish();
}
