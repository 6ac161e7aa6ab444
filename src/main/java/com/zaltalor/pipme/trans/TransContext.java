/*
 * Holds one TransStrategy and forwards getTransMap to it; constructing it with a null strategy
 * makes getTransMap throw.
 */
package com.zaltalor.pipme.trans;

import java.util.Map;

public class TransContext {
    private TransStrategy transStrategy;

    public TransContext(TransStrategy transStrategy) {
        this.transStrategy = transStrategy;
    }

    public Map<String, String> getTransMap() {
        return transStrategy.getTransMap();
    }
}
