package app.player.interp;

import java.util.ArrayList;

/**
 * 列表工具类
 *
 */
public abstract class ListUtil {

    /**
     * 获取列表中倒数第index个元素
     *
     * @param arrayList 列表
     * @param index     从末尾数起的位置
     * @return Object
     */
    public static Object getFromEnd(ArrayList arrayList, int index) {
        // index counts from 1, so 1 gives the last element; 0 or a value larger than the size
        // throws.
        return arrayList.get(arrayList.size() - index);
    }
}
