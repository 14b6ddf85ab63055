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
     * @param i 当前索引
     * @param k 形状键对象
     */
    public void handleItem(int i, ShapeItem k);
}
