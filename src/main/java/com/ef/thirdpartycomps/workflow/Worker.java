/*
 * Contract for whatever carries out the work of a single Node.
 */
package com.ef.thirdpartycomps.workflow;

public interface Worker {
    void doWork(Node node);

}
