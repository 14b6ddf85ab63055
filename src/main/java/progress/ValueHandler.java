package progress;

import shape.ShapeItem;

/**
 * 数据处理器接口
 *
 * 提供对单个数据项的处理方法。
 */
public interface ValueHandler<T extends ShapeItem> {
    /**
     * 处理单个数据项
     *
     * @param position 当前索引
     * @param item     形状键对象
     */
    public void handleItem(int position, ShapeItem item);
}
