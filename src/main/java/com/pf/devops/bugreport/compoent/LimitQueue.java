/*
 * Bounded FIFO over a LinkedList. Every method locks the instance, so threads see one consistent
 * list.
 */
package com.pf.devops.bugreport.compoent;

import java.util.LinkedList;

/**
 * 定长队列：超过 limit 时丢弃最早的元素；读写线程可不同
 */
public class LimitQueue<E> {

    private final int limit;
    private final LinkedList<E> queue = new LinkedList<>();

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    public synchronized boolean offer(E e) {
        // Evicting before adding keeps the size within limit. For example, with limit 3 holding
        // a,b,c, offering d leaves b,c,d.
        if (queue.size() >= limit) {
            queue.poll();
        }
        return queue.offer(e);
    }

    public synchronized E peek() {
        return queue.peek();
    }

    public synchronized E poll() {
        return queue.poll();
    }
}
