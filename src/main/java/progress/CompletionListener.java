package progress;

/**
 * 完成监听接口
 *
 * 提供处理完成时的回调方法。
 */
public interface CompletionListener {
    /**
     * 处理完成时的回调
     */
    void onComplete();
}
