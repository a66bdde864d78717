// Stand-in for the jPCT-AE engine class com.threed.jpct.util.MemoryHelper: memory compaction, a no-op here.
package com.threed.jpct.util;

public class MemoryHelper {

    private MemoryHelper() {
    }

    /**
     * Does nothing here; jPCT-AE triggers garbage collection.
     */
    public static void compact() {
    }
}
