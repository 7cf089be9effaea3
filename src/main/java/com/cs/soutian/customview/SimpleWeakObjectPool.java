/*
 * Keeps up to a fixed number of objects as weak references in a stack with synchronized access:
 * put pushes while a slot is free, get pops the most recently put entry, and clearPool empties
 * every slot. Because entries are weak, the garbage collector can reclaim a pooled object at any
 * time. get can therefore return null while entries remain, and the caller then creates a new
 * instance.
 */
package com.cs.soutian.customview;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;

/**
 * 采用WeakReference引用来实现的一个非常简单的对象池。
 *
 */
@SuppressWarnings("unchecked")
public final class SimpleWeakObjectPool<T> {
    private WeakReference<T>[] objsPool;
    /**
     * Index of the top occupied slot, from -1 when empty to capacity minus one when full.
     */
    private int curPointer = -1; //若值为-1说明当前无任何对象实例在池子中，否则说明有
    private int size;

    //创建一个指定容量的对象池。
    public SimpleWeakObjectPool(int numOfObjs) {
        this.size = numOfObjs;
        this.objsPool = (WeakReference<T>[]) Array.newInstance(WeakReference.class, numOfObjs);
    }

    //默认创建一个容量为5的对象池
    public SimpleWeakObjectPool() {
        this(5);
    }

    //从对象池中取回对象实例，若池子为空则直接返回null，若返回null则说明需要调用者自己去new新的对象
    public synchronized T get() {
        if (curPointer == -1 || curPointer > objsPool.length) {
            return null;
        } else {
            // Even when the referent was already collected and null is returned, the slot is
            // emptied and the pointer moves down.
            T result = objsPool[curPointer].get();
            //置空,help GC
            objsPool[curPointer] = null;
            curPointer--;
            return result;
        }
    }

    //将对象实例放入池子，若池子饱和，则返回false，说明需要调用者自己去destroy对象。若池子有空位，则用一个WeakReference包装后放置于池子
    public synchronized boolean put(T obj) {
        if (curPointer == -1 || curPointer < objsPool.length - 1) {
            objsPool[++curPointer] = new WeakReference<>(obj);
            return true;
        }
        return false;
    }

    //清空池子
    public synchronized void clearPool() {
        for (int i = 0; i < objsPool.length; i++) {
            if (objsPool[i] != null) {
                objsPool[i].clear();
            }
            objsPool[i] = null;
        }
        curPointer = -1;
    }

    //当前池子有多大？
    public int size() {
        return objsPool == null ? 0 : objsPool.length;
    }
}
