/*
 * Keeps an ordered list of keys for access by index and a map from each key to its values. Group
 * order follows the first insertion of each key until sortKeyComparator reorders the key list.
 * Values inside a group always stay in insertion order.
 */
package com.rendatia.pathfinder.utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 按键分组的列表：值按 KeySort 给出的键放入各组，组按键的顺序排列。
 */
public class HashList<K, V> {

	private final KeySort<K, V> keySort;

	/** 键的顺序 */
	private final List<K> keys = new ArrayList<K>();

	private final HashMap<K, List<V>> groups = new HashMap<K, List<V>>();

	public HashList(KeySort<K, V> keySort) {
		this.keySort = keySort;
	}

	/** 加入一个值（新键的组排在最后） */
	public boolean add(V value) {
		K key = keySort.getKey(value);
		List<V> group = groups.get(key);
		if (group == null) {
			group = new ArrayList<V>();
			groups.put(key, group);
			// A key joins the order list only with its first value, so keys never holds
			// duplicates.
			keys.add(key);
		}
		return group.add(value);
	}

	/** 组数 */
	public int size() {
		return keys.size();
	}

	/** 按 comparator 给组排序 */
	public void sortKeyComparator(Comparator<K> comparator) {
		Collections.sort(keys, comparator);
	}

	/** 第 index 组的值 */
	public List<V> getValueListIndex(int index) {
		// index counts groups, not values. An index outside 0 to size()-1 throws from the key
		// list.
		return groups.get(keys.get(index));
	}

	/** 第 index 组的第 position 个值 */
	public V getValueIndex(int index, int position) {
		return getValueListIndex(index).get(position);
	}

	/** 键所在的组号，没有时为 -1 */
	public int indexOfKey(K key) {
		return keys.indexOf(key);
	}
}
