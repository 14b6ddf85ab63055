package progress;

import shape.ShapeItem;

/**
 * 数据项接收器接口
 *
 * 该接口用于接收数据值及其对应的形状键数据。
 */
public interface ValueSink {
    /**
     * 处理单个数据项
     *
     * @param position  当前索引
     * @param item      形状键对象
     * @param index     附加的整数参数
     */
    void applyItem(int position, ShapeItem item, int index);
}
