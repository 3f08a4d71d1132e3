// Stand-in for Lauzy's LyricView library (not served here): a small replacement with the members this app calls.
package com.lauzy.freedom.library;

/** One lyric line: its start time in milliseconds and its text. */
public class Lrc {
    private long time;
    private String text;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "Lrc{time=" + time + ", text='" + text + "'}";
    }
}
