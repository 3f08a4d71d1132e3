package unnamed;

public final class BufferCopyFolder extends k3.t.c.l implements k3.t.b.p<l3.a.l2.y, k3.q.k, l3.a.l2.y> {
    public static final BufferCopyFolder bufferWriter = new BufferCopyFolder(0);
    public static final BufferCopyFolder bufferReader = new BufferCopyFolder(1);
    public final int direction;
    public BufferCopyFolder(int i) {
        super(2);
        this.direction = i;
    }

    @Override
    public final Object f(Object o, Object o1) {
        int mode =direction;

        switch (mode) {
            case 0:
                l3.a.l2.y readState = (l3.a.l2.y) o;
                k3.q.k readElement = (k3.q.k) o1;
                // Only e2 elements consume a slot: a[b] goes to E with c and b moves on, so a
                // needs one entry per e2 element.
                if (readElement instanceof l3.a.e2) {
                    ((l3.a.e2)readElement).E(readState.c, readState.a[readState.b++]);
                }
                return readState;

            case 1:
                l3.a.l2.y writeState = (l3.a.l2.y) o;
                k3.q.k writeElement = (k3.q.k) o1;
                // Mirrors case 0: the result of H(c) fills a[b], and b advances once per e2
                // element.
                if (writeElement instanceof l3.a.e2) {
                    Object value = ((l3.a.e2)writeElement).H(writeState.c);
                    writeState.a[writeState.b++] = value;
                }
                return writeState;

            default:
                throw null;
        }
    }
}
