package progress;

/**
 * 进度监听接口
 *
 * 提供进度变化、值变化、消息处理和完成事件的回调方法。
 *
 * 功能：
 * - 报告当前进度
 * - 报告具体数值变化
 * - 报告消息通知
 * - 标记操作完成
 */
public interface ProgressListener {
    /**
     * 进度变化时的回调
     *
     * @param progress 新的进度值
     */
    void onProgress(int progress);

    /**
     * 数值变化时的回调
     *
     * @param key   发生变化的键或索引
     * @param value 新的数值
     */
    void onValue(int key, double value);

    /**
     * 消息通知时的回调
     *
     * @param level   消息级别
     * @param message 消息内容
     */
    void onMessage(int level, String message);

    /**
     * 操作完成时的回调
     */
    void onFinish();
}
