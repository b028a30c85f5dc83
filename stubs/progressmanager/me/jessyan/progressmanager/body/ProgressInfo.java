// Stand-in for ProgressManager (me.jessyan:progressmanager), which no registry serves.
package me.jessyan.progressmanager.body;

/** Progress of one transfer: bytes done out of the content length. */
public class ProgressInfo {
    private final long id;
    private long currentBytes;
    private final long contentLength;
    private boolean finish;

    public ProgressInfo(long id, long contentLength) {
        this.id = id;
        this.contentLength = contentLength;
    }

    void update(long currentBytes, boolean finish) {
        this.currentBytes = currentBytes;
        this.finish = finish;
    }

    public long getId() {
        return id;
    }

    public boolean isFinish() {
        return finish;
    }

    /** Percent done, 0 while the length is unknown. */
    public int getPercent() {
        if (currentBytes <= 0 || contentLength <= 0) {
            return 0;
        }
        return (int) ((100 * currentBytes) / contentLength);
    }
}
