/*
 * A TreeMap with an optional comparator that sorts one chosen key ahead of all others and orders
 * the rest naturally. get and getKey find entries by scanning them rather than by searching the
 * tree.
 */
package com.solrino.utils;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 可指定置顶键的TreeMap，get和getKey通过遍历查找
 *
 * @param <K>
 * @param <V>
 */
public class StickTreeMap<K, V> extends TreeMap<K, V> {

	/**
	 * 指定的键排在最前，其余键按自然顺序排在后面
	 * 
	 * @param stickKey 置顶的键，为null时按自然顺序排序
	 */
	public StickTreeMap(K stickKey) {
		super((Comparator<? super K>) new Comparator<Comparable>() {
			@Override
			public int compare(Comparable comparable1, Comparable comparable2) {
				if (null != comparable1) {
					// Natural order applies unless exactly one side equals stickKey; that side
					// sorts first. With stickKey "m", the keys "z", "a" and "m" iterate as m, a,
					// z. A null first argument always compares as smaller.
					if (null == stickKey || comparable1.equals(comparable2)
							|| !(comparable1.equals(stickKey) || stickKey.equals(comparable2)))
						return comparable1.compareTo(comparable2);
					else
						return comparable1.equals(stickKey) ? -1 : 1;
				}else return -1;
			}
		});
	}
	/**
	 * 按自然顺序排序
	 */
	public StickTreeMap() {}

	/**
	 * 遍历查找key对应的值，支持null键
	 */
	@Override
	public V get(Object key) {
        // The scan compares with equals, so a lookup costs time linear in the map's size, and a
        // null key is matched without calling the comparator.
        if (null != key) {
            for (Map.Entry<K, V> entryK_V : entrySet()) {
                if (key.equals(entryK_V.getKey()))
                    return entryK_V.getValue();
            }
        } else {
            for (Map.Entry<K, V> entryK_V : entrySet()) {
                if (null == entryK_V.getKey()) return entryK_V.getValue();
            }
        }
		return null;
	}

    /**
     * 按值反查第一个对应的键，支持null值
     */
    public K getKey(Object value) {
        // Returns the key of the first matching value in iteration order, or null when none
        // matches.
        if (null != value) {
            for (Map.Entry<K, V> entryK_V : entrySet()) {
                if (value.equals(entryK_V.getValue()))
                    return entryK_V.getKey();
            }
        } else {
            for (Map.Entry<K, V> entryK_V : entrySet()) {
                if (null == entryK_V.getValue()) return entryK_V.getKey();
            }
        }
        return null;
    }
}
