/*
 * HashList calls getKey once for each added value to choose that value's group.
 */
package com.rendatia.pathfinder.utilities;

/**
 * HashList 的分组依据：由值得出它所在组的键
 */
public interface KeySort<K, V> {

	K getKey(V value);
}
