/*
 * An empty class with no members; it holds no state and does nothing.
 */
package com.cs.soutian.util;

public class MobShareUtil {
}
