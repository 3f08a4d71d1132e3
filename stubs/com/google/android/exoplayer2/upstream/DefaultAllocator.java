// Stand-in for ExoPlayer (not served here): DefaultAllocator, handing out fixed-size buffers and keeping released
// ones for reuse down to the target buffer size.
package com.google.android.exoplayer2.upstream;

import java.util.ArrayDeque;

public final class DefaultAllocator implements Allocator {
    private final boolean trimOnReset;
    private final int individualAllocationSize;
    private final ArrayDeque<Allocation> available = new ArrayDeque<>();
    private int targetBufferSize;
    private int allocatedCount;

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
        if (individualAllocationSize <= 0) throw new IllegalArgumentException();
        this.trimOnReset = trimOnReset;
        this.individualAllocationSize = individualAllocationSize;
    }

    public synchronized void reset() {
        if (trimOnReset) {
            setTargetBufferSize(0);
        }
    }

    public synchronized void setTargetBufferSize(int targetBufferSize) {
        boolean targetBufferSizeReduced = targetBufferSize < this.targetBufferSize;
        this.targetBufferSize = targetBufferSize;
        if (targetBufferSizeReduced) {
            trim();
        }
    }

    @Override
    public synchronized Allocation allocate() {
        allocatedCount++;
        Allocation allocation = available.poll();
        return allocation != null ? allocation : new Allocation(new byte[individualAllocationSize], 0);
    }

    @Override
    public synchronized void release(Allocation allocation) {
        available.push(allocation);
        allocatedCount--;
        notifyAll();
    }

    @Override
    public synchronized void release(Allocation[] allocations) {
        for (Allocation allocation : allocations) {
            release(allocation);
        }
    }

    @Override
    public synchronized void trim() {
        int targetAllocationCount = (targetBufferSize + individualAllocationSize - 1) / individualAllocationSize;
        int targetAvailableCount = Math.max(0, targetAllocationCount - allocatedCount);
        while (available.size() > targetAvailableCount) {
            available.pop();
        }
    }

    @Override
    public synchronized int getTotalBytesAllocated() {
        return allocatedCount * individualAllocationSize;
    }

    @Override
    public int getIndividualAllocationLength() {
        return individualAllocationSize;
    }
}
