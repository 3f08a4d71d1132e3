// Stand-in for Lauzy's LyricView library (not served here): a small replacement with the members this app calls.
package com.lauzy.freedom.library;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Parses LRC text ("[mm:ss.xx]text", several time tags per line allowed) into timed lines. */
public class LrcHelper {

    private static final Pattern LINE = Pattern.compile("((?:\\[\\d{1,3}:\\d{1,2}(?:[.:]\\d{1,3})?])+)(.*)");
    private static final Pattern TIME = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?]");

    /**
     * Lines without a time tag (including [ar:], [ti:] and other id tags) are skipped; the result
     * is sorted by time and is empty when nothing matched.
     */
    public static List<Lrc> parseInputStream(InputStream inputStream) {
        List<Lrc> lrcs = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                lrcs.addAll(parseLrc(line.trim()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        lrcs.sort((a, b) -> Long.compare(a.getTime(), b.getTime()));
        return lrcs;
    }

    private static List<Lrc> parseLrc(String lrcLine) {
        List<Lrc> lrcs = new ArrayList<>();
        Matcher matcher = LINE.matcher(lrcLine);
        if (!matcher.matches()) {
            return lrcs;
        }
        String times = matcher.group(1);
        String content = matcher.group(2).trim();
        if (content.isEmpty()) {
            return lrcs;
        }
        Matcher timeMatcher = TIME.matcher(times);
        while (timeMatcher.find()) {
            long min = Long.parseLong(timeMatcher.group(1));
            long sec = Long.parseLong(timeMatcher.group(2));
            String fraction = timeMatcher.group(3);
            long millis = 0;
            if (fraction != null) {
                // "5" is 500 ms, "05" is 50 ms and "005" is 5 ms.
                millis = Long.parseLong(fraction);
                if (fraction.length() == 1) millis *= 100;
                else if (fraction.length() == 2) millis *= 10;
            }
            Lrc lrc = new Lrc();
            lrc.setTime(min * 60_000 + sec * 1000 + millis);
            lrc.setText(content);
            lrcs.add(lrc);
        }
        return lrcs;
    }

    public static String formatTime(long time) {
        long totalSeconds = Math.max(0, time) / 1000;
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }
}
