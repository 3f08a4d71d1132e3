// Stand-in for ExoPlayer (not served here): the Allocator interface of the load control.
package com.google.android.exoplayer2.upstream;

public interface Allocator {
    Allocation allocate();

    void release(Allocation allocation);

    void release(Allocation[] allocations);

    void trim();

    int getTotalBytesAllocated();

    int getIndividualAllocationLength();
}
